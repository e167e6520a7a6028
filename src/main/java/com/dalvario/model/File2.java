package com.dalvario.model;

/**
 * Carries a source and target path (and a result code) between the unpack steps of an offline
 * package.
 */
public class File2 {
    public String fromFilePath;
    public String toFilePath;
    public Long aLong;
}
