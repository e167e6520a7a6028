/*
 * Editing rules shared by the overtime number fields. Both editing methods trim the text, write
 * the result back with the cursor at the end, and return it, so the caller can pass it straight to
 * value.
 */
package com.dalvario.app;

import android.widget.EditText;

/** DataSummaryOvertimeActivity's number fields: a key typed at the end (two decimals at most), the last one deleted. */
final class OvertimeInputs {
	static String type(EditText input, String key) {
		String text = input.getText().toString().trim();
		if (".".equals(key) && (text.contains(".") || text.length() == 0)) {
			return text;
		}
		if (text.contains(".") && text.length() - text.indexOf('.') > 2) {
			return text;
		}
		// Both "0" and "0.0" are replaced by a non-point key. "0.0" passes the two-decimal check
		// (3-1=2), so "5" then gives "5", not "0.05".
		if (("0".equals(text) || "0.0".equals(text)) && !".".equals(key)) {
			text = "";
		}
		text = text + key;
		input.setText(text);
		input.setSelection(text.length());
		return text;
	}

	static String delete(EditText input) {
		String text = input.getText().toString().trim();
		if (text.length() > 0) {
			text = text.substring(0, text.length() - 1);
			input.setText(text);
			input.setSelection(text.length());
		}
		return text;
	}

	static float value(String text) {
		try {
			return text.length() == 0 ? 0f : Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return 0f;
		}
	}
}
