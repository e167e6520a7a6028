/*
 * Lets the user pick a company (factory) to bind, either from recommended and nearby lists or from
 * a paged keyword search. At start-up it requests the device location and asks the presenter for
 * recommended and nearby companies, which come back through setRecommendNearFactory. A search
 * hands the presenter the same list the search adapter displays, and setSearchFactory only
 * refreshes views. Tapping an entry in any of the three lists leads to a confirmation dialog and
 * then a bind request, whose outcome returns through setBindFactory or bindError. initEvents wires
 * listeners onto the views looked up in initViews, so it needs those fields set first.
 */
package com.dalvario.dgq.bindcompany;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.SafeClickListener;
import com.dalvario.app.offlinepkg.OfflinePkgUtils;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.bindcompany.adapter.CompanyAdapter;
import com.dalvario.dgq.bindcompany.presenter.CompanyBindPresenter;
import com.dalvario.dgq.bindcompany.model.BindCompanyBean;
import com.dalvario.dgq.bindcompany.model.CompanyInfoBean;
import com.dalvario.dgq.location.baidu.LocationHelper;
import com.dalvario.model.BaiduLocation;
import com.dalvario.model.H5Result;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.ConfirmDialog;
import com.dalvario.widget.srecyclerview.SRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindCompanyActivity extends CustomBaseActivity<CompanyBindPresenter> implements View.OnClickListener, BindCompanyView {
    private EditText searchEditText;
    private ImageView backButton;
    private TextView searchFactoryButton;
    private LinearLayout recommendLayout;
    private LinearLayout nearFactoryLayout;
    private LinearLayout noRecommendNearLayout;
    private LinearLayout searchResultLayout;
    private LinearLayout searchNoResultLayout;
    private SRecyclerView searchRecyclerView;
    private SRecyclerView recommendRecyclerView;
    private SRecyclerView nearRecyclerView;
    private NestedScrollView scrollView;
    private CompanyAdapter recommendAdapter;
    private CompanyAdapter nearAdapter;
    private CompanyAdapter searchAdapter;

    private InputMethodManager inputMethodManager;

    private List<CompanyInfoBean> recommendList = new ArrayList<>();
    private List<CompanyInfoBean> nearList = new ArrayList<>();
    private List<CompanyInfoBean> searchResultList = new ArrayList<>();
    /**
     * Analytics properties for the "cdpSearch" event, filled by setSa and sent when a first page
     * of search results arrives; keys are overwritten, not reset, between searches.
     */
    private JSONObject sensorsProps;
    /**
     * The last submitted search text; pull-to-refresh and paging reuse it, so editing the box
     * without submitting does not change what they fetch.
     */
    private String searchKeyword;

    /**
     * Y position of the last ACTION_DOWN on the scroll view, measured against by ACTION_MOVE
     * events to decide when to hide the keyboard.
     */
    private float touchStartY;
    /**
     * Read from the "is_bind" intent extra; it picks which of the two completion paths
     * setBindFactory takes.
     */
    private boolean isBindRequest;

    @Override
    public CompanyBindPresenter createBiz() {
        return new CompanyBindPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bind_company;
    }

    @Override
    protected void setStartusBar() {
        setWhiteStatusBar();
        // The keyboard option is enabled here so the immersion status bar setup does not keep the
        // layout from reacting to the soft keyboard.
        mImmersionBar.keyboardEnable(true, 16).init();
    }

    @Override
    protected void initViews() {
        this.searchEditText = getViewByID(R.id.et_search_content);
        this.backButton = getViewByID(R.id.iv_back);
        this.searchFactoryButton = getViewByID(R.id.tv_search_factory);
        this.recommendLayout = getViewByID(R.id.ll_recommend);
        this.nearFactoryLayout = getViewByID(R.id.ll_near_factory);
        this.noRecommendNearLayout = getViewByID(R.id.ll_no_recommend_near);
        this.searchResultLayout = getViewByID(R.id.ll_search_result);
        this.searchNoResultLayout = getViewByID(R.id.ll_search_no_result);
        this.searchRecyclerView = getViewByID(R.id.recycler_view);
        this.recommendRecyclerView = getViewByID(R.id.rv_recommend);
        this.nearRecyclerView = getViewByID(R.id.rv_near);
        this.scrollView = getViewByID(R.id.scroll_view);
    }

    @Override
    protected void initEvents() {

        isBindRequest = getIntent().getBooleanExtra("is_bind", false);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // IME_ACTION_UNSPECIFIED is accepted too, so an Enter key that reports no specific
                // action also starts a search.
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    showLoadingDialog("搜索中..", false);
                    searchKeyword = searchEditText.getText().toString();
                    // The list is cleared before the request because the presenter fills this same
                    // list, which the adapter also displays; the empty cursor asks for the first
                    // page.
                    searchResultList.clear();
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    mvpBiz.searchFactory(searchResultList, searchKeyword, "");
                    setSa("searchWord", searchKeyword);
                    // Dropping focusability removes focus from the box after a search; the click
                    // listener below turns it back on when the user taps the field again.
                    searchEditText.setFocusable(false);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    }
                    showSearchResultLayout();
                    return true;
                }
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String content = searchEditText.getText().toString();
                // The search button is enabled only when the text has a non-whitespace character:
                // "" and "   " both leave it unclickable and grey, "ab " enables it.
                if (StringUtil.isEmpty(content)) {
                    searchFactoryButton.setClickable(false);
                    searchFactoryButton.setTextColor(Color.parseColor("#747474"));
                } else {
                    if (StringUtil.isEmpty(content.trim())) {
                        searchFactoryButton.setClickable(false);
                        searchFactoryButton.setTextColor(Color.parseColor("#747474"));
                    } else {
                        searchFactoryButton.setClickable(true);
                        searchFactoryButton.setTextColor(Color.parseColor("#191919"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Both focusable flags must be restored because a search turns focusability off;
                // requestFocus would fail on an unfocusable view.
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                searchEditText.findFocus();
                inputMethodManager.showSoftInput(searchEditText, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        loadLocationAndNearby();

        backButton.setOnClickListener(this);
        // Same search sequence as the keyboard action, behind a SafeClickListener; it calls
        // searchAdapter without a null check, which holds because the adapter is created later in
        // this method, before any click can arrive.
        searchFactoryButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                showLoadingDialog("搜索中..", false);
                searchKeyword = searchEditText.getText().toString();
                searchResultList.clear();
                searchAdapter.notifyDataSetChanged();
                mvpBiz.searchFactory(searchResultList, searchKeyword, "");
                setSa("searchWord", searchKeyword);

                searchEditText.setFocusable(false);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                }
                showSearchResultLayout();
            }
        });
        // setOnClickListener makes a view clickable, so the disabled state has to be set after it;
        // the text watcher re-enables it once real text is typed.
        searchFactoryButton.setClickable(false);
        sensorsProps = new JSONObject();

        searchRecyclerView.setLoadListener(new SRecyclerView.LoadListener() {
            @Override
            public void refresh() {
                searchResultList.clear();
                searchAdapter.notifyDataSetChanged();
                mvpBiz.searchFactory(searchResultList, searchKeyword, "");
                setSa("searchWord", searchKeyword);
            }

            @Override
            public void loading() {
                if (searchResultList != null && searchResultList.size() > 0) {
                    mvpBiz.searchFactory(searchResultList, searchKeyword, searchResultList.get(searchResultList.size() - 1).xid);
                } else {
                    mvpBiz.searchFactory(searchResultList, searchKeyword, "");
                }
            }
        });

        // The adapter wraps searchResultList itself, which is why updates made to that list by the
        // presenter show up after notifyDataSetChanged.
        searchAdapter = new CompanyAdapter(searchResultList, context);
        searchRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setItemClickListener(new CompanyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(CompanyInfoBean companyInfoBean) {
                confirmBindCompany(companyInfoBean);
            }
        });

        recommendAdapter = new CompanyAdapter(recommendList, context);
        recommendRecyclerView.setNestedScrollingEnabled(false); //禁止滑动
        setLayoutManager(recommendRecyclerView);
        recommendRecyclerView.setAdapter(recommendAdapter);

        recommendAdapter.setItemClickListener(new CompanyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(CompanyInfoBean companyInfoBean) {
                confirmBindCompany(companyInfoBean);
            }
        });

        nearAdapter = new CompanyAdapter(nearList, context);
        nearRecyclerView.setNestedScrollingEnabled(false); //禁止滑动
        setLayoutManager(nearRecyclerView);
        nearRecyclerView.setAdapter(nearAdapter);
        nearAdapter.setItemClickListener(new CompanyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(CompanyInfoBean companyInfoBean) {
                confirmBindCompany(companyInfoBean);
            }
        });

        // Hide the soft keyboard once the user drags the list far enough
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY();
                        float absY = Math.abs(moveY - touchStartY);
                        if (absY > 30) {
                            if (inputMethodManager.isActive()) {
                                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Configures a list to sit inside the outer NestedScrollView: auto-measure lets it size to its
     * full content, and disabling nested scrolling leaves all scrolling to the outer view.
     */
    public void setLayoutManager(SRecyclerView srv) {
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        srv.setLayoutManager(manager);
        srv.setHasFixedSize(true);
        srv.setNestedScrollingEnabled(false); //禁止滑动
    }

    /**
     * A null entry is ignored and an already bound company only shows a toast; otherwise the
     * dialog message lists the name, plus an address line when one exists, and the company's
     * secret_id is what gets sent for binding.
     */
    private void confirmBindCompany(final CompanyInfoBean companyInfoBean) {
        if (companyInfoBean != null) {
            if (companyInfoBean.is_bind) {
                showShortToast("亲,这个厂已经绑定了哦");
            } else {
                if (StringUtil.isEmpty(companyInfoBean.address)) {
                    showBindConfirmDialog("名称：" + companyInfoBean.name, companyInfoBean.secret_id);
                } else {
                    showBindConfirmDialog("名称：" + companyInfoBean.name + "\n地址：" + companyInfoBean.address, companyInfoBean.secret_id);
                }

            }
        }
    }


    /**
     * Switches the screen into search mode before any results arrive; setSearchFactory later
     * decides between the result list and the no-result layout.
     */
    private void showSearchResultLayout() {
        searchResultLayout.setVisibility(View.VISIBLE);
        recommendLayout.setVisibility(View.GONE);
        nearFactoryLayout.setVisibility(View.GONE);
        noRecommendNearLayout.setVisibility(View.GONE);
        searchNoResultLayout.setVisibility(View.GONE);
    }

    /**
     * setup is called after show and after the callback is attached; confirming starts the bind
     * request with the given secret id and closes the dialog, and the result arrives through
     * setBindFactory or bindError.
     */
    private void showBindConfirmDialog(String message, final String secretId) {
        final ConfirmDialog dialog = new ConfirmDialog(this, "请确认绑定信息", message, "确定", "取消");
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                showLoadingDialog("加载中...", false);
                mvpBiz.bindFactory(secretId);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setup();
    }

    @Override
    public void setRecommendNearFactory(BindCompanyBean bindCompanyBean) {
        removeLoadDialog();
        boolean isEmptyRecommend = bindCompanyBean.recommend_list.size() == 0 ? true : false;
        boolean isEmptyNear = bindCompanyBean.nearby_list.size() == 0 ? true : false;

        if (isEmptyRecommend && isEmptyNear) {
            scrollView.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
            nearFactoryLayout.setVisibility(View.GONE);
            noRecommendNearLayout.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
        }

        if (isEmptyRecommend) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendList.addAll(bindCompanyBean.recommend_list);
            recommendAdapter.notifyDataSetChanged();
        }
        if (isEmptyNear) {
            nearFactoryLayout.setVisibility(View.GONE);
        } else {
            nearFactoryLayout.setVisibility(View.VISIBLE);
            nearList.addAll(bindCompanyBean.nearby_list);
            nearAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setSearchFactory(List<CompanyInfoBean> list, String menu) {
        removeLoadDialog();
        searchAdapter.notifyDataSetChanged();
        if (StringUtil.isEmpty(menu)) {
            searchRecyclerView.refreshComplete();
            if (searchResultList != null && searchResultList.size() > 0) {
                setSa("searchResults", "有结果");
            } else {
                setSa("searchResults", "无结果");
            }
            if (sensorsProps != null) {
                EventTracker.track("cdpSearch", sensorsProps);
            }
        } else {
            searchRecyclerView.loadingComplete();
        }

        // Visibility follows the total list size, so a later page that adds nothing still keeps
        // earlier results on screen.
        if (searchResultList != null) {
            if (searchResultList.size() == 0) {
                searchNoResultLayout.setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.GONE);
            } else {
                searchNoResultLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
            }
        } else {
            searchNoResultLayout.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBindFactory(String menu) {
        removeLoadDialog();
        if (isBindRequest) {
            EventBus.getDefault().post(new H5Result(1));
            finish();
        } else {
            EventBus.getDefault().post(new BindCompanyBean());
            Intent intent = new Intent(context, WhiteWebviewActivity.class);
            String html = OfflinePkgUtils.getIndexHtmlPath(context);
            // If no offline index path is available the intent carries no "loadurl" extra and the
            // web view activity starts without a URL from here.
            if (!StringUtil.isEmpty(html)) {
                String path = "file:///";
                String fullPath = path + html;
                String url = fullPath + "?menu=config&value=%E6%8D%A2%E7%BB%91%E5%B7%A5%E5%8E%82&bind=1#/bind";
                intent.putExtra("loadurl", url);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void error(String error) {
        removeLoadDialog();
        showShortToast(error);
    }

    @Override
    public void searchError(String error) {
        removeLoadDialog();
        searchRecyclerView.refreshComplete();
        searchRecyclerView.loadingComplete();
        showShortToast(error);
    }

    @Override
    public void bindError(String error) {
        removeLoadDialog();
        showShortToast(error);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The loading dialog stays up until a presenter callback removes it; if location fails, the
     * request still goes out with an empty city and 0.0 coordinates so the screen gets
     * recommendations without a position.
     */
    private void loadLocationAndNearby() {
        showLoadingDialog("搜索中..", false);

        LocationHelper.getInstance(context).requestLocation(new LocationHelper.LocationCallback() {

            @Override
            public void onLocation(BaiduLocation baiduLocation) {
                mvpBiz.loadRecommendNearFactory(baiduLocation.city, baiduLocation.lat, baiduLocation.lng);
            }

            @Override
            public void onError(int code) {
                mvpBiz.loadRecommendNearFactory("", 0.0, 0.0);
            }
        });
    }

    /**
     * Adds or overwrites one analytics property; a JSONException is only printed and the property
     * is skipped.
     */
    public void setSa(String key, String value) {
        if (sensorsProps != null) {
            try {
                sensorsProps.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
