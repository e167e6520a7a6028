// Stand-in for the EaseMob 2.x IM SDK (com.easemob): the SDK's folders for received files; images go to the app's
// cache folder under easemob/image.
package com.easemob.util;

import com.dalvario.base.BaseApp;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        File dir = new File(BaseApp.getInstance().getCacheDir(), "easemob/image");
        dir.mkdirs();
        return dir;
    }
}
