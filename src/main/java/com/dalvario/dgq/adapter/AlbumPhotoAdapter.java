/*
 * Backs a photo-picker grid where each cell shows a file thumbnail or a camera cell, with a toggle
 * that numbers picks in the order they were made. The caller's selectedItems list is the shared
 * selection state, and click handlers add to and remove from it in place. On every bind, getView
 * recomputes each cell's number, select_id and isChecked from that list and caches the match in
 * selectedIndexMap. After a checkbox change, notifyDataSetChanged re-binds the visible cells so
 * their numbers stay in sequence. The finish button's label and enabled state follow the selection
 * size, and confirmSelection hands the selection to the listener.
 */
package com.dalvario.dgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.AlbumActivity;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.widget.common.StateButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片选择器
 *
 */

public class AlbumPhotoAdapter extends BaseAdapter {
    /**
     * Shared display options from the ImageOptions singleton, used for every thumbnail load in
     * getView.
     */
    private DisplayImageOptions imageOptions = null;
    private Context context;
    private List<ImageItem> items;
    private List<ImageItem> selectedItems;    //临时已选中的图片

    /**
     * Disabled and labelled 完成 when nothing is picked, otherwise enabled and labelled 完成(n);
     * getView, the checkbox handler and deselectItem each apply this same rule.
     */
    private StateButton finishButton;
    /**
     * Cast to AlbumActivity when the camera cell is tapped, to get the URI the capture should
     * write to.
     */
    Activity activity;
    /**
     * 宽度
     */
    private int columnWidth;
    /**
     * 最多选择的图片数目
     */
    private int maxSelect;
    /**
     * 屏幕相关参数
     */
    private DisplayMetrics displayMetrics;

    /**
     * Maps grid position to that item's index in selectedItems, as found by path match in getView;
     * the checkbox handler removes a position when it is unticked.
     */
    private Map<Integer, Integer> selectedIndexMap = new HashMap<Integer, Integer>();
    /**
     * Grid position of the item whose select_id is 0, which is the first image picked.
     * confirmSelection reports this item. It is set while that cell is being bound and again on confirm.
     */
    private int firstSelected;

    /**
     * 图片点击及确认选择的监听事件
     */
    private OnItemClickListener listener;

    /**
     * Invoked with the cell's checkbox state when a thumbnail is tapped, and with true and the
     * first picked item from confirmSelection.
     */
    public interface OnItemClickListener {
        public void onItemClick(boolean Ischecked, ImageItem item);
    }

    /**
     * The context must be an Activity, because it is cast to read the window's display metrics;
     * selectedItems is kept by reference and changed in place.
     */
    public AlbumPhotoAdapter(Context context, List<ImageItem> items, List<ImageItem> selectedItems, StateButton finishButton, Activity activity, int columnWidth, int maxselected, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
        this.finishButton = finishButton;
        this.activity = activity;
        this.columnWidth = columnWidth;
        maxSelect = maxselected;
        imageOptions = ImageOptions.getInstance().getDisplayOptions();
        this.listener = listener;

        displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter exposes no stable per-item identity.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_camera_select_imageview, parent, false);
            holder.thumb = (ImageView) convertView.findViewById(R.id.image_view);
            holder.checkBox = (ToggleButton) convertView.findViewById(R.id.choosedbt);
            holder.cameraIcon = (ImageView) convertView.findViewById(R.id.iv_image_camera);
            holder.itemLayout = (FrameLayout) convertView.findViewById(R.id.fl_camaer_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Falls back to the camera placeholder marker when the position is beyond the list.
        String theLarCache = "";
        if (items != null && items.size() > position) {
            theLarCache = items.get(position).imagePath;
        } else {
            theLarCache = "camera_default";
        }
        if (theLarCache.contains("camera_default")) {
            setThumbSize(holder.thumb);
            holder.thumb.setImageResource(R.drawable.post_photogra);
        } else {
            ImageItem imageItem = items.get(position);
            holder.thumb.setTag(imageItem.imagePath);
            holder.checkBox.setVisibility(View.VISIBLE);
            setThumbSize(holder.thumb);
            theLarCache = imageItem.imagePath;
            ImageLoader.getInstance().displayImage("file://" + theLarCache, holder.thumb, imageOptions);
        }
        // Only a path of exactly "cache" at position 0 swaps the thumbnail for the capture layout
        // and hides the checkbox; every other cell shows the thumbnail.
        if (theLarCache.equals("cache") && position == 0) {
            //拍照
            holder.thumb.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            setThumbSize(holder.itemLayout);
        } else {
            holder.thumb.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.GONE);

        }
        // Collects the selected paths in pick order and marks each selected item as checked, so
        // the position of a path in this list is its pick index.
        List<String> imagesObjects = new ArrayList<String>();
        for (int i = 0; i < selectedItems.size(); i++) {
            imagesObjects.add(selectedItems.get(i).imagePath);
            selectedItems.get(i).isChecked = true;
        }
        String imagesObject = items.get(position).getImagePath();
        for (int i = 0; i < imagesObjects.size(); i++) {
            // Only a selected path equal to this item's path counts as a match.
            if ((imagesObjects.get(i)).equals(imagesObject)) {
                // If selectedItems holds paths [a, b] and this cell's path is b, position maps to
                // 1, so the box shows "2" and select_id becomes 1.
                selectedIndexMap.put(position, i);
            }
        }
        // A recycled view must be fully reset either way, because its toggle text and background
        // may still show the previous cell's state.
        if (selectedIndexMap.containsKey(position)) {
            holder.checkBox.setText((selectedIndexMap.get(position) + 1) + "");
            items.get(position).select_id = (selectedIndexMap.get(position));
            holder.checkBox.setChecked(true);
            holder.checkBox.setBackgroundResource(R.drawable.picture_text_num);
            items.get(position).isChecked = (true);
            if (items.get(position).select_id == 0) {
                firstSelected = position;
            }
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.picture_select_normal);
            holder.checkBox.setChecked(false);
            holder.checkBox.setText("");
            items.get(position).isChecked = (false);
            items.get(position).select_id = (0);
        }
        // The finish button is refreshed on every bind so its count tracks the shared list even
        // after changes made elsewhere.
        if (selectedItems.size() == 0) {
            finishButton.setStateEnabled(false);
            finishButton.setText("完成");
        } else {
            finishButton.setStateEnabled(true);
            finishButton.setText("完成(" + selectedItems.size() + ")");
        }
        // A fresh listener is made per bind so it carries this cell's current position and holder,
        // not those of the view's earlier use.
        ImageClickListener imageClickListener = new ImageClickListener(holder, position, items.get(position));
        holder.thumb.setOnClickListener(imageClickListener);
        holder.checkBox.setOnClickListener(imageClickListener);
        holder.itemLayout.setOnClickListener(imageClickListener);

        return convertView;
    }

    /**
     * 确认选择
     */
    public void confirmSelection() {
        // Nothing happens without a listener; with an empty selection, a short toast says no image
        // has been chosen yet.
        if (listener != null) {
            if (selectedItems.size() > 0) {
                // Publishes the selection to the app-wide data table under "selectPicture" before
                // notifying, so the receiver can read it from there.
                BaseApp.getInstance().setDataTable("selectPicture", selectedItems);
                // Finds the first grid cell whose path equals the first picked item's path; with
                // no match, firstSelected keeps whatever getView last set.
                for (int i = 0; i < items.size(); i++) {
                    if (selectedItems.get(0).imagePath.equals(items.get(i).imagePath)) {
                        firstSelected = i;
                        break;
                    }
                }
                listener.onItemClick(true, items.get(firstSelected));
            } else {
                Toast.makeText(context, "您还没有选择图片哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class ImageClickListener implements View.OnClickListener {
        ViewHolder holder;
        int position;
        ImageItem item;

        public ImageClickListener(ViewHolder holder, int position, ImageItem item) {
            this.holder = holder;
            this.position = position;
            this.item = item;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Dispatches on which of the three bound views was tapped.
            switch (view.getId()) {
                case R.id.image_view:
                    if (listener != null) {
                        // A thumbnail tap publishes the current selection and reports the item
                        // with its checkbox state, without changing the selection.
                        BaseApp.getInstance().setDataTable("selectPicture", selectedItems);
                        listener.onItemClick(holder.checkBox.isChecked(), items.get(position));
                    }
                    break;
                case R.id.fl_camaer_item:
                    // At the limit, tapping the camera cell only unpicks that cell's item if it is
                    // picked; otherwise a toast names the maximum and no capture starts.
                    if (selectedItems.size() >= maxSelect) {
                        boolean canceled = deselectItem(items.get(position));
                        if (!canceled) {
                            Toast.makeText(context, "最多选择" + maxSelect + "张图片", Toast.LENGTH_LONG).show();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        // Early returns record the click for analytics themselves, because they
                        // skip the call at the end of onClick.
                        return;
                    }

                    // Starts the camera capture, passing the activity's output URI when it has
                    // one; the result comes back to AlbumActivity with request code 225.
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    Uri imageUri = ((AlbumActivity) activity).getOutFileUri();
                    if (imageUri != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    }
                    ((AlbumActivity) context).startActivityForResult(intent, 225);
                    break;
                case R.id.choosedbt:
                    // A ToggleButton flips its checked state before onClick runs, so isChecked()
                    // here is the new state the user just chose.
                    if (holder.checkBox.isChecked()) {
                        // At the limit, a newly ticked box is unticked again with a toast unless
                        // its item was already in the list, in which case the item is removed
                        // instead.
                        if (selectedItems.size() >= maxSelect) {
                            boolean canceled = deselectItem(items.get(position));
                            if (!canceled) {
                                holder.checkBox.setChecked(false);
                                Toast.makeText(context, "最多选择" + maxSelect + "张图片", Toast.LENGTH_LONG).show();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        } else {
                            holder.checkBox.startAnimation(AnimationUtils.loadAnimation(context, R.anim.subscript_anim));
                            items.get(position).isChecked = (true);
                            selectedItems.add(items.get(position));
                            // Numbers are appended in pick order: with two items already picked,
                            // the new one gets select_id 2 and shows "3".
                            items.get(position).select_id = (selectedItems.size() - 1);    //为所定义的position赋值第几张图片
                            holder.checkBox.setText("" + selectedItems.size());
                            holder.checkBox.setBackgroundResource(R.drawable.picture_text_num);
                        }
                    } else {
                        holder.checkBox.startAnimation(AnimationUtils.loadAnimation(context, R.anim.subscript_anim));
                        holder.checkBox.setBackgroundResource(R.drawable.picture_select_normal);
                        holder.checkBox.setText("");
                        // Unticking drops every selected entry with this path and the cached map
                        // entry, then resets the item's flags.
                        for (int i = 0; i < selectedItems.size(); i++) {
                            if (selectedItems.get(i).imagePath.equals(items.get(position).imagePath)) {
                                selectedItems.remove(i);
                            }
                        }
                        selectedIndexMap.remove(position);
                        items.get(position).isChecked = (false);
                        items.get(position).select_id = (0);
                    }
                    // Re-binding the visible cells renumbers the remaining picks; for example,
                    // removing the first of [a, b, c] turns b's "2" into "1".
                    notifyDataSetChanged();
                    if (selectedItems.size() == 0) {
                        finishButton.setStateEnabled(false);
                        finishButton.setText("完成");
                    } else {
                        finishButton.setStateEnabled(true);
                        finishButton.setText("完成(" + selectedItems.size() + ")");
                    }
                    break;

            }
            // Records each click that reaches the end of the switch with the analytics
            // auto-tracker.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Removes the item only if the list contains it and refreshes the finish button; returns
     * whether anything was removed so callers can decide whether to show the limit toast.
     */
    private boolean deselectItem(ImageItem item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            if (selectedItems.size() == 0) {
                finishButton.setStateEnabled(false);
                finishButton.setText("完成");
            } else {
                finishButton.setStateEnabled(true);
                finishButton.setText("完成(" + selectedItems.size() + ")");
            }
            return true;
        }
        return false;
    }

    private class ViewHolder {
        public ImageView thumb;
        public ToggleButton checkBox;
        public ImageView cameraIcon;
        public FrameLayout itemLayout;
    }

    /**
     * Sets the view to a square a quarter of columnWidth on each side, using integer division, so
     * a columnWidth of 1080 gives 270 by 270.
     */
    private void setThumbSize(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = columnWidth / 4;
        layoutParams.width = columnWidth / 4;
        view.setLayoutParams(layoutParams);
    }
}
