/*
 * Opens the system camera with a fixed output file and reports that file's path to its caller. The
 * path is chosen in onCreate, passed to the camera, and read back in onActivityResult.
 */
package com.dalvario.app.user_info;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dalvario.app.base.AppInstallUtil;

import java.io.File;

/**
 * 拍头像：交给系统相机拍一张，拍好后把照片路径（imagePath）以结果 100 交回；没有相机时提示并关闭
 */
public class AppFaceCamera extends Activity {
    private static final int TAKE_PHOTO = 1;
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoPath = AppInstallUtil.getPhotoPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to this file, so the returned
        // intent's data is not read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as a cancelled shot, finishes without setResult, so the caller
        // gets no imagePath.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("imagePath", photoPath);
            setResult(100, result);
        }
        finish();
    }
}
