/*
 * Callbacks for a share's outcome: success, failure or cancel, each with an untyped payload.
 */
package com.dalvario.dgq.listener;

/**
 * 分享的结果
 */
public interface IShareListener {
	void shareSuccess(Object t);

	void shareFail(Object t);

	void shareCancel(Object t);
}
