/*
 * Test helper that launches DgqMessageActivity, finds the row of its notice list whose Friend item
 * has the given uid, taps that row and returns the activity the tap starts, with AppRunner running
 * the screens.
 */
package com.dalvario.dgq.message.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.start.AppRunner;

import org.robolectric.RuntimeEnvironment;

/** Test helper: opens the message center and taps its fixed entry (系统消息 -100, 回复我的 -200, 在乎我的 -300, 新的粉丝 -400). */
public final class MessageCenter {

    private MessageCenter() {
    }

    /** Returns the screen the entry with that uid opens. */
    public static Activity openEntry(int uid) throws ClassNotFoundException {
        DgqMessageActivity center = AppRunner.launch(DgqMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DgqMessageActivity.class)).get();
        AppRunner.run(500);
        ListView notices = (ListView) center.findViewById(R.id.mlv_main_message_recent_contacts);
        // The last matching row wins; if no row matches, row stays -1 and is passed on unchanged.
        int row = -1;
        for (int i = 0; i < notices.getAdapter().getCount(); i++) {
            if (notices.getAdapter().getItem(i) instanceof Friend && ((Friend) notices.getAdapter().getItem(i)).getUid() == uid) {
                row = i;
            }
        }
        notices.performItemClick(notices.getAdapter().getView(row, null, notices), row, row);
        // nextStarted takes the intent that the tap started, and follow turns it into the activity
        // that is returned.
        return AppRunner.follow(AppRunner.nextStarted());
    }
}
