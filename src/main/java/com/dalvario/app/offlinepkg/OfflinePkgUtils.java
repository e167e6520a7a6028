/*
 * Manages an offline web-resource package stored under a Res directory holding data, temp and
 * latest_full.zip. An update is staged in temp; applyPkgUpdate deletes the files listed in
 * temp/pkg.json, copies temp into data and removes temp. verifyPkgFiles checks files in data
 * against an MD5 map and stores the outcome in SharedPrefs "offline_pkg_check". On the first bad
 * file it calls restoreFromLatestFull, which unzips the saved full package into temp, reapplies it
 * and posts an OfflinePkg event. loadFrameAnimation builds a looping animation from a package
 * image folder off the UI thread.
 */
package com.dalvario.app.offlinepkg;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.base.BaseApp;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.base.ErrorReporter;
import com.dalvario.dgq.util.LogFileWriter;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.model.OfflinePkg;
import com.dalvario.util.StringUtil;
import com.dalvario.util.ZipUtil;
import com.dalvario.util.rxutil2.core.task.RxTaskCallback;
import com.dalvario.util.rxutil2.core.RxHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class OfflinePkgUtils {

    /**
     * Root of every package path: the external storage directory plus "dalvario/Res", for example
     * /sdcard/dalvario/Res.
     */
    public static String getResDir(Context context) {
        String path = OfflinePkgUtils.getExternalStoragePath() + File.separator + "dalvario" + File.separator + "Res";
        if (StringUtil.isEmpty(path)) {
            path = LogFileWriter.getAppFilesDir(context) + File.separator + "Res";
        }
        return path;
    }

    public static String getTempDir(Context context) {
        return getResDir(context) + File.separator + "temp";
    }

    /**
     * A null context falls back to the application context, so this never needs one from the
     * caller.
     */
    public static String getDataDir(Context context) {
        if (context != null) {
            return getResDir(context) + "/data";
        } else {
            return getResDir(BaseApp.getAppContext()) + "/data";
        }
    }

    public static String getIndexHtmlPath(Context context) {
        String resDir = getResDir(context);
        if (StringUtil.isEmpty(resDir)) {
            return "";
        } else {
            return resDir + "/data/PKG/jcbd/index.html";
        }
    }

    /**
     * 获取离线包中的签到图标
     */
    public static String getSignIconPath(Context context) {
        // Returns null unless sign.png exists as a regular file, so callers can fall back to a
        // built-in icon.
        String resDir = getResDir(context);
        if (StringUtil.isEmpty(resDir)) {
            return null;
        }
        String filePath = resDir + "/data/PKG/static/icon/sign.png";
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            return filePath;
        }
        return null;
    }

    /**
     * 获取离线包中 zgz 页面的路径
     */
    public static String getZgzPagePath(Context context) {
        // The query string is part of the returned string, so it can be loaded as a page address
        // but not checked with File.exists.
        return getResDir(context) + "/data/PKG/zgz/index.html?channel=app_jjb";
    }

    /**
     * 获取离线包中详细页面的路径
     */
    public static String getDetailPagePath(Context context) {
        // Ends with a hash route prefix inside the returned string, together with its query flags.
        return getResDir(context) + "/data/PKG/jcbd/index.html?titleHide=true&shareShow=true#/detail/";
    }

    /**
     * Reads the installed package's manifest from data/pkg.json; it returns "" when the data path
     * is empty.
     */
    public static String getPkgJson(Context context) {
        String dataDir = getDataDir(context);
        if (StringUtil.isEmpty(dataDir)) {
            return "";
        }
        return LogFileWriter.readFile(dataDir + "/pkg.json");
    }

    public static boolean hasIndexPage(Context context) {
        String indexHtmlPath = getIndexHtmlPath(context);
        if (StringUtil.isEmpty(indexHtmlPath)) {
            return false;
        }
        return LogFileWriter.fileExists(indexHtmlPath);
    }

    /**
     * 取离线包json文件中的版本号
     */
    public static String getPkgVersion(Context context) {
        // Returns "" when pkg.json is empty, unparsable or lacks "version"; getString throws in
        // that case and the exception is caught.
        String pkgJson = getPkgJson(context);
        if (!StringUtil.isEmpty(pkgJson)) {
            try {
                JSONObject teamInfo = new JSONObject(pkgJson);
                return teamInfo.getString("version");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Passing an empty download path skips deleting any file and only applies what is already
     * staged in temp.
     */
    public static int applyPendingUpdate(Context context) {
        return applyPkgUpdate("", false, context);
    }

    /**
     * 应用离线包，如果有删除则删除文件再移动
     *
     * @param offlinePkgDownloadPath 下载目录
     */
    public static int applyPkgUpdate(String offlinePkgDownloadPath, boolean exisPkg, Context context) {
        // The downloaded archive is deleted only when a path is given and exisPkg is false.
        if (!StringUtil.isEmpty(offlinePkgDownloadPath) && !exisPkg) {
            LogFileWriter.deleteFile(offlinePkgDownloadPath);
        }
        String targetDataDir = getTempDir(context);
        String jsonStr = LogFileWriter.readFile(targetDataDir + "/pkg.json");
        // Without a temp/pkg.json nothing is copied and temp is left in place; either way the
        // method returns 1.
        if (!StringUtil.isEmpty(jsonStr)) {
            try {
                // optJSONArray returns null when "delete_file_list" is absent. Deletion is then
                // skipped and temp is still copied into data.
                JSONArray deleteFileList = new JSONObject(jsonStr).optJSONArray("delete_file_list");
                if (deleteFileList != null) {
                    for (int i = 0; i < deleteFileList.length(); i++) {
                        String fileName = deleteFileList.get(i).toString();
                        // A "#" entry wipes the whole data directory and stops reading further
                        // entries, so the copy that follows becomes a full replacement.
                        if ("#".equals(fileName)) {
                            LogFileWriter.deleteDir(new File(getDataDir(context)));
                            break;
                        }
                        String dataDir = getDataDir(context);
                        String targetPath = dataDir + File.separator + fileName;
                        // Entries that resolve outside data, or to data itself, are skipped. For
                        // example, with data at /sdcard/dalvario/Res/data, "../pkg.json" resolves
                        // to /sdcard/dalvario/Res/pkg.json and is not deleted.
                        if (!isInsideDir(dataDir, targetPath)) {
                            continue;
                        }
                        LogFileWriter.deleteFile(targetPath);
                    }

                }
                // Temp is deleted only after the copy completes; if an exception stops the copy,
                // it is reported and temp stays.
                LogFileWriter.copyDir(getTempDir(context), getDataDir(context));
                LogFileWriter.deleteDir(new File(getTempDir(context)));
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.getInstance().reportException(e);
            }
        }
        return 1;
    }

    /**
     * Canonical paths resolve ".." and symbolic links, and the prefix includes a separator, so the
     * base itself and siblings fail. For example, base /a/data with target /a/data2/x fails
     * because "/a/data2/x" does not start with "/a/data/". An I/O error also yields false.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (Exception e) {
            return false;
        }
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 将全量包拷贝为 latest_full.zip
     *
     * @param absolutePath 全量包路径
     */
    public static String unpackFullPkg(String absolutePath, Context context) {
        // Replaces any previous copy; this file is the archive restoreFromLatestFull unzips when
        // verification fails.
        String backupPath = OfflinePkgUtils.getResDir(context) + File.separator + "latest_full.zip";
        LogFileWriter.deleteFile(backupPath);
        LogFileWriter.copyFile(absolutePath, backupPath);
        return backupPath;
    }

    /**
     * 校对文件拿MD5
     */
    public static void verifyPkgFiles(HashMap<String, String> map, Context context) {
        // A null or empty map returns early without storing any check result.
        if (map == null || map.size() == 0) {
            return;
        }

        String basePath = getDataDir(context) + File.separator;
        if (StringUtil.isEmpty(basePath)) {
            return;
        }
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        boolean isError = false;
        String errorPath = "";
        // Keys are paths relative to data, and empty keys are skipped. The loop stops at the first
        // missing file or mismatched hash; for example, a map {"a.js": h} where data/a.js hashes
        // differently triggers a restore and stores file "a.js".
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            if (StringUtil.isEmpty(key)) {
                continue;
            }
            File file = new File(basePath + key);
            LogUtils.eTag("DownloadService", "file-->" + file.getAbsoluteFile());
            if (file != null && file.exists() && file.isFile()) {
                String fileMD5 = LogFileWriter.getFileMd5(file);
                String pkgFileMd5 = map.get(key);
                LogUtils.eTag("DownloadService", "fileMD5-->" + fileMD5);
                LogUtils.eTag("DownloadService", "key-->" + key);
                LogUtils.eTag("DownloadService", "pkgFileMd5-->" + pkgFileMd5);
                if (StringUtil.isEqualNonEmpty(fileMD5, pkgFileMd5)) {
                    continue;
                } else {
                    isError = true;
                    errorPath = key;
                    LogUtils.eTag("DownloadService", "校对失败,重新解压");
                    //拷贝本地之前全量文件解压重新覆盖
                    restoreFromLatestFull(context);
                    break;
                }
            } else {
                isError = true;
                errorPath = key;
                //拷贝本地之前全量文件解压重新覆盖
                restoreFromLatestFull(context);
                break;
            }
        }
        if (isError) {
            reportCheckResult(false, errorPath);
        } else {
            // On success the stored file name is "".
            reportCheckResult(true, errorPath);
            LogUtils.eTag("DownloadService", "校对无误");
        }
    }

    /**
     * Overwrites the previous result with JSON such as {"result":false,"file":"a.js"}; a JSON
     * error is only printed.
     */
    public static void reportCheckResult(boolean checkResult, String fileName) {
        //将校对结果存储到本地
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", checkResult);
            jsonObject.put("file", fileName);
            SharedPrefs.getInstance().putString("offline_pkg_check", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝本地之前全量文件解压重新覆盖
     */
    public static void restoreFromLatestFull(Context context) {
        // Unzips into temp and reapplies it to data; if the unzip throws, nothing is applied and
        // no event is posted.
        String path = getResDir(context) + File.separator + "latest_full.zip";
        String targetPath = getTempDir(context);
        try {
            ZipUtil.unzip(path, targetPath);
            //再次拷贝到data目录下
            applyPendingUpdate(context);
            EventBus.getDefault().post(new OfflinePkg());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the animation from data/PKG/static/<dirName> on the I/O thread. On the UI thread it
     * then sets and starts the animation and reports true, or hides the image and reports false.
     * callback must not be null, since it is called on both paths.
     */
    public static void loadFrameAnimation(final Context context, final ImageView imageView, final String dirName, final int frameDuration, final OfflinePkgCallback callback) {
        RxHelper.executeRxTask(new RxTaskCallback<Context, AnimationDrawable>(context) {
            @Override
            public AnimationDrawable doInIOThread(Context input) {
                String dataDir = OfflinePkgUtils.getDataDir(input);
                if (!StringUtil.isEmpty(dataDir)) {
                    return buildAnimationDrawable(dataDir + File.separator + "PKG/static/" + dirName, frameDuration);
                } else {
                    return null;
                }
            }

            @Override
            public void doInUIThread(AnimationDrawable result) {
                if (result != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        imageView.setImageDrawable(result);
                    } else {
                        imageView.setImageDrawable(result);
                    }
                    result.start();
                    callback.onResult(true);

                } else {
                    imageView.setVisibility(View.GONE);
                    callback.onResult(false);
                }
            }

        });
    }

    /**
     * Frames are added in File.listFiles order, and files that do not load as a drawable are
     * skipped. An existing but empty folder still returns a drawable with no frames, which
     * loadFrameAnimation reports as success. The animation loops; for example, 10 frames at 100 ms
     * give a 1 s cycle.
     */
    private static AnimationDrawable buildAnimationDrawable(String animDir, int frameDuration) {
        if (!StringUtil.isEmpty(animDir)) {

            File rootFile = new File(animDir);
            if (rootFile == null || !rootFile.exists() || !rootFile.isDirectory()) {
                return null;
            }
            final AnimationDrawable animationDrawable = new AnimationDrawable();
            File[] files = rootFile.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    Drawable drawable = ImageLoadUtils.init().setPhotoFilePath(files[i].getAbsolutePath()).getDrawableForlocalPath();
                    if (drawable != null) {
                        animationDrawable.addFrame(drawable, frameDuration);
                    }
                }
            }

            animationDrawable.setOneShot(false);
            return animationDrawable;
        }
        return null;
    }

    /**
     * Called on the UI thread with true when an animation was set and started, false when the
     * image was hidden.
     */
    public interface OfflinePkgCallback {
        void onResult(boolean result);
    }
}
