/*
 * Lazily creates one shared UploadManager under a class-level lock, and exposes ImageUploader's
 * setCancelled under the name setCanceled.
 */
package com.dalvario.dgq.util;

/**
 * 发帖图片的上传（即 ImageUploader：一张张传到服务的 upload/image）；setCanceled 为中途取消
 */
public class UploadManager extends ImageUploader {
	private static UploadManager instance;

	public static synchronized UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}

	public void setCanceled(boolean canceled) {
		setCancelled(canceled);
	}
}
