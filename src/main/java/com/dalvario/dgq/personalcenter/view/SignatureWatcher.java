/*
 * Watches the signature field and changes completeness only when the trimmed text goes from empty
 * to non-empty or back again.
 */
package com.dalvario.dgq.personalcenter.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 个性签名从无到有时完整度 +10，从有到无时 -10
 */
class SignatureWatcher implements TextWatcher {
    private final SetIEditorialTwoActivity activity;
    private boolean wasEmpty;

    SignatureWatcher(SetIEditorialTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Taken before every edit and compared in afterTextChanged; trimming makes a text of only
        // spaces count as empty.
        wasEmpty = s.toString().trim().length() == 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean isEmpty = s.toString().trim().length() == 0;
        // Typing "a" into an empty field makes one call with "未选择", and changing "a" to "ab" makes
        // none.
        if (wasEmpty && !isEmpty) {
            SetIEditorialTwoActivity.changeCompleteness(activity, "未选择");
        } else if (!wasEmpty && isEmpty) {
            SetIEditorialTwoActivity.changeCompleteness(activity, "删除");
        }
    }
}
