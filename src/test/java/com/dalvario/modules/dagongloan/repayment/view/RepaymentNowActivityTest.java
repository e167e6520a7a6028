/*
 * No server is involved: each test builds the screen's input directly and checks what shows right
 * after launch. The plain page takes an OrderNumber in the "order" extra, and the renewal page
 * takes separate string and int extras. Both pages are read through the same repaymentnowactivity_
 * view ids, and the copy buttons are checked through the system clipboard.
 */
package com.dalvario.modules.dagongloan.repayment.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Repaying by transfer: the page shows the order's amount and due date and the remark to copy (name, mobile, 还款);
 * the WeChat tab switches the account to copy. A renewal shows its amount and its remark the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class RepaymentNowActivityTest {

    @Test
    public void theOrdersAmountAndTheRemarkToCopyShow() {
        // Only the fields the page shows are set: name and mobile build the remark, and
        // paymentInfo carries amount and due date.
        OrderNumber order = new OrderNumber();
        order.name = "张三";
        order.mobile = "13912345678";
        order.paymentInfo = new OrderNumber.PaymentInfo();
        order.paymentInfo.payment = "1050.00";
        order.paymentInfo.paymentDueDate = "2027-01-01";
        Activity page = AppRunner.launch(RepaymentNowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RepaymentNowActivity.class).putExtra("order", order)).get();
        // The amount string is shown as given with 元 appended, so "1050.00" becomes "1050.00元"
        // with no reformatting.
        assertEquals("1050.00元", ((TextView) page.findViewById(R.id.repaymentnowactivity_tv_repayment)).getText().toString());
        assertEquals("2027-01-01", ((TextView) page.findViewById(R.id.repaymentnowactivity_tv_day)).getText().toString());

        // The copied remark joins name, a comma and mobile, then 还款 with no separator:
        // "张三,13912345678还款".
        page.findViewById(R.id.repaymentnowactivity_btn_reamrks).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("张三,13912345678还款", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The tab switch is observed only through the copy button's label changing to the WeChat
        // account.
        page.findViewById(R.id.repaymentnowactivity_tv_recommend_dynamic).performClick();
        assertEquals("复制微信账户", ((TextView) page.findViewById(R.id.repaymentnowactivity_btn_repayment_name)).getText().toString());
    }

    @Test
    public void aRenewalShowsItsAmountAndTheRemarkToCopy() {
        // The renewal page takes its values as separate extras, with continueday as an int; the
        // remark it shows is name, comma, mobile, a tab and the remarks extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepaymentNowXuqiActivity.class)
                .putExtra("continuePayment", "70.00").putExtra("userName", "张三").putExtra("phone", "13912345678")
                .putExtra("remarks", "续期7天").putExtra("upmoney", "短信 XQ 到 10690000").putExtra("continueday", 7);
        Activity page = AppRunner.launch(RepaymentNowXuqiActivity.class, intent).get();
        assertEquals("70.00元", ((TextView) page.findViewById(R.id.repaymentnowactivity_tv_repayment)).getText().toString());
        assertEquals("张三,13912345678\t续期7天", ((TextView) page.findViewById(R.id.repaymentnowactivity_tv_)).getText().toString());
        // The page hides iv_payment_5 when it is opened with these extras.
        assertEquals(android.view.View.GONE, page.findViewById(R.id.iv_payment_5).getVisibility());
    }
}
