/*
 * Exercises two dialogs on top of a real loan entrance activity, which gives them a window. For
 * the contacts list, the same activity also runs the loan login whose result carries the note. The
 * contacts test reads the note from whichever adapter row has a bottom text view. The factory test
 * taps rows through performItemClick, then checks the selection flags on the same Response objects
 * it passed in and the list handed to the listener on confirm.
 */
package com.dalvario.modules.finance.dagongloan.loanmain.view;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.model.Response;
import com.dalvario.modules.dagongloan.model.DialogModel;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.BackendServer;

import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.next;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The loan screens' list dialogs: a contacts list shows the loan service's note (from the loan login) under it;
 * the factory picker toggles any number of rows and hands back the whole list with the choices marked.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanListDialogsTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * modelType selects the row kind, as "ContactsTitle" and "Contacts" do below.
     */
    private static DialogModel model(String type, String name) {
        DialogModel m = new DialogModel();
        m.modelType = type;
        m.name = name;
        return m;
    }

    @Test
    public void aContactsListShowsTheServicesNote() throws Exception {
        openFromMain();
        Activity entrance = next(DgdEntranceActivity.class);
        // The condition is never true, so waitFor just runs for 1500 ms to give the loan login
        // time to return the note; its result is ignored.
        AppRunner.waitFor(() -> false, 1500);
        ListDialog dialog = new ListDialog(entrance, Arrays.asList(model("ContactsTitle", "父母"), model("Contacts", "配偶")));
        dialog.show();
        AppRunner.run(100);
        ListView list = (ListView) dialog.findViewById(R.id.listviewdialog_alv);
        String note = null;
        // Builds each row's view afresh and keeps the text of the last row that has a bottom view;
        // note stays null if no row has one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView bottom = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.listDialog_bottom_tv);
            if (bottom != null) note = bottom.getText().toString();
        }
        assertEquals("联系人仅用于核实身份，不会打扰他们", note);
    }

    @Test
    public void theFactoryPickerMarksEachTappedRow() throws Exception {
        openFromMain();
        Activity entrance = next(DgdEntranceActivity.class);
        List<Response> factories = new ArrayList<>();
        for (String name : new String[]{"东莞一厂", "东莞二厂", "深圳三厂"}) {
            Response r = new Response();
            r.name = name;
            factories.add(r);
        }
        List<List<Response>> handed = new ArrayList<>();
        FactorySelectDialog dialog = new FactorySelectDialog(entrance, factories).setSelectListener(handed::add);
        dialog.show();
        AppRunner.run(100);
        ListView list = (ListView) dialog.findViewById(R.id.lsit_factory);
        // Taps rows 0, 2, 2 and 1 in that order: row 2 goes on and then off again, so rows 0 and 1
        // end up marked and row 2 unmarked.
        for (int row : new int[]{0, 2, 2, 1}) {
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        ((TextView) dialog.findViewById(R.id.dialog_confim)).performClick();
        assertEquals(3, handed.get(0).size());
        // The flags are read from the test's own Response objects, so the dialog marks them in
        // place.
        assertTrue(factories.get(0).isSelct && factories.get(1).isSelct);
        assertFalse(factories.get(2).isSelct);
    }
}
