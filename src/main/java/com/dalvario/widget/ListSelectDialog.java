/*
 * Bottom sheet on CustomDialog that shows a title over a ListView backed by an ArrayAdapter of the
 * given items. initViews builds the list and its click handler; initEvents wires the cancel button
 * and the cancel listener. A pick dismisses and then reports. The cancel button and the back key
 * both go through cancel(), and so reach onCancel.
 */
package com.dalvario.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;

import java.util.List;

/**
 * A bottom sheet that lists choices under a title; the current choice is marked. Picking one tells
 * the listener its text and position and closes the sheet; the cancel button or back calls onCancel.
 */
public class ListSelectDialog extends CustomDialog {
    private final String title;
    private final List<String> items;
    /**
     * Matched with equals against each item, so every duplicate of this text is marked.
     */
    private final String selected;
    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelected(String content, int position);

        void onCancel();
    }

    public ListSelectDialog(Context context, String title, List<String> items, String selected) {
        super(context, R.style.bottom_dialog);
        this.title = title;
        this.items = items;
        this.selected = selected;
    }

    /**
     * Returns this for chaining.
     */
    public ListSelectDialog setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_list_select_dialog;
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView titleText = findView(R.id.tv_list_select_title);
        titleText.setText(title);
        ListView listView = findView(R.id.lv_list_select);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.widget_list_select_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter inflates or reuses the row and sets its text. The colour is set
                // on every call because a reused row keeps its old colour.
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Null items are never marked, and a null selected marks nothing.
                boolean current = items.get(position) != null && items.get(position).equals(selected);
                view.setTextColor(current ? Color.parseColor("#046fdb") : Color.parseColor("#333333"));
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dismiss() does not fire the cancel listener, so a pick reports only
                // onItemSelected.
                dismiss();
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelected(items.get(position), position);
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        findView(R.id.tv_list_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel() rather than dismiss() so the OnCancelListener below fires, as it
                // does for the back key.
                cancel();
            }
        });
        // Replaces any cancel listener set on this dialog before onCreate, because initEvents runs
        // inside onCreate.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (onItemSelectListener != null) {
                    onItemSelectListener.onCancel();
                }
            }
        });
    }
}
