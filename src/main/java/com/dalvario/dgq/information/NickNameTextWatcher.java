/*
 * Caps an edit field at twelve characters by trimming the text after every change.
 */
package com.dalvario.dgq.information;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 昵称最多 12 个字，超出的部分删掉
 */
class NickNameTextWatcher implements TextWatcher {
    private static final int MAX_LENGTH = 12;
    private final GetNickNameActivity activity;

    NickNameTextWatcher(GetNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length counts UTF-16 units, so a character outside the Basic Multilingual Plane counts
        // as two.
        if (s.length() > MAX_LENGTH) {
            // Deleting here fires the watcher again; that second pass sees a length of 12 and does
            // nothing, so it does not loop. Example: pasting 15 characters keeps the first 12.
            s.delete(MAX_LENGTH, s.length());
        }
    }
}
