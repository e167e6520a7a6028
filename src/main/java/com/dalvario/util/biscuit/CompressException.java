/*
 * Thrown by Biscuit for one image; originalPath holds the input path that failed.
 */
package com.dalvario.util.biscuit;

/**
 * 一张图片压缩失败
 */
public class CompressException extends Exception {
    public final String originalPath;

    public CompressException(String message, String originalPath) {
        super(message);
        this.originalPath = originalPath;
    }
}
