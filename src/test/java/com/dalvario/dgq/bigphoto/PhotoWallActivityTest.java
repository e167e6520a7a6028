/*
 * Exercises the photo wall's two upload paths and the big-photo pager. Both upload tests open the
 * wall for the logged-in member's own uid, go through 传照片 to TakeImageActivity, and feed it a
 * small PNG as if the picker or the camera had returned one. They then wait for the wall's grid to
 * gain one photo. The pager test first adds two photos through RequestSender and then opens
 * BigPhotoActivity directly at a position. Each test logs in with its own mobile number.
 */
package com.dalvario.dgq.bigphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.TakeImageActivity;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoWallActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** My photo wall: 传照片 -> 相册选择 -> the picked image is uploaded and shows on the wall. */
    @Test
    public void uploadAPhoto() throws Exception {
        TestLogin.loginAs("阿明", "13800000034");
        while (AppRunner.nextStarted() != null) ;
        // The drain above discards intents the login started, and the uid extra selects whose wall
        // is shown, here the member's own.
        Activity wall = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity.class)
                .putExtra("uid", BaseApp.userBaseInfos.uid), false);
        AppRunner.run(1000);
        GridView grid = (GridView) wall.findViewById(R.id.gv_photo_wall);
        // A freshly logged-in member has no photos yet, so the later count of 1 can come only from
        // this upload.
        assertTrue(grid.getCount() == 0);
        AppRunner.step("tap:传照片");
        AppRunner.step("tap:相册选择");
        assertTrue(AppRunner.front() instanceof TakeImageActivity);

        // Writing an 8x8 PNG to the cache dir gives the upload a real image file to read.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        // Robolectric matches this intent against the one started for result to find its request
        // code, so its action, data and type must equal those of the picker intent
        // TakeImageActivity sent.
        shadowOf(AppRunner.front()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppRunner.step("wait:100");
        assertTrue(AppRunner.front() == wall);
        // The return to the wall is immediate, but the upload and the reload run asynchronously,
        // hence the 20 s poll.
        assertTrue(AppRunner.waitFor(() -> grid.getCount() == 1, 20000));
    }

    /** Two photos on my wall: the big view opened at the second one counts 2/2. */
    @Test
    public void bigPhotoCountsFromTheOneOpened() throws Exception {
        TestLogin.loginAs("阿明", "13800000037");
        // A one-element array lets the anonymous callback increment a count that the lambda below
        // can read.
        int[] added = {0};
        for (int i = 0; i < 2; i++) {
            RequestSender.send(ApiUrls.addPhoto("http://127.0.0.1:1/" + i + ".png"), new HttpCallback() {
                @Override
                public void onResponse(int status, String msg, Object data) {
                    added[0]++;
                }
            });
        }
        // The count rises on every callback whatever its status, so it proves only that both
        // requests finished.
        assertTrue(AppRunner.waitFor(() -> added[0] == 2, 20000));
        BigPhotoActivity big = AppRunner.launch(BigPhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BigPhotoActivity.class).putExtra("uid", BaseApp.userBaseInfos.uid).putExtra("position", 1)).get();
        assertTrue(AppRunner.waitFor(() -> big.photoPager.getAdapter() != null, 20000));
        // The tip reads position plus one over the photo count: with position 1 and 2 photos, it
        // shows "2/2".
        assertEquals("2/2", big.tipsView.getText().toString());
    }

    /** 拍照上传: the camera writes to the content uri it is handed; the photo taken is uploaded. */
    @Test
    public void uploadAPhotoTaken() throws Exception {
        TestLogin.loginAs("阿明", "13800000035");
        while (AppRunner.nextStarted() != null) ;
        Activity wall = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity.class)
                .putExtra("uid", BaseApp.userBaseInfos.uid), false);
        AppRunner.run(1000);
        AppRunner.step("tap:传照片");
        AppRunner.step("tap:拍照上传");
        assertTrue(AppRunner.front() instanceof TakeImageActivity);
        // peek reads the camera intent TakeImageActivity started without removing it, so that
        // intent can be replayed as the request of the result below.
        Intent camera = shadowOf(AppRunner.front()).peekNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue("content".equals(output.getScheme()));
        // The file is written inside the external cache dir under the content uri's last path
        // segment, in place of what a real camera would write.
        FileOutputStream out = new FileOutputStream(new File(wall.getExternalCacheDir(), output.getLastPathSegment()));
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The data intent is null because a camera given EXTRA_OUTPUT returns nothing, so the
        // screen must read the file it named.
        shadowOf(AppRunner.front()).receiveResult(camera, Activity.RESULT_OK, null);
        AppRunner.step("wait:100");
        assertTrue(AppRunner.front() == wall);
        assertTrue(AppRunner.waitFor(() -> ((GridView) wall.findViewById(R.id.gv_photo_wall)).getCount() == 1, 20000));
    }
}
