/*
 * Shows a dialog with no window title that lists string options through WageOptionAdapter, with
 * the given current value passed in for marking, and hands the tapped string to an
 * OnSelectListener. The constructor only stores its arguments, and the views are built in
 * onCreate. The caller sets the listener and dismisses the dialog itself.
 */
package com.dalvario.app.WageStrip.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.WageStrip.adapter.WageOptionAdapter;
import com.dalvario.dgq.view.AutoListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class WageListDialog extends Dialog {
    private Context context;
    private AutoListView listView;
    private TextView titleView;
    private OnSelectListener listener;
    /**
     * The same list feeds the adapter and the click lookup, so a clicked position always maps to
     * the string the row shows.
     */
    private List<String> items;
    private String title;
    private String selectedValue;

    public WageListDialog(Context context, String title, List<String> items, String selectedValue) {
        super(context);
        this.items = items;
        this.context = context;
        this.title = title;
        this.selectedValue = selectedValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs from onCreate, which happens on the first show(), so the title, items and
        // selected value must already be set by the constructor.
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.wage_list_dialog, null);
        setContentView(view);
        listView = (AutoListView) view.findViewById(R.id.listviewdialog_alv);
        titleView = (TextView) view.findViewById(R.id.wage_list_title);
        titleView.setText(title);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The dialog takes 80% of the screen width, and the cast truncates: a 1080 px wide screen
        // gives 864 px.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        WageOptionAdapter adapter = new WageOptionAdapter(items, selectedValue);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog stays open after a pick, and the listener is read only at click time,
                // so setting it after show() still works.
                listener.onSelect(items.get(position));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(String data);
    }
}
