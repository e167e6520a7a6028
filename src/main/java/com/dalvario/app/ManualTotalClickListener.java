/*
 * Each key edits the total field through OvertimeInputs and then saves the parsed amount for the
 * month at once. The stored total therefore follows every keystroke, and an empty or unparsable
 * field is saved as 0.
 */
package com.dalvario.app;

import com.dalvario.app.keboard.widget.KeyBoardNum;

/** DataSummaryOvertimeActivity: the number pad of 手动填写加班总额; the month's overtime pay entered is kept as typed. */
final class ManualTotalClickListener implements KeyBoardNum.OnKeyClickListener {
	private final DataSummaryOvertimeActivity activity;

	ManualTotalClickListener(DataSummaryOvertimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteClick() {
		String text = OvertimeInputs.delete(activity.manualTotalInput);
		activity.behaviorLogger.saveOvertimeTotal(activity.month, OvertimeInputs.value(text));
	}

	@Override
	public void onNumberClick(String key) {
		String text = OvertimeInputs.type(activity.manualTotalInput, key);
		activity.behaviorLogger.saveOvertimeTotal(activity.month, OvertimeInputs.value(text));
	}
}
