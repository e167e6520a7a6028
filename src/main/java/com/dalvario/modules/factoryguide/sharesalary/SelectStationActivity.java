/*
 * Lets the user pick a job station for the company stored in the app under the key "cdpcompany",
 * then returns the choice as the activity result. The stations list is shared by reference:
 * StationAdapter displays it, and StationBiz.loadJobs clears and refills it before calling
 * onSucess. onSucess only switches the status view and notifies the adapter. initEvents relies on
 * stationList and statusView having been set in initViews.
 */
package com.dalvario.modules.factoryguide.sharesalary;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;
import com.dalvario.modules.factoryguide.sharesalary.biz.StationBiz;
import com.dalvario.modules.factoryguide.sharesalary.model.StationBean;
import com.dalvario.widget.common.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class SelectStationActivity extends CustomBaseActivity<StationBiz> implements StationView {
    private ListView stationList;
    private FactoryBean factory;
    /**
     * Shared with StationAdapter and filled by StationBiz. Replace its contents, never the
     * reference, or the adapter will keep showing the old list.
     */
    private List<StationBean> stations = new ArrayList<>();
    private StationAdapter adapter;
    private MultipleStatusView statusView;

    @Override
    public StationBiz createBiz() {
        return new StationBiz(this);
    }

    @Override
    protected void initViews() {
        getViewByID(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        stationList = (ListView) getViewByID(R.id.station_list);
        statusView = (MultipleStatusView) getViewByID(R.id.select_job_mu);
    }

    @Override
    protected void initEvents() {
        setActTitle("选择岗位");
        factory = (FactoryBean) BaseApp.getInstance().getDataTable("cdpcompany", true);
        adapter = new StationAdapter(stations);
        stationList.setAdapter(adapter);
        // Without a stored company there is nothing to load, so the empty state is shown and no
        // request is made.
        if (factory != null) {
            statusView.showLoading();
            mvpBiz.loadJobs(stations, factory.secret_id);
        } else {
            statusView.showEmpty();
        }
        stationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map directly onto stations because the adapter is backed by the same
                // list.
                setActicityResult(stations.get(position));
                finish();
            }
        });

        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no company, retry does nothing and the status view stays as it was.
                if (factory != null) {
                    statusView.showLoading();
                    mvpBiz.loadJobs(stations, factory.secret_id);
                }
            }
        });
    }

    @Override
    public void onError(String msg) {
        statusView.showError();
        showShortToast(msg);
    }

    @Override
    public void onSucess(List<StationBean> jobs) {
        statusView.showContent();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.select_station_layout;
    }

    class StationAdapter extends BaseListAdapter {

        public StationAdapter(List<StationBean> list) {
            super(list, R.layout.stationlist_item, true);
        }

        @Override
        public void onBindViewHolder(ViewHolderHelper helper, Object data, int position, View convertView) {
            bindItem(helper, (StationBean) data, position, convertView);
        }

        public void bindItem(ViewHolderHelper helper, StationBean bean, int position, View convertView) {
            helper.setText(R.id.tv_name, (CharSequence) bean.name).setText(R.id.tv_desc, (CharSequence) bean.desc);
        }
    }
}
