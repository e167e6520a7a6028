/*
 * Checks the product-description page from the data its launching intent carries alone, with no
 * server started. It launches the page with a name, a term and a yield, then reads every text in
 * the window. It clicks the agreement row and follows the recorded start into the agreement screen
 * to inspect that screen's title and WebView. Finally it clicks the acknowledge button, which must
 * close the page.
 */
package com.dalvario.modules.licai.Main;

import android.content.Intent;
import android.webkit.WebView;

import com.dalvario.app.R;
import com.dalvario.modules.licai.LianLianAndProtocol.XieYiWenBenActivity;
import com.dalvario.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 理财 product's description: the product handed over shows with its yield and term; its agreement opens from the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCommActivityTest {

    @Test
    public void aProductsDescriptionAndItsAgreement() throws Exception {
        // The term goes in as an int and the yield as a string. The page must add the units
        // itself, so 30 shows as 30天 and 8.5 shows as 8.5%.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCommActivity.class)
                .putExtra("productName", "稳盈30天").putExtra("deadline", 30).putExtra("annualizedYield", "8.5");
        ProductCommActivity product = AppRunner.launch(ProductCommActivity.class, intent).get();
        java.util.List<String> texts = AppRunner.texts(product.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("产品详情", "稳盈30天简介", "8.5%", "30天")));
        // The description body is matched only by its prefix, so the rest of its wording can
        // change without breaking this check.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("稳盈30天是示例应用")));

        product.findViewById(R.id.ll_product_comm_xianqin).performClick();
        // The click only records a start intent. AppRunner.follow then builds the target activity
        // from that intent, so its own views can be examined.
        Intent next = AppRunner.nextStarted();
        assertEquals(XieYiWenBenActivity.class.getName(), next.getComponent().getClassName());
        XieYiWenBenActivity xieyi = (XieYiWenBenActivity) AppRunner.follow(next);
        assertTrue(AppRunner.texts(xieyi.getWindow().getDecorView()).contains("协议范本"));
        // The Robolectric shadow reports the last URL given to the WebView. Only the path ending
        // is checked, so the host part may vary.
        assertTrue(shadowOf((WebView) xieyi.findViewById(R.id.wv_lc)).getLastLoadedUrl().endsWith("/web/licai/xieyi.html"));

        product.findViewById(R.id.btn_product_know).performClick();
        // isFinishing is true once finish() has been called, so this proves the acknowledge button
        // closes the page.
        assertTrue(product.isFinishing());
    }
}
