/*
 * Shows pictures full-screen in a ViewPager and lets the user tick them before returning. In
 * select mode the pager holds the list stored in BaseApp under "selectPicture"; otherwise it holds
 * only the item passed in the intent. Each toggle flips the item's isChecked, updates checkedItems
 * and selectCount, and recolours the OK button. OK publishes the result to BaseApp under
 * "AbumBigImage" and to SelectedImageCache, then finishes with result code 229; any other finish
 * re-marks cached items as checked. Tapping a picture slides the top and bottom bars out or back.
 */
package com.dalvario.dgq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.adapter.PictureAdapter;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.dgq.util.select.SelectedImageCache;
import com.dalvario.widget.common.StateButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 这个是查看大图位置
 *
 */
public class AbumBigImageActivity extends CustomBaseActivity implements View.OnClickListener {
    private ImageView backButton, arrowView;
    private TextView backText;
    private ViewPager imagePager;
    private StateButton okButton;
    private PictureAdapter adapter;
    /**
     * Index into selectedItems of the page on screen; the toggle in onClick reads it.
     */
    private int currentPosition;
    private boolean isSelectMode;
    private boolean fromPost;
    /**
     * Set only by submitSelection, so finish can tell a confirmed exit from a cancelled one.
     */
    private boolean resultSet;
    private BaseApp app;
    private ImageItem item;
    private RelativeLayout topLayout, bottomLayout;
    private View chooseView;
    /**
     * selectedItems is what the pager shows, checkedItems the ticked subset in toggle order, and
     * allItems the full stored list used for the preview-mode result.
     */
    private List<ImageItem> selectedItems, checkedItems, allItems;
    private ObjectAnimator topAnimator, bottomAnimator;
    /**
     * Flips only when topAnimator ends, so a tap during the slide repeats the same direction.
     */
    private boolean barsHidden;
    /**
     * Ticked count; each toggle moves it together with an add to or remove from checkedItems, and
     * the OK path refuses to submit at zero.
     */
    private int selectCount = 0;

    @Override
    protected void setStartusBar() {
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.black).init(); //初始化状态栏
    }

    @Override
    protected void initViews() {
        arrowView = findViewById(R.id.ib_arrow);
        backButton = findViewById(R.id.btn_back);
        backText = findViewById(R.id.tv_back);
        imagePager = findViewById(R.id.vp_big_image_show);
        okButton = findViewById(R.id.tv_picture_show_ok);
        arrowView.setVisibility(View.VISIBLE);
        topLayout = findViewById(R.id.rl_top);
        bottomLayout = findViewById(R.id.rl_picture_show_bottom);
        chooseView = findViewById(R.id.choose); //选中
    }

    /**
     * Reads the intent and the stored list, fills the three lists, sets header, OK button and
     * arrow for the mode, then wires the pager, the bar animation and the click listeners, using
     * the views found in initViews.
     */
    @Override
    protected void initEvents() {
        Intent intent = getIntent();
        // isSelect defaults to true, so a launch without that extra opens in select mode.
        isSelectMode = intent.getBooleanExtra("isSelect", true); //是否为选择模式
        item = (ImageItem) intent.getSerializableExtra("item");
        fromPost = intent.getBooleanExtra("isPost", false); //是否来自发帖界面
        currentPosition = intent.getIntExtra("position", 0);
        // Outside the posting screen the position comes from the item's select_id, overriding the
        // "position" extra.
        if (!fromPost && item != null) {
            currentPosition = item.select_id; //当前选择位置
        }
        checkedItems = new ArrayList<>();
        app = BaseApp.getInstance();
        selectedItems = new ArrayList<>(); //准备一个已选择
        checkedItems = new ArrayList<>(); //准备一个已选择
        allItems = new ArrayList<>(); //准备一个全部
        // The stored value is cast without a check; a null leaves all three lists empty.
        @SuppressWarnings("unchecked")
        Collection<ImageItem> mImageItems = (Collection<ImageItem>) app.getDataTable("selectPicture", true);
        if (mImageItems != null) {
            if (isSelectMode) //如果为选择模式就选择置为该选中集合
                selectedItems.addAll(mImageItems);
            allItems.addAll(mImageItems); //将最全的也填满数据
        }
        if (isSelectMode) { //选择模式
            // Select mode starts with every stored item counted as ticked, matching checkedItems
            // being filled with all of them below.
            selectCount = selectedItems.size();
            // The header is 1-based: currentPosition 2 of 5 items shows "3/5".
            backText.setText((currentPosition + 1) + "/" + selectedItems.size()); //头部顶部
            okButton.setText("完成(" + selectCount + ")");
            arrowView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.big_image_selecter)); //箭头为选中状态
        } else {
            // Preview mode: the pager holds only the intent item, and the count starts at 0 so OK
            // is refused until that item is ticked.
            backText.setVisibility(View.GONE); //否则显示为浏览状态
            selectCount = 0;
            selectedItems.add(item);
            okButton.setText("完成");
            arrowView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.big_image_check_normal));//箭头为未选中状态
        }
        if (isSelectMode) {
            checkedItems.addAll(selectedItems); //重新完善选中数据集合
        }
        updateOkButton(isSelectMode);
        arrowView.setOnClickListener(this);
        chooseView.setOnClickListener(this);
        // The adapter is given the same selectedItems list whose items the toggles edit.
        adapter = new PictureAdapter(context, selectedItems);
        imagePager.setAdapter(adapter);
        // Preview mode has a single page, so it stays on page 0.
        if (isSelectMode)
            imagePager.setCurrentItem(currentPosition); //设置位置
        // Each page selection replaces the arrow and choose listeners with ones bound to that
        // page, so after the first page change onClick no longer handles those two views.
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //位置切换
            @Override
            public void onPageSelected(final int position) {
                // A position past the end of the list changes nothing.
                if (selectedItems.size() > position) {
                    currentPosition = position; //当前的位置
                    // imageItem is the same object as selectedItems.get(position), so the
                    // isChecked checks in the closures see each earlier toggle.
                    final ImageItem imageItem = selectedItems.get(position);
                    if (imageItem.isChecked) { //判断箭头的选中状态
                        arrowView.setImageResource(R.drawable.big_image_selecter);
                    } else
                        arrowView.setImageResource(R.drawable.big_image_check_normal);
                    backText.setText((position + 1) + "/" + selectedItems.size());
                    arrowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Same toggle as the select-mode branch of onClick, but for the
                            // position captured when the page was selected.
                            if (imageItem.isChecked) {
                                selectedItems.get(position).isChecked = false;
                                arrowView.setImageDrawable(context.getResources().getDrawable(
                                        R.drawable.big_image_check_normal)); //设置箭头状态
                                selectCount--;
                                checkedItems.remove(selectedItems.get(position));
                            } else {
                                selectedItems.get(position).isChecked = true;
                                arrowView.setImageDrawable(context.getResources().getDrawable(
                                        R.drawable.big_image_selecter)); //设置箭头状态
                                selectCount++;
                                checkedItems.add(selectedItems.get(position));
                            }
                            // Three ticked items show "完成(3)" in the blue style; zero shows plain
                            // "完成" in grey.
                            if (selectCount > 0) { //如果现在有写数量
                                okButton.setText("完成(" + selectCount + ")");
                                updateOkButton(true);
                            } else {
                                okButton.setText("完成");
                                updateOkButton(false);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Same handler as the arrow's, so tapping either view toggles the same page.
                    chooseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (imageItem.isChecked) {
                                selectedItems.get(position).isChecked = false;
                                arrowView.setImageDrawable(context.getResources().getDrawable(
                                        R.drawable.big_image_check_normal)); //设置箭头状态
                                selectCount--;
                                checkedItems.remove(selectedItems.get(position));
                            } else {
                                selectedItems.get(position).isChecked = true;
                                arrowView.setImageDrawable(context.getResources().getDrawable(
                                        R.drawable.big_image_selecter)); //设置箭头状态
                                selectCount++;
                                checkedItems.add(selectedItems.get(position));
                            }
                            if (selectCount > 0) { //如果现在有写数量
                                okButton.setText("完成(" + selectCount + ")");
                                updateOkButton(true);
                            } else {
                                okButton.setText("完成");
                                updateOkButton(false);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging and settling pause ImageLoader; only the idle state resumes it.
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    ImageLoader.getInstance().pause();
                } else {
                    ImageLoader.getInstance().resume(); //滑动时暂停加载，停止后恢复
                }
            }
        });
        // The animators are assigned further down; this handler runs only on a tap after
        // initEvents has returned, when both exist.
        adapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(View view) { //整个隐藏事件
                // Showing swaps roles: bottomAnimator moves the top bar from minus the offset back
                // to 0 and topAnimator moves the bottom bar from plus the offset to 0. The
                // barsHidden listener sits on topAnimator, so the flag flips at the end of
                // whichever bar it drives.
                if (barsHidden) {
                    bottomAnimator.setTarget(topLayout);
                    bottomAnimator.setFloatValues(-DeviceInfo.dip2px(50.0F), 0);
                    topAnimator.setTarget(bottomLayout);
                    topAnimator.setFloatValues(DeviceInfo.dip2px(50.0F), 0);
                } else {
                    topAnimator.setTarget(topLayout);
                    topAnimator.setFloatValues(0, -DeviceInfo.dip2px(50.0F));
                    bottomAnimator.setTarget(bottomLayout);
                    bottomAnimator.setFloatValues(0, DeviceInfo.dip2px(50.0F));
                }
                topAnimator.start();
                bottomAnimator.start();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //第一个参数是需要做动画的view，第二个参数是渲染属性
        topAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", 0, -DeviceInfo.dip2px(50.0F));
        // Together with topAnimator, this moves the top bar up and the bottom bar down by the
        // 50.0F offset passed through DeviceInfo.dip2px, so both slide off screen; both run 400 ms
        // in parallel.
        bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0, DeviceInfo.dip2px(50.0F));
        //设置持续时间
        topAnimator.setDuration(400);
        bottomAnimator.setDuration(400);
        // Each completed top animation, hide or show, inverts barsHidden.
        topAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) { //隐藏的监听器
                super.onAnimationEnd(animation);
                if (barsHidden)
                    barsHidden = false;
                else
                    barsHidden = true;
            }
        });
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * Handles the arrow and choose toggles until a page change replaces their listeners, plus the
     * OK button and back.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_arrow:
            case R.id.choose:
                // Select mode toggles the item at currentPosition; an empty list ignores the tap.
                if (isSelectMode) {
                    if (selectedItems.size() > 0) {
                        if (selectedItems.get(currentPosition).isChecked) {
                            selectedItems.get(currentPosition).isChecked = false;
                            arrowView.setImageDrawable(context.getResources().getDrawable(
                                    R.drawable.big_image_check_normal)); //设置箭头状态
                            selectCount--;
                            checkedItems.remove(selectedItems.get(currentPosition));
                        } else {
                            selectedItems.get(currentPosition).isChecked = true;
                            arrowView.setImageDrawable(context.getResources().getDrawable(
                                    R.drawable.big_image_selecter)); //设置箭头状态
                            selectCount++;
                            checkedItems.add(selectedItems.get(currentPosition));
                        }
                        if (selectCount == 0) {
                            okButton.setText("完成");
                            updateOkButton(false);
                        } else {
                            okButton.setText("完成(" + selectCount + ")");
                            updateOkButton(true);
                        }
                    }
                } else { //如果是非选择模式
                    // Preview mode has one item, so checkedItems holds at most that item and
                    // remove(0) drops it.
                    if (selectedItems.size() > 0) { //进行数据的处理、其中的selectItemS里面只有一个
                        if (selectedItems.get(0).isChecked) {
                            arrowView.setImageDrawable(context.getResources().getDrawable(
                                    R.drawable.big_image_check_normal));
                            selectedItems.get(0).isChecked = false; //数据被选中设为false
                            checkedItems.remove(0);
                            updateOkButton(false);
                            okButton.setText("完成");
                            selectCount--;
                        } else {
                            arrowView.setImageDrawable(context.getResources().getDrawable(
                                    R.drawable.big_image_selecter));
                            selectedItems.get(0).isChecked = true;
                            checkedItems.add(selectedItems.get(0));
                            updateOkButton(true);
                            selectCount++;
                            okButton.setText("完成(" + 1 + ")");
                        }
                    }
                }
                break;
            case R.id.rl_picture_show_down:
            case R.id.tv_picture_show_ok:
                /** 这个位置是返回时的结果是否变化 */
                if (selectCount == 0) {
                    // Zero ticked items shows a toast and returns early, tracking the click here
                    // because the shared tracking call at the end is skipped.
                    showShortToast("您还没有选择图片哦");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Select mode returns only the ticked items; preview mode returns the full stored
                // list with the ticked item appended.
                if (isSelectMode) { //确定操作最后的数据、选择模式时
                    BaseApp.getInstance().setDataTable("AbumBigImage", checkedItems);
                } else { //预览模式时 原来的数据
                    if (checkedItems.size() > 0) //集合为全部模式数据位
                        allItems.addAll(checkedItems);
                    BaseApp.getInstance().setDataTable("AbumBigImage", allItems);
                }
                // Runs after the data table is written and ends the activity.
                submitSelection();
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Changes only colours, blue when active and grey when not; the button stays clickable, and
     * the zero-count check in onClick blocks the submit.
     */
    private void updateOkButton(boolean isSelected) {
        if (isSelected) {
            okButton.setNormalStrokeWidth(0);
            okButton.setNormalBackgroundColor(Color.parseColor("#046fdb"));
            okButton.setNormalTextColor(Color.parseColor("#ffffff"));
            okButton.setPressedStrokeWidth(0);
            okButton.setPressedBackgroundColor(Color.parseColor("#4a8ae1"));
            okButton.setPressedTextColor(Color.parseColor("#ffffff"));
        } else {
            okButton.setNormalStrokeWidth(0);
            okButton.setNormalBackgroundColor(Color.parseColor("#a1a1a1"));
            okButton.setNormalTextColor(Color.parseColor("#ffffff"));
            okButton.setPressedStrokeWidth(0);
            okButton.setPressedBackgroundColor(Color.parseColor("#a1a1a1"));
            okButton.setPressedTextColor(Color.parseColor("#ffffff"));
        }
    }

    private void submitSelection() { //重新保存最后结果 发出标志出去就行
        // Replaces the shared cache contents with checkedItems; resultSet is set before finish so
        // that finish does not re-tick the cached items.
        SelectedImageCache.SelectedCache.clear();
        SelectedImageCache.SelectedCache.addAll(checkedItems);
        resultSet = true;
        setResult(229);
        finish();
    }

    @Override
    public void finish() {
        // Any exit without submitting, such as the back button, marks every item in
        // SelectedImageCache as checked again, undoing unticks made on this screen for those
        // items.
        if (resultSet) {
            super.finish();
        } else { //正常显示即可
            for (ImageItem item : SelectedImageCache.SelectedCache) {
                item.isChecked = true;
            }
            super.finish();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.abum_big_image;
    }
}
