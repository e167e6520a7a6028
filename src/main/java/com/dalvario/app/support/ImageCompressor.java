/*
 * Decodes images scaled so the longer side is at most 1024 pixels, and writes bitmaps as JPEG.
 * loadBitmap does the reading. compressAndSave writes into the app image directory, and
 * compressToFile re-encodes one file to another path.
 */
package com.dalvario.app.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalvario.app.base.AppInstallUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取与压缩：按路径读出位图（宽边不超过 1024），压缩成 JPEG 保存
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1024;

    public static Bitmap loadBitmap(String path) {
        if (path == null || path.length() == 0 || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills in the size, so no pixels are loaded before the sample size
        // is chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For example, a 4000x3000 image tries 4000, 2000, then 1000, giving sample 4 and about
        // 1000x750. An undecodable file leaves the size at -1, so the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeFile(String path) {
        return loadBitmap(path);
    }

    /** 保存到图片目录下的 name.jpg，返回路径（失败返回 ""） */
    public static String saveBitmap(Bitmap bitmap, String name, boolean compress) {
        return compressAndSave(bitmap, name, compress);
    }

    public static String compressAndSave(Bitmap bitmap, String name, boolean compress) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(AppInstallUtil.getImageDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 70 when compress is set, else 100; an existing name.jpg is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, compress ? 70 : 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 读入 srcPath 压缩后写到 destPath，返回写出的文件（读不出时返回原文件） */
    public static File compressToFile(String srcPath, String destPath) {
        Bitmap bitmap = loadBitmap(srcPath);
        if (bitmap == null) {
            // Callers always get a File back, possibly the uncompressed original.
            return new File(srcPath);
        }
        File dest = new File(destPath);
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
        } catch (IOException e) {
            e.printStackTrace();
            return new File(srcPath);
        }
        return dest;
    }
}
