/*
 * Shows a list of check boxes and lets the user pick at most two labels. Each row's position
 * indexes both the text shown from items and an id in the part's cedit or ceo list, with useCedit
 * choosing which list. Checking a box adds that id to selectedIds and hands the list to the
 * SelectionListener, and unchecking removes it. setPart and setListener must be called before the
 * user checks a box, because the check handler reads part and calls listener without a null test.
 */
package com.dalvario.modules.dagongloan.examine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.modules.dagongloan.examine.model.PrderPart;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ReminderDialogAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;
    /**
     * getView compares this with 0 to decide whether to clear the id list, and the check handler
     * caps it at 2.
     */
    private double selectedCount;//记录已选择的数目
    private SelectionListener listener;
    private boolean useCedit = true;//true时使用cedit中的id，false时使用ceo中的id
    private PrderPart part;
    private List<String> selectedIds = new ArrayList<>();//用来存储checkbox选中项的id

    public ReminderDialogAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }
    public void setPart(PrderPart part){
        this.part = part;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list by reference and redraws. items must stay parallel to the chosen cedit or
     * ceo list, because getView uses the same position for both.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Redraws the rows, but ids already in selectedIds keep the source list they were taken from.
     */
    public void setUseCedit(boolean useCedit) {
        this.useCedit = useCedit;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses row views through the ViewHolder stored in the tag, so findViewById runs only when a
     * row is first inflated.
     */
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        final View v;
        if (view == null) {
            v = LayoutInflater.from(context).inflate(R.layout.reminder_item, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) v.findViewById(R.id.cb);
            v.setTag(holder);
        } else {
            v = view;
            holder = (ViewHolder) v.getTag();
        }

        holder.checkBox.setText(items.get(position));
        // Every bound row starts unchecked, so a recycled row does not keep its earlier check
        // state.
        holder.checkBox.setChecked(false);
        // When the count is zero, leftover ids are dropped so the selection starts empty.
        if (selectedCount == 0) {
            selectedIds.clear();//初始化即清除之前的选项。
        }

        // A new listener replaces the old one on each bind, so position inside the handler always
        // matches the row now shown.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    // Limit of two: with a count of 0 or 1 the id is added, and a third check is
                    // undone at once with a toast.
                    if (selectedCount < 2) {
                        selectedCount++;
                        if (useCedit==true) {
                            selectedIds.add(part.lableInfo.cedit.get(position).id+"");//使用cedit中的id进行存储
                        }else {
                            selectedIds.add(part.lableInfo.ceo.get(position).id+"");//使用ceo中的id进行存储
                        }
                        listener.onSelectionChanged(selectedIds);//通知监听者当前已选择的id集合。
                    } else {
                        holder.checkBox.setChecked(false);
                        Toast.makeText(context, "最多只可以选择两项", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Unchecking lowers the count and removes the matching id. Only the checking
                    // path calls the listener, and what it receives is the selectedIds field
                    // itself rather than a new list.
                    selectedCount--;
                    if (useCedit==true) {
                        selectedIds.remove(part.lableInfo.cedit.get(position).id+"");
                    }else {
                        selectedIds.remove(part.lableInfo.ceo.get(position).id+"");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        return v;
    }

    /**
     * Receives the ids of the checked rows as strings, each built from the numeric id plus "".
     */
    public interface SelectionListener {
        void onSelectionChanged(List<String> selectedIds);
    }

    class ViewHolder {
        private CheckBox checkBox;
    }
}
