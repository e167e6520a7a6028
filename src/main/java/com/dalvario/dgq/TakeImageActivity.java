/*
 * Acts as an invisible picker. onCreate launches the camera or the gallery, and onActivityResult
 * turns the outcome into a local file path and stores it under the key the caller chose. The
 * activity finishes on every path. Camera shots are written straight to a new cache file and
 * gallery picks are copied into one, so callers get a plain file path either way.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.util.FileUtils;
import com.dalvario.dgq.util.SharedPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 取一张图片：按 "takeimageinfo" 从相册选或用相机拍，得到的文件路径存到 SharedPrefs 的
 * imageOutputPath 键下（调用页面在 onResume 里取走），然后关闭。imageFrom：10 相机，20 相册。
 */
public class TakeImageActivity extends Activity {
    public static int imageFrom;

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;

    private TakeImageInfo takeImageInfo;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        takeImageInfo = (TakeImageInfo) getIntent().getSerializableExtra("takeimageinfo");
        // Without the info there is no key to store a result under, so the activity closes at
        // once.
        if (takeImageInfo == null) {
            finish();
            return;
        }
        try {
            if (takeImageInfo.photoOrCamera == PhotoOrCamera.camera) {
                // The target file is kept in a field because onActivityResult checks it after the
                // camera returns.
                cameraFile = newImageFile();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera gets the file through FileUtils' URI helper rather than as a raw
                // path.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.uriForIntent(this, cameraFile));
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
            }
        } catch (Exception e) {
            // If no camera or gallery app can be started, the picker closes with nothing stored.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String path = null;
            // A camera result counts only if the file now exists; a gallery result needs a content
            // URI.
            if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
                path = cameraFile.getPath();
            } else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
                path = copyToFile(data.getData());
            }
            // Cancelled or failed results, or a missing output key, leave the stored value
            // untouched.
            if (path != null && takeImageInfo.imageOutputPath != null) {
                SharedPrefs.getInstance().putString(takeImageInfo.imageOutputPath, path);
            }
        }
        finish();
    }

    private File newImageFile() {
        // External cache is preferred, with internal cache as the fallback when external storage
        // is unavailable.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The millisecond timestamp keeps file names distinct across calls.
        return new File(dir, "take_image_" + System.currentTimeMillis() + ".jpg");
    }

    private String copyToFile(Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File file = newImageFile();
            in = getContentResolver().openInputStream(uri);
            // openInputStream can return null; then no path is returned and nothing is stored.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns a count that is not positive.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
