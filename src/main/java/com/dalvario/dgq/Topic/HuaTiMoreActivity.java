/*
 * Supplies the hooks of the generic paged list for 话题 items. loadPage asks the biz for a page, and
 * the biz replies through showHuaTis, which hands that page to showPage.
 */
package com.dalvario.dgq.Topic;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.business_dgq.flow.model.FlowData;
import com.dalvario.dgq.main.MoreListActivity;

import java.util.List;

/**
 * All 话题 of 打工圈, hottest first, a page at a time; a tap opens the 话题's page.
 */
public class HuaTiMoreActivity extends MoreListActivity<FlowData.HuaTi> {

    @Override
    protected String getTitleText() {
        return "全部话题";
    }

    @Override
    protected void loadPage(int nextPage) {
        mvpBiz.loadHuaTis(nextPage);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.dgq_flow_huati_item;
    }

    @Override
    protected void bindItem(View row, FlowData.HuaTi huati) {
        ((TextView) row.findViewById(R.id.tv_flow_huati_title)).setText("#" + huati.title + "#");
        ((TextView) row.findViewById(R.id.tv_flow_huati_posts)).setText(huati.posts + "帖");
    }

    @Override
    protected void openItem(FlowData.HuaTi huati) {
        Intent intent = new Intent(this, WhiteWebviewActivity.class);
        // Opens the 话题's url in the white web view under the loadurl extra.
        intent.putExtra("loadurl", huati.url);
        startActivity(intent);
    }

    /**
     * The shared view interface also declares topic pages, but this list ignores them.
     */
    @Override
    public void showTopics(int page, List<FlowData.Topic> list) {
    }

    @Override
    public void showHuaTis(int loadedPage, List<FlowData.HuaTi> list) {
        showPage(loadedPage, list);
    }
}
