package com.dalvario.app.net;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's answer in the older 记加班 request layer: rsa holds "ret" (0 when done) and "msg"; data is the answer's
 * results as JSON text.
 */
public class JavaCommonBackData {
    public final Map<String, String> rsa = new HashMap<String, String>();
    public String data = "";
    /** The whole answer as JSON text (with extraInfo and token). */
    public String json = "";
}
