/*
 * Shows promotion records on three swipeable pages, daily, weekly and monthly, with tab titles
 * above and a sliding cursor under the selected tab. onCreate inflates the pages, binds every text
 * view, sizes the cursor to a third of the screen, wires the tabs and pager, then sends the
 * promote-record query with a progress message. Tapping a tab or swiping selects a page.
 * PageChangeListener then moves the cursor, recolors the titles and fills that page from the
 * promote field: a fresh RecordAdapter for the daily list, or three rows of labels with active and
 * inactive counts for week or month.
 */
package com.dalvario.app.promote;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.app.net.AccountApi;
import com.dalvario.app.net.ConfigService;
import com.dalvario.app.net.RequestData;
import com.dalvario.app.entity.Promote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Promote_record extends BaseActivity {
    private ViewPager viewPager;
    private List<View> pages;
    private View monView;
    private View weekView;
    private View dailyView;//各个页面
    private Button backButton;//后退
    private TextView dayTitle;//页卡头标
    private TextView weekTitle;//页卡头标
    private TextView monTitle;//页卡头标
    private ImageView cursor;// 动画图片
    /**
     * Pixel width of the cursor bitmap, read by decoding the drawable in onCreate.
     */
    private int cursorWidth;// 动画图片宽度
    /**
     * Left margin that centers the cursor image inside one third of the screen width; it is set in
     * onCreate before PageChangeListener is built, which reads it in its field initializers.
     */
    private int cursorOffset = 0;//偏移量
    /**
     * Index of the page the cursor sits under; onPageSelected reads it as the animation start and
     * only then overwrites it.
     */
    int currentPage = 0;//当前页卡编号
    /**
     * Query data the pages are filled from; every branch of onPageSelected reads it, so it must
     * hold data before a page is selected.
     */
    Promote promote;
    private AccountApi accountApi;
    ConfigService configService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {//初始化各个初始页面
        super.onCreate(savedInstanceState);
        // Stored in the context field so the inner adapters and the services can use it; it must
        // be set before ConfigService and AccountApi are built below.
        context = this;
        this.setContentView(R.layout.jjb_promote_record_promote);
        backButton = (Button) findViewById(R.id.btn_promote_record_back);
        pages = new ArrayList<View>();
        LayoutInflater inflater = this.getLayoutInflater();
        dailyView = inflater.inflate(R.layout.jjb_promote_daily_list, null);
        // Week and month inflate the same layout, so the same ids are looked up in each page view
        // separately below. The order the views are added to pages fixes the indexes 0 daily, 1
        // week, 2 month, which the tab listeners and highlightTab also use.
        weekView = inflater.inflate(R.layout.jjb_promote_record_promote_viewpager, null);
        monView = inflater.inflate(R.layout.jjb_promote_record_promote_viewpager, null);

        pages.add(dailyView);
        pages.add(weekView);
        pages.add(monView);
        //初始化页卡头标titles
        dayTitle = (TextView) findViewById(R.id.tv_day_title);
        weekTitle = (TextView) findViewById(R.id.tv_week_title);
        monTitle = (TextView) findViewById(R.id.tv_mon_title);
        viewPager = (ViewPager) findViewById(R.id.vp__promote_record_promote);
        // The page views are inflated without a parent, so their children are found through each
        // page view rather than through the activity.
        dailyList= (ListView) dailyView.findViewById(R.id.lv_promote_list);
        weekMonTitle = (TextView) weekView.findViewById(R.id.tv_week_mon_title);
        weekDay0 = (TextView) weekView.findViewById(R.id.tv_day0);
        weekDay1 = (TextView) weekView.findViewById(R.id.tv_day1);
        weekDay2 = (TextView) weekView.findViewById(R.id.tv_day2);
        weekDay0Active = (TextView) weekView.findViewById(R.id.tv_day0_active);
        weekDay1Active = (TextView) weekView.findViewById(R.id.tv_day1_active);
        weekDay2Active = (TextView) weekView.findViewById(R.id.tv_day2_active);
        weekDay0Inactive = (TextView) weekView.findViewById(R.id.tv_day0_Inactive);
        weekDay1Inactive = (TextView) weekView.findViewById(R.id.tv_day1_Inactive);
        weekDay2Inactive = (TextView) weekView.findViewById(R.id.tv_day2_Inactive);

        monTitleView = (TextView) monView.findViewById(R.id.tv_week_mon_title);
        monDay0 = (TextView) monView.findViewById(R.id.tv_day0);
        monDay1 = (TextView) monView.findViewById(R.id.tv_day1);
        monDay2 = (TextView) monView.findViewById(R.id.tv_day2);
        monDay0Active = (TextView) monView.findViewById(R.id.tv_day0_active);
        monDay1Active = (TextView) monView.findViewById(R.id.tv_day1_active);
        monDay2Active = (TextView) monView.findViewById(R.id.tv_day2_active);
        monDay0Inactive = (TextView) monView.findViewById(R.id.tv_day0_Inactive);
        monDay1Inactive = (TextView) monView.findViewById(R.id.tv_day1_Inactive);
        monDay2Inactive = (TextView) monView.findViewById(R.id.tv_day2_Inactive);

        configService = new ConfigService(context);
        accountApi = new AccountApi(context);
        cursor = (ImageView) findViewById(R.id.iv_promote_record_line_cursor);
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.jjb_detail_cursor).getWidth();//初始化动画
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);    //获取分辨率宽度
        int screenW = dm.widthPixels;
        // Centers the cursor in one tab slot: with a 1080-pixel screen and a 120-pixel cursor,
        // (360 - 120) / 2 = 120 pixels on each side.
        cursorOffset = (screenW / 3 - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        // The cursor view spans one third of the screen and is 4 pixels high; the matrix shifts
        // its image right by cursorOffset.
        LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(screenW / 3, 4);
        cursor.setLayoutParams(vl);
        cursor.setImageMatrix(matrix);

        // Tab indexes 0, 1 and 2 match the order of the views in pages.
        dayTitle.setOnClickListener(new TabClickListener(0));
        weekTitle.setOnClickListener(new TabClickListener(1));// 点击头标切换
        monTitle.setOnClickListener(new TabClickListener(2));
        backButton.setOnClickListener(new BackClickListener(this));
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so selecting the first page here runs
        // no callback.
        viewPager.setOnPageChangeListener(new PageChangeListener());

        // The request comes from the API's request factory and is sent with a progress text; the
        // result arrives through a QueryCallback that receives this activity.
        RequestData data=accountApi.requestFactory.promoteRecordRequest();
    	accountApi.sendRequest(data, true, true, "正在查询...", new QueryCallback(this));
    }

    /**
     * ListView适配器
     *
     */
    final class RecordAdapter extends BaseAdapter {

        /**
         * Taken from the given context in the constructor and used to inflate row views.
         */
        private LayoutInflater inflater;
        /**
         * The constructor stores the caller's list reference, and getCount and getView read it
         * directly.
         */
        List<Map<String, Object>> records;
        HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();

        public RecordAdapter(Context context, List<Map<String, Object>> dailyRecords) {
            this.inflater = LayoutInflater.from(context);
            records = dailyRecords;
        }

        @Override
        public final int getCount() {
            // The row count follows the stored list, so an empty list shows no rows.
            return records.size();
        }

        @Override
        public final Object getItem(int arg0) {
            // Returns null for every position; getView reads rows straight from records instead.
            return null;
        }

        @Override
        public final long getItemId(int arg0) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            RecordHolder holder = null;
            // Rows are recycled: only when convertView is null is a new row inflated and its four
            // text views cached in a RecordHolder tag; otherwise the cached holder is reused.
            if (convertView == null) {
                holder = new RecordHolder();
                convertView = inflater.inflate(R.layout.jjb_promote_daily_list_item, null);
                holder.userId = (TextView) convertView.findViewById(R.id.tv_UserID);
                holder.date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.model = (TextView) convertView.findViewById(R.id.tv_model);
                holder.status = (TextView) convertView.findViewById(R.id.tv_IsActive);
                convertView.setTag(holder);
            } else {
                holder = (RecordHolder) convertView.getTag();
            }
            // Each record needs User_ID, Date and Model values, which are turned to text with
            // toString, so a missing key fails here with a NullPointerException.
            holder.userId.setText("ID:" + records.get(position).get("User_ID").toString());
            holder.date.setText(records.get(position).get("Date").toString());
            holder.model.setText(records.get(position).get("Model").toString());
            // Status text and color are reset on every bind because a recycled row may still show
            // the red invalid state of an earlier record.
            holder.status.setText("新装");
            holder.status.setTextColor(getResources().getColor(R.color.black));
            // isActive must be an Integer, since it is cast and unboxed. A value of 0 switches the
            // row to the red invalid-promotion text; any other value keeps the black new-install
            // text set above.
            if (((Integer) records.get(position).get("isActive")) == 0) {
                holder.status.setTextColor(getResources().getColor(R.color.red_bg));
                holder.status.setText("无效推广");
            }
            return convertView;
        }

        /**
         * Holds a row's four text views so getView skips repeated findViewById calls on recycled
         * rows.
         */
        public final class RecordHolder {
            public TextView userId;
            public TextView date;
            public TextView model;
            public TextView status;
        }
    }
    private final class TabClickListener implements View.OnClickListener {//头标点击监听  点击标题
        private int position = 0;// 页卡编号

        public TabClickListener(int i) {
            position = i;
        }

        @Override
        public final void onClick(View v) {
            // Changing the pager's current item makes it call onPageSelected, which moves the
            // cursor and fills the chosen page.
            viewPager.setCurrentItem(position);
        }
    }

    final class PageChangeListener implements ViewPager.OnPageChangeListener {//页卡切换监听 界面滑动
        /**
         * Evaluated when the listener is built in onCreate, after cursorOffset and cursorWidth are
         * set. cursorX is the step between tab slots, offset + width + offset, which equals one
         * third of the screen when that divides evenly.
         */
        int cursorX = cursorOffset * 2 + cursorWidth;
        int cursorEnd = cursorX * 2;

        @Override
        public final void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public final void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public final void onPageSelected(int position) {//该方法会在切换页面的时候调用

            cursorX = cursorOffset * 2 + cursorWidth;
            // The animation runs from the old page's slot to the new one, so it must be created
            // before currentPage is overwritten: going from page 0 to page 2 with cursorX 360
            // slides the cursor from 0 to 720 pixels.
            Animation animation = new TranslateAnimation(cursorX * currentPage, cursorX * position, 0, 0);
            highlightTab(position);
            currentPage = position;
            // The animation does not move the view itself, so each new animation starts from the
            // previous page's slot, where the last one left the image.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
            // The daily branch builds a new adapter over promote.List_Day on each selection and
            // replaces the list's adapter with it.
            switch (currentPage) {
                case 0:
                    dailyRecords = promote.List_Day;
                    adapter = new RecordAdapter(context, dailyRecords);
                    dailyList.setAdapter(adapter);
                break;
                case 1:
                    // Week and month share one layout, so only this header text tells them apart;
                    // each row shows a label from promote with its active and inactive counts,
                    // which are turned into strings by appending an empty string.
                    weekMonTitle.setText("周");
                    weekDay0.setText(promote.getWeek0());
                    weekDay1.setText(promote.getWeek1());
                    weekDay2.setText(promote.getWeek2());
                    weekDay0Active.setText(promote.getWeek0Active()+"");
                    weekDay1Active.setText(promote.getWeek1Active()+"");
                    weekDay2Active.setText(promote.getWeek2Active()+"");
                    weekDay0Inactive.setText(promote.getWeek0InActive()+"");
                    weekDay1Inactive.setText(promote.getWeek1InActive()+"");
                    weekDay2Inactive.setText(promote.getWeek2InActive()+"");
                    break;
                case 2:
                    // Same three-row fill as the week page, using the month values.
                    monTitleView.setText("月份");
                    monDay0.setText(promote.getMon0());
                    monDay1.setText(promote.getMon1());
                    monDay2.setText(promote.getMon2());
                    monDay0Active.setText(promote.getMon0Active()+"");
                    monDay1Active.setText(promote.getMon1Active()+"");
                    monDay2Active.setText(promote.getMon2Active()+"");
                    monDay0Inactive.setText(promote.getMon0InActive()+"");
                    monDay1Inactive.setText(promote.getMon1InActive()+"");
                    monDay2Inactive.setText(promote.getMon2InActive()+"");

                    break;

            }
        }

        /**
         * Colors the title at index i blue and the other two gray; i uses the same 0 to 2 order as
         * the pages.
         */
        private void highlightTab(int i) {//重置颜色
            TextView[] tabs = {dayTitle, weekTitle, monTitle};
            for (int j = 0; j < 3; j++) {
                if (j == i) {
                    tabs[j].setTextColor(getResources().getColor(R.color.blue));
                } else {
                    tabs[j].setTextColor(getResources().getColor(R.color.gray));
                }
            }

        }
    }

    /**
     * Serves the three page views built in onCreate. The views are never recreated, so text set by
     * onPageSelected stays on a view when it is removed and added back.
     */
    final class ViewPagerAdapter extends PagerAdapter {//定义适配器

        private List<View> pages;

        public ViewPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for that position.
            container.removeView(this.pages.get(position));//销毁页卡 将上一个页卡销毁销毁
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {//实例化指定page
            Log.i("promote list", "position:" + position);
            // The page view itself is returned as the key, and isViewFromObject matches it by
            // identity.
            container.addView(this.pages.get(position), 0);//将页卡加入到容器中
            return this.pages.get(position);
        }

        @Override
        public final int getCount() {//页卡数量
            return this.pages.size();
        }

        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) {//判断视图是否属于该页卡
            return arg0 == arg1;
        }
    }

    /**
     * Week page views: a column header and three rows, each with a label, an active count and an
     * inactive count.
     */
    TextView weekMonTitle;
    TextView weekDay0;
    TextView weekDay1;
    TextView weekDay2;
    TextView weekDay0Active;
    TextView weekDay1Active;
    TextView weekDay2Active;
    TextView weekDay0Inactive;
    TextView weekDay1Inactive;
    TextView weekDay2Inactive;

    /**
     * Month page views, looked up with the same ids in the month page's copy of the shared layout.
     */
    TextView monTitleView;
    TextView monDay0;
    TextView monDay1;
    TextView monDay2;
    TextView monDay0Active;
    TextView monDay1Active;
    TextView monDay2Active;
    TextView monDay0Inactive;
    TextView monDay1Inactive;
    TextView monDay2Inactive;
    /**
     * Set to the activity in onCreate and used by the services and by RecordAdapter.
     */
    Context context = null;
    ListView dailyList;
    /**
     * Replaced with a new adapter each time the daily page is selected.
     */
    RecordAdapter adapter;
    List<Map<String, Object>> dailyRecords;



}
