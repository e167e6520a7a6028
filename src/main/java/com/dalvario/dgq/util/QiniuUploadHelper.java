/*
 * Uploads local image paths one after another on a new background thread through ImageUploader
 * with the "comment" tag, and joins the returned URLs with commas. The result is posted through a
 * Handler on the main looper, so the callback runs on the UI thread. The first IOException stops
 * the loop and reports one failure message, and the URLs gathered so far are not reported. An
 * empty list gives success with an empty url.
 */
package com.dalvario.dgq.util;

import android.os.Handler;
import android.os.Looper;

import com.dalvario.model.QiniuResult;

import java.io.IOException;
import java.util.List;

/**
 * 点评图片上传：逐张上传到服务地址(见 ImageUploader)，全部成功后回调图片地址(逗号分隔)
 */
public class QiniuUploadHelper {

    /**
     * 上传结果回调（在主线程调用）
     */
    public interface UploadCallback {
        void onSuccess(QiniuResult result);

        void onFailure(String error);
    }

    private static final QiniuUploadHelper instance = new QiniuUploadHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static QiniuUploadHelper getInstance() {
        return instance;
    }

    public void upload(final List<String> paths, final UploadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder urls = new StringBuilder();
                String error = null;
                for (String path : paths) {
                    try {
                        String url = ImageUploader.getInstance().uploadFile(path, "comment").url;
                        // The comma goes only between entries, so three uploads give "a,b,c" with
                        // no trailing comma.
                        if (urls.length() > 0) {
                            urls.append(",");
                        }
                        urls.append(url);
                    } catch (IOException e) {
                        error = "图片上传失败";
                        break;
                    }
                }
                // The error is copied into a final local because the posted Runnable can only
                // capture effectively final variables.
                final String failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onFailure(failure);
                        } else {
                            QiniuResult result = new QiniuResult();
                            result.url = urls.toString();
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        }).start();
    }
}
