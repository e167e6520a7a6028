/*
 * Bottom-styled dialog that lets the user toggle any number of Response entries in a list, then
 * hands the whole list back on confirm. The constructor keeps the caller's list, and initEvents
 * wraps it in a FactoryAdapter. Each item tap flips that entry's isSelct flag in place, so the
 * caller's own objects carry the choices. The confirm view passes the full list, selected and
 * unselected entries alike, to FactorySelectListener and closes the dialog.
 */
package com.dalvario.modules.finance.dagongloan.loanmain.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.model.Response;
import com.dalvario.modules.finance.dagongloan.loanmain.adapter.FactoryAdapter;
import com.dalvario.widget.CustomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FactorySelectDialog extends CustomDialog implements View
        .OnClickListener {

    /**
     * Keeps a reference to the caller's list, not a copy. The field initializer's empty ArrayList
     * runs before this body and is replaced, so a null argument leaves factories null.
     */
    public FactorySelectDialog(Context context, List<Response> bs_factory) {
        super(context, R.style.bottom_dialog);
        this.factories = bs_factory;
    }

    private FactoryAdapter adapter;
    private ListView listView;
    private TextView confirmButton;

    /**
     * Optional. If it is unset, the confirm view only records the click and the dialog stays open.
     */
    private FactorySelectListener selectListener;
    private List<Response> factories = new ArrayList<Response>();

    @Override
    protected int getLayoutId() {
        return R.layout.home_factory_list;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findView(R.id.lsit_factory);
        confirmButton = (TextView) findView(R.id.dialog_confim);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        adapter = new FactoryAdapter(factories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                // Flips the flag on the tapped entry. notifyDataSetChanged then redraws the rows
                // so the adapter shows the new state.
                if (factories.get(position).isSelct) {
                    factories.get(position).isSelct = false;
                } else {
                    factories.get(position).isSelct = true;
                }
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        for (int i = 0; i < factories.size(); i++) {
            boolean isSelct = factories.get(i).isSelct;
        }
        // Dismissal happens only inside this branch, so callers must call setSelectListener before
        // showing the dialog for confirm to close it.
        if (selectListener != null) {
            selectListener.onFactoriesSelected(factories);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface FactorySelectListener {
        void onFactoriesSelected(List<Response> factoryItems);
    }

    /**
     * Returns this so the listener can be set in a chained call after construction.
     */
    public FactorySelectDialog setSelectListener(FactorySelectListener
                                                         selectListener) {
        this.selectListener = selectListener;
        return this;
    }
}
