package com.dalvario.modules.xiaoshigong.calendar;

/**
 * Told by a calendar month page that a day's record was saved, so the screen reloads its totals.
 */
public interface OnSaveListener {
    void onSave();
}
