/*
 * Launches TestAct, taps its share icon and checks the toast, then checks the result of
 * twoSumSolution1 on one array.
 */
package com.dalvario;

import android.content.Intent;

import com.dalvario.app.R;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The developer test screen; its pair search keeps the last pair that starts at each index. */
@RunWith(RobolectricTestRunner.class)
public class TestActTest {

    @Test
    public void tapSaysDoneAndPairsStartingAtEachIndexAreFound() {
        TestAct act = AppRunner.launch(TestAct.class, new Intent(RuntimeEnvironment.getApplication(), TestAct.class)).get();
        act.findViewById(R.id.iv_share).performClick();
        assertEquals("完了", TestLogin.lastToast());
        // Target 183: index 0 pairs 183 with 0, index 4 pairs -184 with 367, and indexes with no
        // later partner give null.
        assertArrayEquals(new String[]{"(183,0)", null, null, null, "(-184,367)", null},
                act.twoSumSolution1(new int[]{183, 0, 1, 2, -184, 367}, 183));
    }
}
