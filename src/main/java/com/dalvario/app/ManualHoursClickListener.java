/*
 * After every key or delete, the hours field's new text is parsed and saved for the month as
 * rounded whole minutes. "1.5" is saved as 90, and an empty or unparsable field is saved as 0.
 */
package com.dalvario.app;

import com.dalvario.app.keboard.widget.KeyBoardNum;

/** DataSummaryOvertimeActivity: the number pad of 手动填写加班时长; the month's overtime hours are kept (as minutes). */
final class ManualHoursClickListener implements KeyBoardNum.OnKeyClickListener {
	private final DataSummaryOvertimeActivity activity;

	ManualHoursClickListener(DataSummaryOvertimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteClick() {
		// A delete on an empty field still saves, so the stored value stays equal to the field.
		String text = OvertimeInputs.delete(activity.manualHoursInput);
		activity.behaviorLogger.saveOvertimeMinutes(activity.month, Math.round(OvertimeInputs.value(text) * 60));
	}

	@Override
	public void onNumberClick(String key) {
		String text = OvertimeInputs.type(activity.manualHoursInput, key);
		activity.behaviorLogger.saveOvertimeMinutes(activity.month, Math.round(OvertimeInputs.value(text) * 60));
	}
}
