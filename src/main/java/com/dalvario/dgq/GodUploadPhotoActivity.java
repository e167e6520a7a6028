/*
 * Runs the pick, preview and send steps for a contest entry. The album is opened with a result
 * callback registered in BaseApp; when it reports a confirmed pick, the first selected path goes
 * into imagePath, is previewed and enables submit. Submitting re-encodes that file as a scaled
 * JPEG in Base64 and passes it with fsid and sex to GodBiz.upload, disabling the button while the
 * request is out. onUploaded closes the page, and showError turns the button back on only when a
 * picture is held.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.callback.ResultCallback;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.god.GodBiz;
import com.dalvario.dgq.god.GodView;
import com.dalvario.dgq.util.select.SelectedImageCache;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Enters a photo into the 女神/男神 contest "fsid" (as "sex"): pick one picture from the album,
 * look at it, and send it.
 */
public class GodUploadPhotoActivity extends CustomBaseActivity<GodBiz> implements GodView, View.OnClickListener {
    private ImageView previewImage;
    private Button pickButton;
    private Button submitButton;
    private int fsid;
    private int sex;
    /**
     * Path of the picked picture; null until a pick is confirmed.
     */
    private String imagePath;

    @Override
    public GodBiz createBiz() {
        return new GodBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_god_upload_activity;
    }

    @Override
    protected void initViews() {
        previewImage = (ImageView) findViewById(R.id.iv_god_upload_preview);
        pickButton = (Button) findViewById(R.id.btn_god_pick);
        submitButton = (Button) findViewById(R.id.btn_god_submit);
        findViewById(R.id.iv_back).setOnClickListener(this);
        pickButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        fsid = getIntent().getIntExtra("fsid", 0);
        sex = getIntent().getIntExtra("sex", 0);
        // Nothing can be sent until a picture has been picked.
        submitButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_god_pick) {
            pickPhoto();
        } else if (id == R.id.btn_god_submit) {
            String image = encode(imagePath);
            // A file that cannot be decoded gives null; the button stays enabled so the user can
            // pick again.
            if (image == null) {
                showShortToast("图片读取失败，请重新选择");
                return;
            }
            // Disabled while the upload runs to stop a second send; showError turns it back on.
            submitButton.setEnabled(false);
            mvpBiz.upload(fsid, sex, image);
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("maxPic", 1);
        // Cleared before the album opens so an earlier selection is not taken for this pick.
        SelectedImageCache.SelectedCache.clear();
        BaseApp.setPubOnActicityResult(new ResultCallback() {
            @Override
            public void onReceived(Object response) {
                // Only the reply "confim" with a non-empty selection counts; anything else keeps
                // the previous choice.
                if ("confim".equals(String.valueOf(response)) && !SelectedImageCache.SelectedCache.isEmpty()) {
                    imagePath = SelectedImageCache.SelectedCache.get(0).getImagePath();
                    // Emptied after reading so the shared cache holds nothing from this page.
                    SelectedImageCache.SelectedCache.clear();
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    // A preview that fails to decode is skipped, yet submit is enabled; encode
                    // then returns null and the toast asks for another pick.
                    if (bitmap != null) {
                        previewImage.setImageBitmap(bitmap);
                    }
                    submitButton.setEnabled(true);
                }
            }
        });
        startActivity(intent);
    }

    /**
     * The picture as JPEG in Base64, scaled down to at most 1080 px on its longer side.
     */
    private static String encode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode reads the size without loading pixels.
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits 1080: a 4000 px side goes 4000, 2000,
        // then 1000 at size 4.
        while (longer / options.inSampleSize > 1080) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 85; NO_WRAP keeps the Base64 text free of line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public void onUploaded(NumyphOrMangodInfo info) {
        showShortToast("上传成功，等大家来打分吧");
        finish();
    }

    @Override
    public void showGods(int page, List<NumyphOrMangodInfo> list) {
    }

    @Override
    public void onGraded(NumyphOrMangodInfo info) {
    }

    @Override
    public void showError(String msg) {
        // Re-enabled only when a picture is held, so a failed upload can be retried without
        // picking again.
        submitButton.setEnabled(imagePath != null);
        showShortToast(msg);
    }
}
