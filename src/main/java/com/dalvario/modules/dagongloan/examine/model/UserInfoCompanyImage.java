/*
 * Pairs a company image's local storage path with a Bitmap in two public fields.
 */
package com.dalvario.modules.dagongloan.examine.model;

import android.graphics.Bitmap;

/**
 * 用于放置显示公司图片的类
 */

public class UserInfoCompanyImage {
    /**
     * 表示照片的本地存储路径
     */
    public String imagePath;
    public Bitmap bitmap;
}
