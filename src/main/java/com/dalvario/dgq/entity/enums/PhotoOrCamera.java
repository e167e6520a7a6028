package com.dalvario.dgq.entity.enums;

/**
 * 取图来源
 */
public enum PhotoOrCamera {
    /**
     * 相册
     */
    photo,
    /**
     * 相机
     */
    camera
}
