package com.dalvario.dgq.customCamera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照：打开相机拍一张，JPEG 存到应用的图片目录 customCamera/ 下，提示保存的位置
 */
class CaptureClickListener implements View.OnClickListener {
    private final Activity activity;

    CaptureClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Camera camera;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Toast.makeText(activity, "相机打开失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (camera == null) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        final SurfaceTexture texture = new SurfaceTexture(0);
        try {
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (Exception e) {
            camera.release();
            texture.release();
            Toast.makeText(activity, "相机打开失败", Toast.LENGTH_SHORT).show();
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                camera.stopPreview();
                camera.release();
                texture.release();
                File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "customCamera");
                dir.mkdirs();
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    if (data != null) {
                        out.write(data);
                    }
                    Toast.makeText(activity, "照片已保存：" + file.getName(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(activity, "照片保存失败", Toast.LENGTH_SHORT).show();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // nothing more to write
                        }
                    }
                }
            }
        });
    }
}
