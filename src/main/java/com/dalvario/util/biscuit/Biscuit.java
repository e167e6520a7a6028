/*
 * Compresses a list of image files one after another on a single static background thread, and
 * posts each result, or the first failure, to the listener on the main thread. Builder collects
 * the settings, and asyncCompress snapshots the path list. compress then decides per file whether
 * to keep it, downsample it while decoding, scale it to the size limit and re-encode it into the
 * target directory. The executor is shared by every instance, so batches queue behind each other.
 */
package com.dalvario.util.biscuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩：把一组图片缩到长边不超过 1280 像素、按质量 80 重新编码后存到目标目录，
 * 小于 ignoreLessThan KB 的图片原样交回。压缩在后台线程进行，结果在主线程回调。
 */
public class Biscuit {
    private static final String TAG = "Biscuit";
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    /**
     * One thread serves all instances, so batches from different Biscuits run in submission order,
     * never in parallel.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    /**
     * Copied from the Builder so that later builder changes don't affect it; addPaths replaces its
     * contents.
     */
    private final List<String> paths = new ArrayList<String>();
    private final String targetDir;
    private final boolean ignoreAlpha;
    private final boolean loggingEnabled;
    private final long ignoreLessThan;
    private final CompressListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Biscuit(Builder builder) {
        this.context = builder.context;
        this.paths.addAll(builder.paths);
        this.targetDir = builder.targetDir;
        this.ignoreAlpha = builder.ignoreAlpha;
        this.loggingEnabled = builder.loggingEnabled;
        this.ignoreLessThan = builder.ignoreLessThan;
        this.listener = builder.listener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * 换成这组图片（下次 asyncCompress 用）
     */
    public void addPaths(List<String> newPaths) {
        // Clearing first means a null list leaves the next batch empty.
        paths.clear();
        if (newPaths != null) {
            paths.addAll(newPaths);
        }
    }

    /**
     * 在后台逐张压缩
     */
    public void asyncCompress() {
        // The copy is taken now, so addPaths during a running batch affects only the next call.
        final List<String> work = new ArrayList<String>(paths);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < work.size(); i++) {
                    final int index = i;
                    final String path = work.get(i);
                    try {
                        final String out = compress(path, index);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(out, index);
                                }
                            }
                        });
                    } catch (final CompressException e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }
                        });
                        // The first failure ends the batch: later images get no callback, while
                        // earlier successes have already been posted.
                        return;
                    }
                }
            }
        });
    }

    private String compress(String path, int index) throws CompressException {
        File source = new File(path);
        if (!source.exists()) {
            throw new CompressException("file not found", path);
        }
        // ignoreLessThan is in KB: 100 means files under 102400 bytes come back as the original
        // path, and the default of 0 compresses everything.
        if (source.length() < ignoreLessThan * 1024) {
            log("keep " + path);
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode reads the size without allocating pixels; for an unreadable file,
        // the full decode below returns null and raises decode failed.
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Halves until the long side is at most twice the limit: for 6000x4000, 6000 > 2560 and
        // 3000 > 2560, then 1500 stops it, so sample 4 decodes about 1500x1000.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new CompressException("decode failed", path);
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            // Continuing 1500x1000, a scale of 1280/1500 ≈ 0.853 gives 1280x853.
            float scale = (float) MAX_SIDE / longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // Only a replaced source is recycled, since createScaledBitmap may hand back the same
            // object.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        // PNG keeps transparency when alpha isn't ignored, which JPEG cannot; PNG output ignores
        // the quality value.
        boolean png = !ignoreAlpha && bitmap.hasAlpha();
        // Without targetDir, the app cache directory is used.
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            throw new CompressException("cannot create " + dir, path);
        }
        // The timestamp plus the input index keep names distinct between images of one batch
        // written in the same millisecond.
        File out = new File(dir, "biscuit_" + System.currentTimeMillis() + "_" + index + (png ? ".png" : ".jpg"));
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (Exception e) {
            throw new CompressException(String.valueOf(e.getMessage()), path);
        } finally {
            // The bitmap is recycled whether writing succeeds or fails, and a close error is
            // dropped.
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
        log(path + " -> " + out.getPath());
        return out.getPath();
    }

    private void log(String msg) {
        if (loggingEnabled) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 压缩参数
     */
    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<String>();
        private String targetDir;
        private boolean ignoreAlpha;
        private boolean loggingEnabled;
        private long ignoreLessThan;
        private CompressListener listener;

        Builder(Context context) {
            // Stores the application context when one exists, rather than the context passed in.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder path(List<String> paths) {
            if (paths != null) {
                // Appends, so repeated path calls accumulate; null is ignored.
                this.paths.addAll(paths);
            }
            return this;
        }

        /**
         * false：带透明通道的图片存成 png
         */
        public Builder ignoreAlpha(boolean ignoreAlpha) {
            this.ignoreAlpha = ignoreAlpha;
            return this;
        }

        public Builder listener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder loggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public Builder targetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /**
         * 小于这么多 KB 的图片不压缩
         */
        public Builder ignoreLessThan(long kb) {
            this.ignoreLessThan = kb;
            return this;
        }

        public Biscuit build() {
            return new Biscuit(this);
        }

        /**
         * 建好后立即开始压缩
         */
        public Biscuit asyncCompress() {
            // Same as build followed by asyncCompress; returns the instance for later addPaths and
            // reruns.
            Biscuit biscuit = build();
            biscuit.asyncCompress();
            return biscuit;
        }
    }
}
