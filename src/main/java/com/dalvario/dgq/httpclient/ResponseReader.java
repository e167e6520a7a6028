/*
 * Reads a whole stream into memory and decodes it as UTF-8, unwrapping gzip first when asked.
 */
package com.dalvario.dgq.httpclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * 读出返回体（可能是 gzip）为 UTF-8 字符串
 */
public class ResponseReader {

    private ResponseReader() {
    }

    public static String read(InputStream in, boolean gzip) throws IOException {
        // GZIPInputStream reads the gzip header in its constructor, so non-gzip input with gzip
        // set to true throws IOException here, before the try block.
        InputStream stream = gzip ? new GZIPInputStream(in) : in;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = stream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // The bytes are decoded only after all of them are read, so a multi-byte character
            // split across two 4096-byte reads still decodes whole.
            return out.toString("UTF-8");
        } finally {
            // Closing the gzip wrapper also closes the stream it wraps.
            stream.close();
        }
    }
}
