/*
 * Groups bank card input into blocks of four digits as the user types. Checks card numbers by
 * length, digits only and check digit. The two convenience methods only forward to the formatter
 * and the checker.
 */
package com.dalvario.modules.finance.dagongloan.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号的输入格式和校验
 */
public class BankCardUtil {

    private BankCardUtil() {
    }

    /**
     * 输入卡号时每 4 位加一个空格；bankEdit 不为 null 且 clearBank 为 true 时，卡号一改就清掉已填的银行名
     */
    public static void formatInput(final EditText cardEdit, final EditText bankEdit, final boolean clearBank) {
        cardEdit.addTextChangedListener(new TextWatcher() {
            // Set while the watcher rewrites the text itself, because that rewrite fires
            // afterTextChanged again.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // All spaces are dropped and the digits regrouped, so typing or deleting in the
                // middle reflows the groups; for example, "12345" becomes "1234 5".
                String digits = s.toString().replaceAll(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                // Replaces the text only when it differs, which avoids an edit that changes
                // nothing.
                if (!sb.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), sb.toString());
                    formatting = false;
                }
                // The bank field is cleared on every user change to the card text, including a
                // deletion.
                if (bankEdit != null && clearBank) {
                    bankEdit.setText("");
                }
            }
        });
    }

    /**
     * 卡号是否有效：16 到 19 位数字，且通过 Luhn 校验位
     */
    public static boolean isBankCard(String cardNumber) {
        // Null, spaces, letters or a length outside 16 to 19 fail before any arithmetic.
        if (cardNumber == null || !cardNumber.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        // Walking from the last digit, every second digit is doubled, and 9 is subtracted when the
        // double goes above 9; for example, 7 becomes 14 then 5, and 4 becomes 8.
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int d = cardNumber.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /**
     * 同 formatInput（放款银行卡页的输入框）
     */
    public static void setupCardInput(EditText cardEdit, EditText bankEdit, boolean clearBank) {
        formatInput(cardEdit, bankEdit, clearBank);
    }

    /**
     * 输入框里的卡号（可带每 4 位的空格）是否有效，见 isBankCard
     */
    public static boolean isValidCard(String card) {
        // Only spaces are removed, so dashes or other separators still fail.
        return card != null && isBankCard(card.replace(" ", ""));
    }
}
