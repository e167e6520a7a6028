/*
 * Factory picker. On open it asks SearchFactoryBiz for hot keywords and shows them as tappable
 * chips. A search clears the shared factories list and hands it to the biz, which fills it before
 * calling setSearchResult. Tapping a result stamps the caller's source on it, routes it by
 * CdpFrom.from, and closes this page. The create link forwards the same CdpFrom.
 */
package com.dalvario.modules.factoryguide.searchfactory;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.callback.ResultCallback;
import com.dalvario.model.CdpFrom;
import com.dalvario.modules.factoryguide.comment.CdpCommentActivity;
import com.dalvario.modules.factoryguide.searchfactory.adapter.FactoryAdapter;
import com.dalvario.modules.factoryguide.searchfactory.biz.SearchFactoryBiz;
import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;
import com.dalvario.modules.factoryguide.searchfactory.model.KeywordsBean;
import com.dalvario.modules.factoryguide.sharesalary.ShareSalaryActivity;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.srecyclerview.SRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索工厂：热门搜索词和按名称搜索。选中的工厂按 "cdp_from" 的 from 交出去：
 * 1、2 打开点评，3 打开晒工资，4、5 把工厂发到 EventBus 后关闭。找不到时可去创建工厂（CreateFactoryActivity，同样按 from 交出）。
 */
public class SearchFactoryActivity extends CustomBaseActivity<SearchFactoryBiz> implements SearchFactoryView {
    private EditText searchEdit;
    private TextView searchButton;
    private LinearLayout keywordsLayout;
    private TextView emptyText;
    private TextView createText;
    private SRecyclerView resultList;
    private FactoryAdapter adapter;
    /**
     * Backs the adapter and is passed to searchFactory to be filled in place, so it must stay the
     * same list object.
     */
    private final List<FactoryBean> factories = new ArrayList<>();
    private CdpFrom cdpFrom;

    @Override
    public SearchFactoryBiz createBiz() {
        return new SearchFactoryBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_factory;
    }

    @Override
    protected void initViews() {
        searchEdit = (EditText) findViewById(R.id.et_search_factory);
        searchButton = (TextView) findViewById(R.id.tv_search_factory_go);
        keywordsLayout = (LinearLayout) findViewById(R.id.ll_hot_keywords);
        emptyText = (TextView) findViewById(R.id.tv_search_factory_empty);
        resultList = (SRecyclerView) findViewById(R.id.rv_search_factory);
        createText = (TextView) findViewById(R.id.tv_search_factory_create);
    }

    @Override
    protected void initEvents() {
        setActTitle("选择工厂");
        Object from = getIntentObject("cdp_from", true);
        // Without a CdpFrom extra a default one is used, so onFactorySelected never reads a null.
        cdpFrom = from instanceof CdpFrom ? (CdpFrom) from : new CdpFrom();
        resultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FactoryAdapter(factories, this);
        adapter.setListener(new FactoryAdapter.FactorySelectListener() {
            @Override
            public void onSelect(FactoryBean bean) {
                if (bean != null) {
                    onFactorySelected(bean);
                }
            }
        });
        resultList.setAdapter(adapter);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchEdit.getText().toString());
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search action and the unspecified action start a search; other actions
                // are left to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    search(searchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });
        createText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchFactoryActivity.this, CreateFactoryActivity.class);
                intent.putExtra("cdp_from", cdpFrom);
                startActivity(intent);
            }
        });
        mvpBiz.loadHotKeywords("");
    }

    private void search(String key) {
        // Blank or whitespace-only input is rejected before any request; the trimmed text is what
        // gets searched.
        if (StringUtil.isEmpty(key) || StringUtil.isEmpty(key.trim())) {
            showShortToast("请输入工厂名称");
            return;
        }
        hideKeyboard();
        showLoadingDialog("搜索中..", false);
        // Old results are cleared and redrawn at once, so stale rows do not show while the request
        // runs.
        factories.clear();
        adapter.notifyDataSetChanged();
        mvpBiz.searchFactory(factories, key.trim(), "");
    }

    private void onFactorySelected(FactoryBean bean) {
        // The caller's source replaces whatever source the result came with, so the next page sees
        // where the user started.
        bean.source = cdpFrom.source;
        // Example: from 3 opens ShareSalaryActivity with the factory under cdpcompany, while 4, 5
        // or any value other than 1 to 3 posts it on EventBus.
        switch (cdpFrom.from) {
            case 1:
            case 2:
                // The result callback is empty and this page finishes straight away, so nothing
                // comes back here.
                startActForResult(CdpCommentActivity.class, bean, "cdpcompany", new ResultCallback() {
                    @Override
                    public void onReceived(Object data) {
                    }
                });
                finish();
                break;
            case 3:
                startActForResult(ShareSalaryActivity.class, bean, "cdpcompany", new ResultCallback() {
                    @Override
                    public void onReceived(Object data) {
                    }
                });
                finish();
                break;
            default:
                EventBus.getDefault().post(bean);
                finish();
                break;
        }
    }

    @Override
    public void setSearchKeywords(List<KeywordsBean> keywords) {
        // Old chips are removed first, so a repeated call replaces them instead of appending; a
        // null list leaves the area empty.
        keywordsLayout.removeAllViews();
        if (keywords == null) {
            return;
        }
        for (final KeywordsBean bean : keywords) {
            // Null entries and blank keywords are skipped, so no empty chips appear.
            if (bean == null || StringUtil.isEmpty(bean.keyword)) {
                continue;
            }
            TextView word = (TextView) getLayoutInflater().inflate(R.layout.search_factory_keyword_item, keywordsLayout, false);
            word.setText(bean.keyword);
            word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Filling the box too keeps the visible text equal to the query.
                    searchEdit.setText(bean.keyword);
                    search(bean.keyword);
                }
            });
            keywordsLayout.addView(word);
        }
    }

    @Override
    public void keywordsError(String msg) {
    }

    @Override
    public void setSearchResult(List<FactoryBean> factories, String province) {
        removeLoadDialog();
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(this.factories.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void searchError(String msg) {
        // Closes the loading dialog opened in search and shows the message; the list stays
        // cleared.
        removeLoadDialog();
        showShortToast(msg);
    }
}
