/*
 * Photo grid picker. items holds a camera placeholder cell followed by the image paths from
 * MediaStore that still exist on disk. selectedItems starts from SelectedImageCache.SelectedCache
 * and is handed, together with the finish button, to AlbumPhotoAdapter. Finishing, a camera shot
 * or a preview ending in result code 229 all end in returnSelection; tapping a cell opens
 * AbumBigImageActivity for a preview.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.adapter.AlbumPhotoAdapter;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.dgq.util.select.SelectedImageCache;
import com.dalvario.widget.common.StateButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：第一格拍照，其余为手机里的图片（新的在前），最多选 "maxPic" 张。
 * 点“完成”后选中的图片放进 SelectedImageCache，以结果码 334 返回，并回调 "confim"。
 */
public class AlbumActivity extends CustomBaseActivity {
    /**
     * Set without an Intent, so the caller gets the chosen images from SelectedImageCache rather
     * than from result data.
     */
    public static final int RESULT_SELECTED = 334;
    /**
     * Request code matched in onActivityResult for a photo written to cameraFile.
     */
    private static final int REQUEST_CAMERA = 225;
    /**
     * Request code for the AbumBigImageActivity preview.
     */
    private static final int REQUEST_PREVIEW = 259;

    private GridView gridView;
    private StateButton finishButton;
    private ImageView backButton;
    private TextView titleText;
    private AlbumPhotoAdapter adapter;
    private final List<ImageItem> items = new ArrayList<ImageItem>();
    /**
     * Working copy of the selection, seeded from the cache so earlier picks carry over. The cache
     * is overwritten only on finish or after a photo, so pressing back leaves it unchanged.
     */
    private final List<ImageItem> selectedItems = new ArrayList<ImageItem>();
    /**
     * Set by getOutFileUri; onActivityResult accepts a camera result only if this file exists.
     */
    private File cameraFile;

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_album_activity;
    }

    @Override
    protected void initViews() {
        gridView = (GridView) findViewById(R.id.gv_album);
        finishButton = (StateButton) findViewById(R.id.tv_album_finish);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_back);
        titleText.setText("相册");
    }

    @Override
    protected void initEvents() {
        // Defaults to 9 when the caller sends no maxPic extra.
        int maxPic = getIntent().getIntExtra("maxPic", 9);
        selectedItems.addAll(SelectedImageCache.SelectedCache);
        ImageItem camera = new ImageItem();
        // Marker path for the camera cell at position 0, added ahead of the real images from
        // loadImages.
        camera.imagePath = "cache";
        items.add(camera);
        loadImages();
        int width = getResources().getDisplayMetrics().widthPixels;
        adapter = new AlbumPhotoAdapter(this, items, selectedItems, finishButton, this, width, maxPic,
                new AlbumPhotoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(boolean isChecked, ImageItem item) {
                        Intent intent = new Intent(AlbumActivity.this, AbumBigImageActivity.class);
                        intent.putExtra("isSelect", false);
                        intent.putExtra("item", item);
                        intent.putExtra("isPost", true);
                        startActivityForResult(intent, REQUEST_PREVIEW);
                    }
                });
        gridView.setAdapter(adapter);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection keeps the page open with a toast instead of returning
                // nothing.
                if (selectedItems.size() == 0) {
                    showShortToast("您还没有选择图片哦");
                    return;
                }
                // Clearing before addAll replaces the cached selection instead of appending to it,
                // so pictures deselected here are dropped.
                SelectedImageCache.SelectedCache.clear();
                SelectedImageCache.SelectedCache.addAll(selectedItems);
                returnSelection();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 拍照时照片存放的位置
     */
    public Uri getOutFileUri() {
        // Falls back to internal cache storage when getExternalCacheDir returns null.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The millisecond timestamp gives each shot its own file, as in album_camera_<millis>.jpg.
        cameraFile = new File(dir, "album_camera_" + System.currentTimeMillis() + ".jpg");
        return Uri.fromFile(cameraFile);
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            // Reads only the DATA column (the file path), sorted by DATE_ADDED descending so the
            // newest images follow the camera cell.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows whose file no longer exists are skipped.
                    if (path != null && new File(path).exists()) {
                        ImageItem item = new ImageItem();
                        item.imagePath = path;
                        items.add(item);
                    }
                }
            }
        } catch (Exception e) {
            // A failed query leaves items with the camera cell plus any rows read before the
            // error.
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released on both success and failure.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void returnSelection() {
        // Records "confim" with BaseApp, sets the result code with no Intent data and closes the
        // page.
        BaseApp.setActicityResult("confim");
        setResult(RESULT_SELECTED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result counts only when it is OK and the photo file was actually written; a
        // cancelled shot leaves the page open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            ImageItem item = new ImageItem();
            item.imagePath = cameraFile.getPath();
            // The new photo is added already checked after the existing picks and returned at
            // once, without the user pressing finish.
            item.isChecked = true;
            selectedItems.add(item);
            SelectedImageCache.SelectedCache.clear();
            SelectedImageCache.SelectedCache.addAll(selectedItems);
            returnSelection();
        } else if (requestCode == REQUEST_PREVIEW && resultCode == 229) {
            returnSelection();
        }
    }
}
