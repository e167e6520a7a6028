/*
 * Gets Biscuit results on the main thread; onError ends the batch.
 */
package com.dalvario.util.biscuit;

/**
 * 压缩结果：每张图片压缩完回调一次 onSuccess（index 为它在输入里的序号），出错回调 onError
 */
public interface CompressListener {

    void onSuccess(String compressedPath, int index);

    void onError(CompressException exception);
}
