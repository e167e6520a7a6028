package com.dalvario.dgq.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.base.BaseApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：解码、缩放、压缩、Base64、保存到文件或相册
 */
public class ImageUtils {

    /**
     * 微信分享缩略图边长
     */
    private static final int THUMB_SIZE = 150;
    /**
     * 按采样解码时的最大边长
     */
    private static final int SAMPLE_MAX_SIZE = 800;

    private static Context context() {
        return BaseApp.getAppContext();
    }

    /**
     * 图片目录：外部存储的应用图片目录，不可用时用应用文件目录
     */
    private static File imageDir() {
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context().getFilesDir(), "images");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String saveTo(File dir, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存到图片目录，返回文件路径；失败返回 null
     */
    /**
     * 外部存储是否可用（拍照要存到这里）
     */
    public static boolean hasSdCard() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    public static String saveBitmap(Bitmap bitmap) {
        return saveTo(imageDir(), bitmap);
    }

    public static String saveBitmapToFile(Bitmap bitmap) {
        return saveBitmap(bitmap);
    }

    /**
     * 保存到临时目录，返回文件路径；失败返回 null
     */
    public static String saveBitmapToTempFile(Bitmap bitmap) {
        return saveTo(new File(LogFileWriter.getTempPath()), bitmap);
    }

    /**
     * 保存到系统相册，返回图片的 uri；失败返回 null
     */
    public static String saveBitmapToAlbum(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return MediaStore.Images.Media.insertImage(context().getContentResolver(), bitmap,
                "img_" + System.currentTimeMillis(), null);
    }

    public static void saveToAlbum(Bitmap bitmap) {
        saveBitmapToAlbum(bitmap);
    }

    /**
     * 下载网络图片并保存到相册
     */
    public static void downloadImage(String url) {
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (saveBitmapToAlbum(loadedImage) != null) {
                    BaseApp.showToast("已保存到相册");
                } else {
                    BaseApp.showToast("保存失败");
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                BaseApp.showToast("图片下载失败");
            }
        });
    }

    public static void saveImage(String url) {
        downloadImage(url);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeBitmap(path);
    }

    public static Bitmap decodeBitmap(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 按采样解码，最长边不超过 SAMPLE_MAX_SIZE 的 2 倍
     */
    public static Bitmap decodeSampledBitmap(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        while (longest / sample > SAMPLE_MAX_SIZE * 2) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 等比缩小到不超过 maxWidth x maxHeight
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /**
     * 分享用缩略图
     */
    public static Bitmap createThumbnail(Bitmap bitmap) {
        return compressBitmap(bitmap, THUMB_SIZE, THUMB_SIZE);
    }

    /**
     * 圆形头像
     */
    public static Bitmap toAvatarBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        float r = size / 2f;
        canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, r, paint);
        return output;
    }

    /**
     * JPEG 压缩后 Base64 编码
     */
    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Base64 图片(可带 "data:image/...;base64," 前缀)解码；失败返回 null
     */
    public static Bitmap decodeBase64ToBitmap(String data) {
        if (data == null) {
            return null;
        }
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 截取控件当前的画面
     */
    public static Bitmap captureView(View view) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 按采样解码后以 JPEG 压缩写到 outPath，返回输出文件；失败时返回原图文件
     */
    public static File compressImage(String path, String outPath) {
        Bitmap bitmap = decodeSampledBitmap(path);
        if (bitmap == null) {
            return new File(path);
        }
        File out = new File(outPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            } finally {
                stream.close();
            }
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return new File(path);
        }
    }

    /**
     * 给图标着色
     */
    public static void setTint(ImageView imageView, int color) {
        if (imageView != null) {
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void deleteFile(String path) {
        LogFileWriter.deleteFile(path);
    }

    public static void deleteDir(String path) {
        if (path != null) {
            LogFileWriter.deleteDir(new File(path));
        }
    }

    /**
     * 以 JPEG(quality) 压缩保存到图片目录，返回文件路径；失败返回 null
     */
    public static String compressBitmap(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(imageDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把 drawable 画到一张同尺寸的位图上（没有固有尺寸时 1x1）
     */
    public static Bitmap drawableToBitmap(android.graphics.drawable.Drawable drawable) {
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
