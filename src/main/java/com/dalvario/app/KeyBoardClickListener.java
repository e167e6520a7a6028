/*
 * Applies number-pad keys to the wage text. Delete drops the last character, and any other key is
 * appended unless one of the checks below rejects it.
 */
package com.dalvario.app;

import com.dalvario.app.keboard.widget.KeyBoardNum;

/** SalaryHourActivity: the number pad edits the hourly wage (two decimals at most). */
final class KeyBoardClickListener implements KeyBoardNum.OnKeyClickListener {
	private final SalaryHourActivity activity;

	KeyBoardClickListener(SalaryHourActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteClick() {
		String text = activity.baseView.getText().toString();
		if (text.length() > 0) {
			activity.baseView.setText(text.substring(0, text.length() - 1));
		}
	}

	@Override
	public void onNumberClick(String key) {
		String text = activity.baseView.getText().toString();
		if (".".equals(key) && (text.contains(".") || text.length() == 0)) {
			return;
		}
		// Once two digits follow the point, further keys are ignored. "12.5" gives 4-2=2, so a key
		// is accepted; "12.50" gives 5-2=3, so it is rejected.
		if (text.contains(".") && text.length() - text.indexOf('.') > 2) {
			return;
		}
		// A lone "0" is replaced rather than extended, so "0" then "7" gives "7", while "." gives
		// "0.".
		if ("0".equals(text) && !".".equals(key)) {
			text = "";
		}
		activity.baseView.setText(text + key);
	}
}
