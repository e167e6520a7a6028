/*
 * Shows a full-width bottom dialog in which the hour value is edited only through a custom numeric
 * KeyBoardNum, with the system soft keyboard hidden. The constructor stores the caller's context
 * and starting text. onCreate sizes the window, builds the views through initViews, fills the
 * field with the starting text minus its unit, and keeps the cursor pinned to the end. Each key
 * press rebuilds the field's text whole: delete removes the last character, and digits are
 * appended only while the text stays a number with at most three integer and two decimal digits.
 * Save hands the trimmed text to the OnResultListener without closing the dialog, and cancel
 * dismisses it.
 */
package com.dalvario.app.zhgs.WorkingHour.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.app.util.KeyboardUtil;
import com.dalvario.app.keboard.widget.KeyBoardNum;
import com.dalvario.util.StringUtil;

public class HourKeyboardDialog extends Dialog {
    /**
     * Used for the screen width and cast to Activity when the soft keyboard is hidden, so the
     * dialog must be created with an Activity context or onCreate throws ClassCastException.
     */
    private Context ownerContext;
    /**
     * Starting text such as "8.0小时"; onCreate calls replace on it, so it must not be null.
     */
    String initialValue;
    private EditText moneyInput;
    private Button saveButton;
    private KeyBoardNum keyboard;
    private StringBuffer inputBuffer;
    private OnResultListener resultListener;

    /**
     * May be set any time before save is tapped; while it is null, tapping save does nothing.
     */
    public void setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public HourKeyboardDialog(Context context, String wage) {
        super(context, R.style.bottom_dialog);
        this.ownerContext = context;
        this.initialValue = wage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_keyboard_dialog);
        Window window = getWindow();
        // Stretches the window to the full screen width in pixels and docks it at the bottom; the
        // changed attributes only take effect once written back with setAttributes.
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = ownerContext.getResources().getDisplayMetrics();
        params.width = metrics.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        initViews();
        moneyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Drops the 小时 unit and one trailing ".0", so "8.0小时" becomes "8" and "7.5小时" stays "7.5";
        // the cursor is then placed after the last character.
        String str = initialValue.replace("小时","").replaceAll("\\.0$","");
        moneyInput.setText(str);
        moneyInput.setSelection(str.length());
        KeyboardUtil.hideSoftInput((Activity) ownerContext, moneyInput);
        // Every key handler replaces the whole text with setText, so this watcher moves the cursor
        // back to the end after each change.
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 光标始终保持在末尾
                Editable etext = moneyInput.getText();
                Selection.setSelection(etext, etext.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }


    protected void initViews() {
        keyboard = (KeyBoardNum) findViewById(R.id.hour_select_keyborad);
        moneyInput = (EditText) findViewById(R.id.tv_money);
        saveButton = (Button) findViewById(R.id.btn_save);
        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        inputBuffer = new StringBuffer();
        keyboard.setKbOnclickenster(new KeyBoardNum.OnKeyClickListener() {
            @Override
            public void onDeleteClick() {
                // Removes the last character; on empty text nothing happens.
                String str = moneyInput.getText().toString();
                if (!StringUtil.isEmpty(str)) {
                    str = str.substring(0, str.length() - 1);
                    moneyInput.setText(str);
                }
            }

            @Override
            public void onNumberClick(String key) {
                String value = moneyInput.getText().toString();
                // With no point, a key is appended only while the text has at most two characters,
                // so "123" takes nothing more. With a point, a key is appended only while fewer
                // than three characters follow the point and the point sits at index 3 or earlier.
                int pointIndex = value.indexOf(".");
                // 整数部分最多3位，小数部分最多2位
                if (pointIndex < 0 || pointIndex + 4 > value.length()) {
                    if ((!(pointIndex < 0 && value.length() > 2)) && !(pointIndex > 3)) {
                        String temp = value + key;
                        // The regex makes the final check: "12.3" plus "5" gives "12.35" and is
                        // shown, "12.34" plus "5" fails on the third decimal, and "" plus "."
                        // fails because a digit must come first.
                        if (temp.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
                            moneyInput.setText(temp);
                        }
                    }

                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is passed as it is, possibly empty; the dialog stays open, so
                // closing it is left to the listener.
                String hour = moneyInput.getText().toString().trim();
                if (resultListener != null) {
                    resultListener.onResult(hour);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnResultListener {
        void onResult(String value);
    }

}
