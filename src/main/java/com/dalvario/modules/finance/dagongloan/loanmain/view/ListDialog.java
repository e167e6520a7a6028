/*
 * Single-choice list dialog that reports the tapped DialogModel to a listener and then closes.
 * initViews finds the AutoListView and inflates a footer row. initEvents does all setup only when
 * the model list is non-empty: it widens the window and, for contact lists, attaches the footer
 * with text from the ContactsCache config. Each tap marks the row selected in the adapter. Any row
 * other than the footer is then passed to ModelSelectListener and the dialog is dismissed.
 */
package com.dalvario.modules.finance.dagongloan.loanmain.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.dagongloan.model.DialogModel;
import com.dalvario.modules.finance.dagongloan.cache.ContactsCache;
import com.dalvario.modules.finance.dagongloan.loanmain.adapter.DialogModelAdapter;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.CustomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Description：列表弹窗
 */
public class ListDialog extends CustomDialog {

    private ModelSelectListener itemListener;
    private AutoListView listView;
    private List<DialogModel> models;
    private DialogModelAdapter adapter;
    private View footerView;
    private TextView bottomText;

    public ListDialog(Context context, List<DialogModel> models) {
        super(context);
        this.models = models;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_dialog;
    }

    @Override
    protected void initViews() {
        listView = (AutoListView) findView(R.id.listviewdialog_alv);
        // Inflated without a parent. It is attached to the list only in the contacts branch of
        // initEvents.
        footerView = getLayoutInflater().inflate(R.layout.dagongloan_loanmain_listviewdialog_bottom, null);
        bottomText = (TextView) footerView.findViewById(R.id.listDialog_bottom_tv);
        // The footer text view itself takes no clicks or focus. Taps on the footer row are still
        // delivered to onItemClick, which tells them apart by position.
        bottomText.setClickable(false);
        bottomText.setFocusable(false);
    }

    @Override
    protected void initEvents() {
        // With null or empty models, no adapter or click listener is installed, so the dialog
        // shows an empty list at its default width.
        if (models != null && models.size() > 0) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: a screen 1080 pixels wide gives a dialog 864 pixels wide.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(params);

            bottomText.setVisibility(View.GONE);
            // Only the first model's type decides whether this is a contacts list. The footer is
            // added here, before setAdapter below, the order older ListView versions require.
            if (models.get(0).modelType.equals("ContactsTitle")) { //联系人列表
                listView.addFooterView(footerView);
                // Cleared first, so an empty contactsDesc leaves the footer blank rather than
                // keeping the layout's text.
                bottomText.setText(""); //初始化text文本
                if (!StringUtil.isEmpty(ContactsCache.getConfig().contactsDesc))
                    bottomText.setText(ContactsCache.getConfig().contactsDesc);
            }
            adapter = new DialogModelAdapter(models, R.layout.dagongloan_loanmain_listviewdialog_item);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Runs for every tap, including the footer row, before the position check
                    // below.
                    adapter.setSelected(true, position);
                    adapter.notifyDataSetChanged();
                    // the footer row sits at position == models.size()
                    if (models != null && position != models.size()) {
                        // With three models, taps at positions 0 to 2 reach here. A tap at
                        // position 3 is the footer; it neither notifies nor dismisses.
                        if (itemListener != null) {
                            itemListener.onModelSelected(models.get(position));
                        }
                        // Dismisses even when no listener is set.
                        dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
    }

    /**
     * Returns this so the listener can be set in a chained call after construction.
     */
    public ListDialog setItemListener(ModelSelectListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    public interface ModelSelectListener {
        void onModelSelected(DialogModel model);
    }
}
