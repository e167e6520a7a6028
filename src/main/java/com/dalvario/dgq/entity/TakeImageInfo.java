/*
 * Serializable take-image request: the purpose, the preferences key for the result path, the
 * source, and three flags for cropping, full-screen camera and a narrow crop.
 */
package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;

import java.io.Serializable;

/**
 * 取图请求：用途、结果保存的键名，以及从相册还是相机取
 */
public class TakeImageInfo implements Serializable {
    public TakeImageType takeImageType;
    /** 取到的图片路径存到 SharedPrefs 的这个键下 */
    public String imageOutputPath;
    public PhotoOrCamera photoOrCamera;
    /** 取到后是否裁剪 */
    public boolean isCut;
    /** 相机是否全屏 */
    public boolean isfullScreen;
    /** 是否裁成窄条 */
    public boolean isNarrow;
}
