package com.dalvario.dgq;

/**
 * 确认框（dgq.widget.ConfirmDialog）的确认：老的 打工圈 页面以这个名字交给它
 */
public interface OnConfirmDialogListener {
	void doConfirm();
}
