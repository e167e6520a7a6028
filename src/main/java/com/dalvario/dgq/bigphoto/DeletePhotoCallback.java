/*
 * Adds nothing to PhotoChangedCallback: reloads the wall on success and shows a toast on error.
 */
package com.dalvario.dgq.bigphoto;

/**
 * 删除照片的结果：成功时刷新自拍墙
 */
final class DeletePhotoCallback extends PhotoChangedCallback {

    DeletePhotoCallback(PhotoWallActivity activity) {
        super(activity);
    }
}
