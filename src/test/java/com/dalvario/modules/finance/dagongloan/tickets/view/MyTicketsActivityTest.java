/*
 * Logs in through the main screen and the loan entrance, and pauses 1500 ms so the loan login can
 * deliver the tickets. It then opens MyTicketsActivity and reads its list adapter. Each Tickets
 * item becomes a string of the spend it needs and the money it takes off, plus the use time when
 * its status is -1. The test expects four such rows, three unused and one used.
 */
package com.dalvario.modules.finance.dagongloan.tickets.view;

import android.content.Intent;
import android.widget.ListAdapter;

import com.dalvario.app.R;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.dagongloan.model.Tickets;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.next;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My tickets: the loan login brings the member's tickets from the stand-in; the page lists them all, each with the money
 * its type takes off and the spend it needs, used ones with their use time.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTicketsActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theMembersTicketsUsedAndUnusedAreListed() throws Exception {
        openFromMain();
        next(DgdEntranceActivity.class);
        // The condition is never true, so this is a fixed 1500 ms pause; its result is ignored.
        AppRunner.waitFor(() -> false, 1500);
        MyTicketsActivity page = AppRunner.launch(MyTicketsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTicketsActivity.class)).get();
        ListAdapter adapter = ((AutoListView) page.findViewById(R.id.alv_mytickets)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The instanceof check skips adapter items that are not tickets, so rows counts
            // tickets only.
            Object item = adapter.getItem(i);
            if (item instanceof Tickets) {
                Tickets t = (Tickets) item;
                // A used ticket with ticketAllMoney 800, ticketMoney 30 and a sortTime beginning
                // "20" becomes "800-30 used 20…".
                rows.add(t.ticketAllMoney + "-" + t.ticketMoney + (t.status == -1 ? " used " + t.sortTime : ""));
            }
        }
        assertEquals(4, rows.size());
        assertTrue(rows.toString(), rows.contains("500-20") && rows.contains("1000-50") && rows.contains("300-10"));
        // Only the prefix is matched, so the rest of the use time may vary.
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("800-30 used 20")));
    }
}
