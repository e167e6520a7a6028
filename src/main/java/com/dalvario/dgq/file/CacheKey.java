package com.dalvario.dgq.file;

import com.dalvario.common.utils.Md5Util;

/**
 * Turns a cache name into the file name it is stored under (md5 hex of the name).
 */
public class CacheKey {

    public static String get(String name) {
        return Md5Util.encode(String.valueOf(name));
    }
}
