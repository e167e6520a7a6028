package com.dalvario.model;

import java.io.Serializable;

/**
 * Where a factory search/creation was started from (passed as the "cdp_from" extra).
 */
public class CdpFrom implements Serializable {
    public int from;
    public int source;
}
