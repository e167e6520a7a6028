/*
 * Shows the read list in an AutoListView and switches a MultipleStatusView between its loading,
 * content and error states. initViews finds the views and initEvents creates the two lists.
 * initData then builds the adapter over displayedReads, connects the refresh, load-more, click and
 * retry handlers to the presenter, and starts the first refresh. The presenter calls back through
 * showList, setEndMark and showError. hotReads holds only the latest page, while displayedReads
 * collects everything the adapter shows.
 */
package com.dalvario.business_dgq.haokan.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dalvario.business_dgq.R;
import com.dalvario.business_dgq.base.DgqBaseLazyFragment;
import com.dalvario.business_dgq.haokan.adapter.ReadAdapter;
import com.dalvario.business_dgq.haokan.presenter.ReadPresenter;
import com.dalvario.business_dgq.haokan.model.Read;
import com.dalvario.common.base.BaseBiz;
import com.dalvario.common.bean.Event;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.common.utils.SaUtil;
import com.dalvario.common.utils.ToastUtil;
import com.dalvario.widget.common.MultipleStatusView;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReadFragment extends DgqBaseLazyFragment implements ReadView {
    private AutoListView listView;
    private ReadAdapter adapter;
    /**
     * Becomes true after the first page arrives. Until then, an error replaces the whole screen
     * with the error state.
     */
    private boolean hasLoaded = false;

    private MultipleStatusView statusView;
    private RelativeLayout errorView;

    /**
     * The latest page received, which also supplies the load-more cursors.
     */
    private List<Read> hotReads;
    /**
     * The list the adapter reads from, so it must only be changed in place and never reassigned.
     */
    private List<Read> displayedReads;
    private OnThreadClickListener itemClickListener;

    @Override
    public BaseBiz createBiz() {
        return createPresenter();
    }


    public static ReadFragment newInstance(){
        Bundle args=new Bundle();
        ReadFragment fragment=new ReadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ReadPresenter createPresenter() {
        return new ReadPresenter(this, context);
    }


    @Override
    protected int getLayoutID() {
        return R.layout.dgq_read_fragment_layout;
    }

    @Override
    protected void initViews(View rootView) {
        statusView = (MultipleStatusView) rootView.findViewById(R.id.mu_read);
        listView= (AutoListView) rootView.findViewById(R.id.alv_read);
        errorView = (RelativeLayout) rootView.findViewById(R.id.error_view);
    }

    @Override
    protected void initPrepare() {
    }

    @Override
    protected void initEvents() {
        hotReads = new ArrayList<>();
        displayedReads = new ArrayList<>();
    }

    @Override
    protected boolean initiateEventbus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // scroll back to the top and refresh the list
        if (event.getCode() == 3355443) {
            listView.setHeadviewOpen();
            listView.setSelection(0);
            listView.onRefresh();
        }
    }

    @Override
    public void showList(List<Read> poList, ListenerType type) {
        // Points hotReads at the new page, so the next load-more takes its cursors from this page
        // alone.
        hotReads = poList;
        if(type== ListenerType.onRefresh){
            // A refresh replaces the contents. A load-more appends instead: for example, 20 shown
            // plus a 10-item page gives 30.
            displayedReads.clear();
            displayedReads.addAll(hotReads);
        }else{
            displayedReads.addAll(poList);
        }
        // Needed because the adapter shares displayedReads and is not told about changes any other
        // way.
        adapter.notifyDataSetChanged();
        listView.completeRefresh(true);
        statusView.showContent();
        hasLoaded = true;
    }

    @Override
    protected void onInvisible() {

    }


    @Override
    public void setEndMark(int endMark) {
        listView.setEndMark(endMark);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(msg);
        // After data has been shown, an error only shows a toast and the list stays visible.
        if (!hasLoaded) statusView.showError();
        // Ends the pull indicator on both success and error, so the user can pull again.
        listView.completeRefresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            JSONObject object = new JSONObject();
            if (hotReads != null) {
                // Reports the size of the latest page only, not of everything shown.
                object.put("ReadCOunt", hotReads.size());
                SaUtil.setSaTrack("readEvent", object);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        statusView.showLoading();
        // Needs displayedReads from initEvents to exist already, since the adapter keeps this
        // exact list.
        adapter = new ReadAdapter(getContext(), displayedReads);
        listView.setAdapter(adapter);
        listView.setRefreshMode(ALVRefreshMode.BOTH);
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                String min_th_id;
                String hot_time;

                // The cursors come from the hot_time of the first and last items of the latest
                // page. With no page yet, both are "0".
                if (hotReads != null && hotReads.size() > 0) {
                    min_th_id = hotReads.get(0).hot_time;
                    hot_time = hotReads.get(hotReads.size() - 1).hot_time;
                } else {
                    min_th_id = "0";
                    hot_time = "0";
                }
                ((ReadPresenter) mvpBiz).loadReads(ListenerType.onload, hotReads, min_th_id, hot_time);
            }
        });
        listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ReadPresenter) mvpBiz).loadReads(ListenerType.onRefresh, hotReads, "0", "0");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SaUtil.setSaClickTitle("好看-点击帖子",listView);
                if (itemClickListener!=null){
                    // The position is shifted down by one to map rows onto displayedReads indexes,
                    // which assumes one row comes before the data.
                    itemClickListener.onThreadClick(displayedReads.get(position-1).thid);
                }
            }
        });
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state before the request, so the retry gets visible feedback.
                statusView.showLoading();
                ((ReadPresenter) mvpBiz).loadReads(ListenerType.onRefresh, hotReads, "0", "0");
                SaUtil.setSaClickTitle("好看-重新加载",statusView);
            }
        });
        // Starts the first load through the same refresh path that a user pull uses.
        listView.onRefresh();
    }


    /**
     * Lets the host receive the thid of a tapped post. If no listener is set, taps are only
     * tracked.
     */
    public interface OnThreadClickListener {
        void onThreadClick(int thid);
    }

    public void setItemClickListener(OnThreadClickListener listener){
        itemClickListener = listener;
    }
}
