/*
 * On confirmation it calls PostActivity.setAnonymous and switches the anonymity icon to
 * jjb_anonymity_yes; this class does nothing on cancel.
 */
package com.dalvario.dgq;

import com.dalvario.app.R;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 匿名提示的确定：这帖匿名发
 */
final class AnonymityConfirmListener implements ConfirmDialog.ConfirmListener {
	private final PostActivity activity;

	AnonymityConfirmListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSure() {
		PostActivity.setAnonymous(activity);
		activity.anonymityIcon.setImageResource(R.drawable.jjb_anonymity_yes);
	}
}
