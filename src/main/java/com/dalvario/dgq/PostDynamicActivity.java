package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.AddFriend.view.AddFriendActivity;
import com.dalvario.dgq.recommend.adapter.DynamicAdapter;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.http.JsonUtils;
import com.dalvario.dgq.http.PostRequest;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.json.parser.DynamicParser;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */
@SuppressLint("HandlerLeak")
public class PostDynamicActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView screenButton;
    private TextView titleView;
    AutoListView listView;
    DynamicAdapter adapter;
    private FavorLayout favorLayout;
    List<PostDanymic> dynamics;
    private DynamicParser parser;
    /**
     * Has no behaviour beyond the default handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_post_dynamic);
        initViews();
        initData();
    }

    @Override
    protected final void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_back);
        titleView.setText("动态");
        screenButton = (TextView) findViewById(R.id.tv_found_screen);
        favorLayout = (FavorLayout) findViewById(R.id.fl_like_bg);
        listView = (AutoListView) findViewById(R.id.alv_dynamic);
    }

    @Override
    protected final void initData() {
        parser = new DynamicParser();
        dynamics = new ArrayList<>();
        screenButton.setVisibility(View.VISIBLE);
        screenButton.setBackgroundResource(R.drawable.dgq_square_add);
        I1007Show i1007showtype = I1007Show.dynamic;
        listView.setRefreshMode(ALVRefreshMode.BOTH);
        listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh(Object pageObject) {
                loadData(ListenerType.onRefresh, listView, dynamics, adapter);
            }
        });
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad(Object pageObject) {
                // 滚动到底部时加载更多
                loadData(ListenerType.onLoad, listView, dynamics, adapter);
            }
        });
        // The first load uses refresh mode, so it requests the first page and follows the
        // clear-then-fill path.
        loadData(ListenerType.onRefresh, listView, dynamics, adapter);
        listView.setAdapter(adapter);
        backButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);
    }

    private int pageId;

    private void loadData(final ListenerType listenerType, final AutoListView listview, final List<PostDanymic> list, final DynamicAdapter listAdapter) {
        // pageInfo chooses the page from the listener type: refresh restarts at the first page and
        // load advances to the next.
        pageId = listview.pageInfo.getPageID(listenerType);
        PostRequest postRequest = ApiUrls.getDynamics(pageId);
        RequestSender.send(postRequest, new JLLHttpRequestCallBackListener() {
            public void onStartRequest() {}

            public void onEndRequest() {}

            public void onSuccess(Object result) {
                String msg = JsonUtils.getString(result, "msg");
                int code = JsonUtils.getInt(result, "code");
                // Only code 0 carries a "c" payload to parse. Any other code just shows msg.
                if (code == 0) {
                    Object c = JsonUtils.getObject(result, "c");
                    handleResult(listenerType, c, listview, list, listAdapter);
                } else {
                    ToastUtil.getInstanse().showToast(msg);
                }
            }

            public void onSystemError(Context context, String msg) {
                ToastUtil.showToastSystemError(context, msg);
            }

            public void onFailure(String error, String msg) {
                ToastUtil.getInstanse().showToast("");
            }
        });
    }

    /**
     * Static, so it changes only the list and adapter passed in, never this activity's fields.
     */
    protected static void handleResult(ListenerType type, Object data, AutoListView listview, List<PostDanymic> list, DynamicAdapter listAdapter) {
        int endMark = JsonUtils.getInt(data, "endMark");
        // Refresh replaces the contents, while load appends to them.
        if (type.equals(ListenerType.onRefresh)) {
            list.clear();
        }
        // 接口返回数据解析
        List<PostDanymic> postDanymicList = new ArrayList<PostDanymic>();
        postDanymicList = DynamicParser.parseList(postDanymicList, data);
        list.addAll(postDanymicList);
        // Header and scan entries are added only on refresh, so paging never repeats them.
        if (type.equals(ListenerType.onRefresh)) {
            PostDanymic postDynamic = new PostDanymic();
            postDynamic = DynamicParser.parseItem(postDynamic, data);
            if (postDynamic != null) {
                // Type 6 marks the header entry, which always goes at index 0.
                postDynamic.type=6;
                list.add(0, postDynamic);
            }
            //扫描列表
            List<PostDanymic> scanList = new ArrayList<>();
            scanList = DynamicParser.parseScanList(scanList, data);
            if (scanList.size()>0) {
                PostDanymic scanDanymic = new PostDanymic();
                scanDanymic.type=8;
                scanDanymic.scanInfoList.addAll(scanList);
                // The scan block (type 8) goes at index 4, or at the end of shorter lists. With a
                // header plus 10 posts it follows the header and 3 posts. With a header plus 1
                // post it lands at index 2.
                list.add(Math.min(4, list.size()), scanDanymic);
            }
        }
        // endMark tells the list whether more pages can be loaded.
        listview.setEndMark(endMark);
        // Notified once, after every insert, so the list redraws only one time.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.tv_found_screen:
            openActivity(AddFriendActivity.class);
            break;
        }
    }
}
