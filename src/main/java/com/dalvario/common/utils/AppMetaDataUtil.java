/*
 * Static shortcut to CommonApplication's build-type check.
 */
package com.dalvario.common.utils;

import com.dalvario.common.base.application.CommonApplication;

/**
 * 编译信息
 */
public class AppMetaDataUtil {

    /**
     * 编译类型不是 release 时为调试包
     */
    public static boolean isDebug() {
        return CommonApplication.getInstance().isDebug();
    }
}
