package com.dalvario.dgq.util;

import android.content.Context;
import android.content.Intent;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 文件读写：日志、缓存、备份文件，以及目录的复制与清理。所有目录都在应用自己的存储空间内。
 */
public class LogFileWriter {

    private static Context context() {
        return BaseApp.getAppContext();
    }

    private static String ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 应用文件目录 (files)
     */
    public static String getAppFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 应用数据文件目录 (files/data)，存放备份还原用的文件
     */
    public static String getDirPath(Context context) {
        return ensureDir(new File(context.getFilesDir(), "data"));
    }

    /**
     * 日志目录 (files/log)
     */
    private static String getLogDir() {
        return ensureDir(new File(context().getFilesDir(), "log"));
    }

    /**
     * 图片压缩输出目录 (cache/compress)
     */
    public static String getCacheDirPath() {
        return ensureDir(new File(context().getCacheDir(), "compress"));
    }

    public static String getCompressDir() {
        return getCacheDirPath();
    }

    /**
     * 临时文件目录 (cache/temp)
     */
    public static String getTempPath() {
        return ensureDir(new File(context().getCacheDir(), "temp"));
    }

    /**
     * 写入文本文件
     *
     * @param content  内容
     * @param dirPath  目录，为 null 时写入日志目录
     * @param fileName 文件名
     * @param append   是否追加
     * @param newLine  是否在内容后换行
     */
    public static void write(String content, String dirPath, String fileName, boolean append, boolean newLine) {
        String dir = dirPath == null ? getLogDir() : ensureDir(new File(dirPath));
        String text = newLine ? content + "\n" : content;
        try {
            writeBytes(new File(dir, fileName), text.getBytes("UTF-8"), append);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把内容写入数据目录下的文件 name（覆盖）
     */
    public static void write(Context context, String name, String content) {
        try {
            writeBytes(new File(DeviceInfo.getDataDir(), name), content.getBytes("UTF-8"), false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把数据写入数据目录 getDirPath 下的文件 fileName
     *
     * @param append     是否追加
     * @param createDirs 目录不存在时是否创建
     */
    public static void writeFile(byte[] data, String fileName, boolean append, boolean createDirs) {
        File dir = new File(context().getFilesDir(), "data");
        if (createDirs) {
            ensureDir(dir);
        }
        try {
            writeBytes(new File(dir, fileName), data, append);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeBytes(File file, byte[] data, boolean append) throws IOException {
        OutputStream out = new FileOutputStream(file, append);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * 读取文本文件；不存在或读取失败时返回 null
     */
    public static String read(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取文本文件；不存在时返回空串
     */
    public static String readFile(String path) {
        String content = read(path);
        return content == null ? "" : content;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static void deleteFile(String path) {
        if (path != null) {
            deleteFile(new File(path));
        }
    }

    /**
     * 删除文件或目录(连同其中内容)
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            deleteDir(file);
        } else {
            file.delete();
        }
    }

    /**
     * 删除目录及其中全部内容
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    /**
     * 清空目录中的内容，保留目录本身
     */
    public static void clearDir(String path) {
        if (path == null) {
            return;
        }
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    public static void copyFile(String fromPath, String toPath) {
        try {
            copy(new File(fromPath), new File(toPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制目录中的全部内容到目标目录(覆盖同名文件)
     */
    public static void copyDir(String fromPath, String toPath) {
        File from = new File(fromPath);
        File[] children = from.listFiles();
        if (children == null) {
            return;
        }
        ensureDir(new File(toPath));
        for (File child : children) {
            File target = new File(toPath, child.getName());
            if (child.isDirectory()) {
                copyDir(child.getAbsolutePath(), target.getAbsolutePath());
            } else {
                try {
                    copy(child, target);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) {
            ensureDir(parent);
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * 文件的 MD5(小写十六进制)；读取失败返回空串
     */
    public static String getFileMd5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 打开系统安装界面安装 apk
     */
    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apk = new File(filePath);
        intent.setDataAndType(FileUtils.uriForIntent(context, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 应用文件根目录
     */
    public static String getRootPath(Context context) {
        return getAppFilesDir(context);
    }

    /**
     * 下载地址里的文件名（最后一段路径，去掉 ? 后的参数）
     */
    public static String getFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
