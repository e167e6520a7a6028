/*
 * Robolectric unit test of ReminderDialogAdapter with no server. The test builds three labels
 * whose ids line up with three row texts, creates each row's CheckBox and checks them in turn. It
 * asserts that the listener receives the ids of the two checked rows as strings, and that a third
 * check is undone with a toast.
 */
package com.dalvario.modules.dagongloan.examine.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.dalvario.app.R;
import com.dalvario.modules.dagongloan.examine.model.PrderPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The review reminder's choices: at most two rows can be checked; each checked row is reported by its label's id.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderDialogAdapterTest {

    @Test
    public void aThirdChoiceIsUndone() {
        // Three labels with ids 11, 12 and 13 line up with the three row texts, so row i reports
        // the id of label i.
        PrderPart part = new PrderPart();
        part.lableInfo = new PrderPart.LableInfo();
        part.lableInfo.cedit = new ArrayList<>();
        for (int id : new int[]{11, 12, 13}) {
            PrderPart.Lable l = new PrderPart.Lable();
            l.id = id;
            part.lableInfo.cedit.add(l);
        }
        ReminderDialogAdapter adapter = new ReminderDialogAdapter(RuntimeEnvironment.getApplication());
        adapter.setPart(part);
        List<String> reported = new ArrayList<>();
        // The listener replaces the recorded list on each report, so the list always holds the
        // latest selection.
        adapter.setListener(ids -> {
            reported.clear();
            reported.addAll(ids);
        });
        adapter.setItems(Arrays.asList("工作不稳定", "收入低", "联系人不认识"));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        CheckBox[] boxes = new CheckBox[3];
        for (int i = 0; i < 3; i++) {
            // Each row is inflated with no view to reuse, and its CheckBox is kept for the checks
            // below.
            boxes[i] = (CheckBox) adapter.getView(i, null, parent).findViewById(R.id.cb);
        }
        boxes[0].setChecked(true);
        boxes[2].setChecked(true);
        // Checking rows 0 and 2 reports the ids of those rows, 11 and 13, as strings in row order.
        assertEquals(Arrays.asList("11", "13"), reported);
        boxes[1].setChecked(true);
        // A third check is reversed at once, the selection stays at two rows, and a toast explains
        // the limit.
        assertFalse(boxes[1].isChecked());
        assertEquals("最多只可以选择两项", ShadowToast.getTextOfLatestToast());
    }
}
