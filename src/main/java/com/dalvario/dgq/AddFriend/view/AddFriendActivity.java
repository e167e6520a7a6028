/*
 * Runs the find-people screen: a three-page ViewPager with a contacts-and-invite list, a
 * hometown-fellow list and a colleague list, plus tab labels and a sliding cursor that follow the
 * selected page. onCreate inflates each page, adds a header view to each list and starts the
 * contacts list loading at once. The fellow and colleague lists load only when the user's hometown
 * or company is set. Otherwise their pages show a prompt whose button opens the hometown dialog or
 * the company-binding flow. Those two lists share bindListView, loadList and onListLoaded, which
 * pass the adapter, list view, backing list and type on to listener and callback objects instead
 * of keeping per-list state. The public needRefreshFriend and needRefreshColleague flags make the
 * next tab switch rebuild a list, and the "isband" preference makes onResume re-check the company
 * after the binding flow.
 */
package com.dalvario.dgq.AddFriend.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.app.bill.SearchCityActivity;
import com.dalvario.dgq.adapter.BasePagerAdapter;
import com.dalvario.dgq.adapter.CityAdapter;
import com.dalvario.dgq.adapter.FriendAdapter;
import com.dalvario.dgq.adapter.ProvinceAdapter;
import com.dalvario.dgq.CompanyListActivity;
import com.dalvario.dgq.SearchOrInviteActivity;
import com.dalvario.dgq.contacts.ContactSource;
import com.dalvario.dgq.contacts.impl.ContactSourceImpl;
import com.dalvario.dgq.entity.CityEntity;
import com.dalvario.dgq.entity.ContactEntity;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.net.RequestParams;
import com.dalvario.dgq.parser.impl.CompanyInfo;
import com.dalvario.dgq.parser.json.ListParser;
import com.dalvario.dgq.share.ShareHelper;
import com.dalvario.dgq.util.CityParser;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.SwipeRefreshLayout;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.wxapi.WXShare;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Also the click listener for the header rows, back button, empty-state buttons and factory
 * exchange button; onClick tells them apart by view id.
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener
{

    private ViewPager viewPager;
    private List<View> pageViews;
    private ImageView cursorImage;
    private TextView fellowTabLabel;
    private TextView colleagueTabLabel;
    private TextView friendTabLabel;
    private TextView friendTab;
    private TextView fellowTab;
    private TextView colleagueTab;
    private View contactsPage;
    private View fellowPage;
    private View colleaguePage;
    private AutoListView friendListView;
    AutoListView fellowListView;
    private AutoListView colleagueListView;
    /**
     * Passed to buildContactsUrl when loadList handles the contacts list type.
     */
    List<Map<String, Object>> contactsList = new ArrayList<Map<String, Object>>();
    List<ContactEntity> friendList;
    List<ContactEntity> fellowList;
    private List<ContactEntity> colleagueList;
    FriendAdapter friendAdapter;
    FriendAdapter fellowAdapter;
    private FriendAdapter colleagueAdapter;
    private Button friendEmptyButton;
    private Button fellowEmptyButton;
    private Button colleagueEmptyButton;
    private TextView friendEmptyText;
    private TextView fellowEmptyText;
    private TextView colleagueEmptyText;
    SwipeRefreshLayout friendRefreshLayout;
    SwipeRefreshLayout fellowRefreshLayout;
    private SwipeRefreshLayout colleagueRefreshLayout;
    ListParser listParser;
    RequestHelper2 requestHelper;
    RequestBuilder apiService;
    private LinearLayout colleagueSearchLayout;
    private RelativeLayout colleaguePostList;
    /**
     * Left margin that centres the cursor bitmap inside one third of the screen width; set by
     * InitImageView.
     */
    private int cursorOffset;
    /**
     * Pixel width of the cursor drawable, read by InitImageView from the decoded bitmap.
     */
    private int cursorWidth;
    /**
     * Hometown picker dialog, kept so a second click on the prompt button dismisses it instead of
     * opening another.
     */
    AlertDialog dialog;
    ContactSource contactSource;
    /**
     * When true, the next selection of the fellow page or click on the friend or fellow tab
     * reloads that list and clears the flag; the friend and fellow tabs share this one flag.
     */
    public boolean needRefreshFriend;
    /**
     * Index of the page the tab cursor was last animated to; onPageSelected uses it as the
     * animation start.
     */
    public int currentPage;
    boolean firstLoad = true;
    protected String province;
    protected String city;
    /**
     * Starts as false; while it is false, the hometown dialog consumes the back key.
     */
    protected boolean cancelable;
    public boolean needRefreshColleague;
    private Button backButton;
    private TextView titleText;
    private RelativeLayout myPhoneLayout;
    private TextView myPhoneNumText;
    private RelativeLayout weixinLayout;
    private RelativeLayout qqLayout;
    private ShareHelper inviteHelper;
    /**
     * Invite text built once in onCreate by ShareHelper and reused by both the WeChat and QQ share
     * rows.
     */
    String inviteUrl = "";
    private WXShare weixinShare;
    private RequestManager shareManager;
    private TextView fellowEmptyHint;
    private TextView colleagueEmptyHint;
    TextView factoryFullText;
    TextView factoryNumText;
    private Button factoryExchangeButton;
    LinearLayout fellowSearchLayout;
    RelativeLayout fellowPostList;
    TextView hometownText;
    TextView hometownNumText;
    private Activity activity;
    Context context;
    private ConfirmDialog confirmDialog;
    private CityAdapter cityAdapter;
    protected ProvinceAdapter provinceAdapter;
    /**
     * Company id taken from the first entry of the colleague list and used to build the
     * company-status request.
     */
    int companyId;
    CompanyInfo companyInfo;
    /**
     * Checked by openCompanyBind: -1 blocks opening the company list and shows a pending-review
     * toast. The field starts at 0.
     */
    int bindStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_add_friend);
        context = this;
        activity = this;
        // findView must run before anything below touches the back button, tab labels or
        // ViewPager.
        findView();

        pageViews = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();
        // Each page is inflated without a parent; the ViewPager adapter attaches them later.
        contactsPage = mInflater.inflate(R.layout.dgq_search_invite_contacts, null);
        fellowPage = mInflater.inflate(R.layout.dgq_search_invite_fellow, null);
        colleaguePage = mInflater.inflate(R.layout.dgq_search_invite_colleague, null);

        // The three pages reuse the same ids, so each lookup goes through its own inflated page
        // rather than the activity.
        fellowSearchLayout = (LinearLayout) fellowPage.findViewById(R.id.ll_search);
        colleagueSearchLayout = (LinearLayout) colleaguePage.findViewById(R.id.ll_search);
        fellowPostList = (RelativeLayout) fellowPage.findViewById(R.id.rl_post_list);
        colleaguePostList = (RelativeLayout) colleaguePage.findViewById(R.id.rl_post_list);

        friendEmptyButton = (Button) contactsPage.findViewById(R.id.btn_search_data);
        friendEmptyText = (TextView) contactsPage.findViewById(R.id.tv_search_no_data);
        fellowEmptyButton = (Button) fellowPage.findViewById(R.id.btn_search_data);
        fellowEmptyText = (TextView) fellowPage.findViewById(R.id.tv_search_no_data);
        fellowEmptyHint = (TextView) fellowPage.findViewById(R.id.tv_search_no_bnt);
        colleagueEmptyButton = (Button) colleaguePage.findViewById(R.id.btn_search_data);
        colleagueEmptyText = (TextView) colleaguePage.findViewById(R.id.tv_search_no_data);
        colleagueEmptyHint = (TextView) colleaguePage.findViewById(R.id.tv_search_no_bnt);

        friendListView = (AutoListView) contactsPage.findViewById(R.id.pull_search_list);
        fellowListView = (AutoListView) fellowPage.findViewById(R.id.pull_search_list);
        colleagueListView = (AutoListView) colleaguePage.findViewById(R.id.pull_search_list);

        friendRefreshLayout = (SwipeRefreshLayout) contactsPage
                .findViewById(R.id.swipeRefreshLayout);
        fellowRefreshLayout = (SwipeRefreshLayout) fellowPage.findViewById(R.id.swipeRefreshLayout);
        colleagueRefreshLayout = (SwipeRefreshLayout) colleaguePage
                .findViewById(R.id.swipeRefreshLayout);

        // 设置列表头=====start======
        View friendTopView = View.inflate(context, R.layout.dgq_add_friends_item_top, null);
        myPhoneLayout = (RelativeLayout) friendTopView
                .findViewById(R.id.rl_add_friends_my_phone);
        myPhoneNumText = (TextView) friendTopView
                .findViewById(R.id.tv_add_friends_my_phone_number);
        weixinLayout = (RelativeLayout) friendTopView.findViewById(R.id.rl_add_friends_weixin);
        qqLayout = (RelativeLayout) friendTopView.findViewById(R.id.rl_add_friends_qq);

        View topColleagueView = View.inflate(this, R.layout.dgq_include_search_colleague_top, null);
        factoryFullText = (TextView) topColleagueView
                .findViewById(R.id.tv_colleague_top_factory_full);
        factoryNumText = (TextView) topColleagueView.findViewById(R.id.tv_colleague_top_factory_num);
        factoryExchangeButton = (Button) topColleagueView
                .findViewById(R.id.btn_colleague_top_factory_exchange);

        View topFellowView = View.inflate(this, R.layout.dgq_include_search_fellow_top, null);
        hometownText = (TextView) topFellowView.findViewById(R.id.tv_fellow_top_hometown);
        hometownNumText = (TextView) topFellowView.findViewById(R.id.tv_fellow_top_hometown_num);
        // 设置列表头=====end======

        titleText = (TextView) findViewById(R.id.tv_back);
        titleText.setText("找人");
        // Headers are added here, before bindListView or the lines below call setAdapter on these
        // lists.
        friendListView.addHeaderView(friendTopView);
        fellowListView.addHeaderView(topFellowView);
        colleagueListView.addHeaderView(topColleagueView);

        backButton.setOnClickListener(this);
        myPhoneLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);

        // This order fixes the page indexes used elsewhere: 0 contacts, 1 fellow, 2 colleague.
        pageViews.add(contactsPage);
        pageViews.add(fellowPage);
        pageViews.add(colleaguePage);

        // 初始化邀请相关的=============start=============
        inviteHelper = new ShareHelper(this, activity);
        inviteUrl = inviteHelper.getInviteText(3, null);
        weixinShare = new WXShare(context);
        // 初始化邀请相关的=============end=============

        shareManager = new RequestManager(context);
        confirmDialog = new ConfirmDialog(context);

        requestHelper = new RequestHelper2(context);
        apiService = new RequestBuilder(context);
        listParser = new ListParser();

        contactSource = new ContactSourceImpl(context);
        friendList = new ArrayList<ContactEntity>();
        fellowList = new ArrayList<ContactEntity>();
        colleagueList = new ArrayList<ContactEntity>();

        friendAdapter = new FriendAdapter(context, friendList);
        fellowAdapter = new FriendAdapter(context, fellowList);
        colleagueAdapter = new FriendAdapter(context, colleagueList);

        // Only the contacts list uses these two listener classes; the fellow and colleague lists
        // get theirs from bindListView.
        friendRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        friendRefreshLayout.setOnLoadListener(new LoadListener2(this));

        friendListView.initLoadState();
        friendListView.setAdapter(friendAdapter);
        // Starts the first contacts load as soon as the screen opens, whichever page is visible.
        friendRefreshLayout.startRefresh();

        // An empty hometown string means none is set. The fellow page then shows the bind-hometown
        // prompt instead of the list, and its list is not loaded.
        if (BaseApp.userBaseInfos.hometown.equalsIgnoreCase(""))
        {
            this.fellowPostList.setVisibility(View.GONE);
            this.fellowSearchLayout.setVisibility(View.VISIBLE);
            this.fellowEmptyButton.setBackgroundResource(R.drawable.icn_dingwei);
            this.fellowEmptyText.setText("设置你的家乡，认识老乡");
            this.fellowEmptyHint.setText("绑定家乡");
        }
        else
        {
            this.fellowPostList.setVisibility(View.VISIBLE);
            this.fellowSearchLayout.setVisibility(View.GONE);
            bindListView(fellowAdapter, fellowListView, fellowList, SearchAndInviteType.fellow,
                         fellowRefreshLayout);
        }
        // Makes the same choice for the colleague page, based on the stored companyId.
        getActivityName();

        // Must run before the PageChangeListener is created below, because that listener computes
        // its step from cursorOffset and cursorWidth when it is constructed.
        InitImageView();
        viewPager.setAdapter(new BasePagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        friendTab.setOnClickListener(new TabClickListener(0, viewPager));
        fellowTab.setOnClickListener(new TabClickListener(1, viewPager));
        colleagueTab.setOnClickListener(new TabClickListener(2, viewPager));
        // The prompt button and hint on the fellow and colleague pages share ids, so onClick
        // routes them by the current page.
        fellowEmptyButton.setOnClickListener(this);
        colleagueEmptyButton.setOnClickListener(this);
        fellowEmptyHint.setOnClickListener(this);
        colleagueEmptyHint.setOnClickListener(this);

        factoryExchangeButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // openCompanyBind sets this flag before opening the company search. On return the
        // colleague page is re-evaluated once, and the flag is removed so later resumes skip it.
        if(sp.getInt("isband", 0) == 1){
            getActivityName();
            sp.remove("isband");
        }
        super.onResume();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_add_friends_my_phone:
                openActivity(SearchOrInviteActivity.class);
                break;
            case R.id.rl_add_friends_weixin:
                weixinShare.share(false, inviteUrl, null, null, null, null);
                break;
            case R.id.rl_add_friends_qq:
                inviteHelper.shareToQQ(activity, inviteUrl);
                break;
            case R.id.btn_colleague_top_factory_exchange:
                openCompanyBind();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search_data:
            case R.id.tv_search_no_bnt:
                // The same ids exist on the fellow and colleague pages, so the visible page
                // decides the action: page 1 opens the hometown picker, page 2 the company
                // binding.
                switch (viewPager.getCurrentItem())
                {
                    case 1:
                        // 绑定家乡
                        if (dialog != null && dialog.isShowing())
                        {
                            // A click while the dialog is showing closes it rather than stacking a
                            // second one.
                            dialog.dismiss();
                        }
                        else
                        {
                            // show() comes before setContentView on the dialog window, and the
                            // spinner and button lookups below must follow setContentView because
                            // they search that layout.
                            dialog = new AlertDialog.Builder(this).create();
                            dialog.show();
                            dialog.setCanceledOnTouchOutside(false);
                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.dgq_topic_myfellow_pop);
                            final Spinner provinceSpinner = (Spinner) window
                                    .findViewById(R.id.sp_myfellow_province);

                            final Spinner citySpinner = (Spinner) window
                                    .findViewById(R.id.sp_myfellow_city);
                            final Button okButton = (Button) window
                                    .findViewById(R.id.btn_myfellow_ok);
                            // The province spinner is filled from the bundled raw city resource.
                            // CitySelectListener receives the parsed list, the city spinner and
                            // the OK button for handling a province choice.
                            CityParser cityParser = new CityParser();
                            InputStream inputstream = this.getResources().openRawResource(
                                                                                          R.raw.citys);
                            StringBuffer sb = cityParser.readText(inputstream);
                            try
                            {
                                List<CityEntity> citys = cityParser.parseCities(sb.toString());
                                cityAdapter = new CityAdapter(citys, context);
                                provinceSpinner.setAdapter(cityAdapter);

                                provinceSpinner
                                        .setOnItemSelectedListener(new CitySelectListener(this,
                                                                                          okButton,
                                                                                          citys,
                                                                                          citySpinner));

                            }
                            catch (XmlPullParserException e)
                            {
                                // On a parse error the province spinner gets no adapter, but the
                                // OK listener below is still attached.
                                e.printStackTrace();
                            }

                            // 对话框的ok按钮监听器
                            okButton.setOnClickListener(new HometownOkListener(this));
                            // With cancelable false, this key listener is installed on the dialog.
                            if (!cancelable)
                            {
                                dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                                {
                                    @Override
                                    public boolean onKey(DialogInterface dt, int keyCode,
                                                         KeyEvent event)
                                    {
                                        // Consuming back events whose repeat count is 0 keeps the
                                        // dialog open on a back press; every other key returns
                                        // false and is handled normally.
                                        if (keyCode == KeyEvent.KEYCODE_BACK
                                                && event.getRepeatCount() == 0)
                                        {
                                            return true;
                                        }
                                        else
                                        {
                                            return false;
                                        }
                                    }
                                });
                            }
                        }

                        break;
                    case 2:
                        // 换绑企业
                        openCompanyBind();
                    default:
                        break;
                }

                break;

            default:
                break;
        }
    }

    private void findView()
    {
        backButton = (Button) findViewById(R.id.btn_back);
        cursorImage = (ImageView) this.findViewById(R.id.iv_add_friends_cursor);
        friendTab = (TextView) findViewById(R.id.tv_add_friends_friend);
        fellowTab = (TextView) findViewById(R.id.tv_add_friends_fellow);
        colleagueTab = (TextView) findViewById(R.id.tv_add_friends_colleague);
        // These label fields look up the same ids as the tab fields above, so each label and its
        // tab are the same TextView.
        fellowTabLabel = (TextView) findViewById(R.id.tv_add_friends_fellow);
        colleagueTabLabel = (TextView) findViewById(R.id.tv_add_friends_colleague);
        friendTabLabel = (TextView) findViewById(R.id.tv_add_friends_friend);
        viewPager = (ViewPager) findViewById(R.id.vp_add_friends);
    }

    /**
     * Recolours the tab labels and slides the cursor when a page is selected; scroll callbacks do
     * nothing.
     */
    final class PageChangeListener implements ViewPager.OnPageChangeListener
    {

        /**
         * Computed once when the listener is built, so InitImageView must already have run. With
         * cursorOffset 150 and cursorWidth 60 (a 1080-pixel screen), step is 360, one third of the
         * screen.
         */
        int step = cursorOffset * 2 + cursorWidth;
        int distance = step * 5;

        @Override
        public void onPageSelected(int position)
        {

            switch (position)
            {
                case 0:
                    friendTabLabel
                            .setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                    fellowTabLabel
                            .setTextColor(getResources().getColor(R.color.dgq_color_888888));
                    colleagueTabLabel.setTextColor(getResources().getColor(
                                                                           R.color.dgq_color_888888));
                    break;
                case 1:
                    colleagueTabLabel.setTextColor(getResources().getColor(
                                                                           R.color.dgq_color_888888));
                    fellowTabLabel.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                    friendTabLabel
                            .setTextColor(getResources().getColor(R.color.dgq_color_888888));

                    // 填充老乡
                    if (needRefreshFriend)
                    {
                        // Page 1 clears needRefreshFriend and rebuilds the fellow list through
                        // bindListView, which starts a fresh refresh.
                        needRefreshFriend = false;
                        bindListView(fellowAdapter, fellowListView, fellowList,
                                     SearchAndInviteType.fellow, fellowRefreshLayout);
                    }
                    break;
                case 2:
                    friendTabLabel
                            .setTextColor(getResources().getColor(R.color.dgq_color_888888));
                    fellowTabLabel
                            .setTextColor(getResources().getColor(R.color.dgq_color_888888));
                    colleagueTabLabel
                            .setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                    break;
            }

            // Slides from the previous page's slot to the new one. Moving from page 0 to page 2
            // with step 360 animates x from 0 to 720.
            Animation animation = new TranslateAnimation(step * currentPage,
                                                         step * position, 0, 0);

            // Updated only after the animation is built, so the start position uses the old page.
            currentPage = position;
            // setFillAfter keeps the cursor at the end position once the 300 ms animation
            // finishes.
            animation.setFillAfter(true);
            animation.setDuration(300); // 动画时长
            cursorImage.startAnimation(animation);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    }

    /**
     * Each tab gets its own instance, holding the page index that tab selects.
     */
    final class TabClickListener implements View.OnClickListener
    {

        private int index = 0;
        private ViewPager pager;

        public TabClickListener(int i, ViewPager viewPager)
        {
            index = i;
            pager = viewPager;
        }

        @Override
        public void onClick(View v)
        {
            // setCurrentItem can call onPageSelected synchronously when the page changes, so for
            // the fellow tab the page listener may already have cleared needRefreshFriend before
            // this switch runs.
            pager.setCurrentItem(index);
            switch (v.getId())
            {
                case R.id.tv_add_friends_friend:
                    // 刷新好友列表
                    if (needRefreshFriend)
                    {
                        // The contacts list reloads by resetting its load state and starting a
                        // refresh, since its listeners were set once in onCreate.
                        needRefreshFriend = false;
                        friendListView.initLoadState();
                        friendRefreshLayout.startRefresh();
                    }
                    break;
                case R.id.tv_add_friends_fellow:
                    // 刷新老乡列表
                    if (needRefreshFriend)
                    {
                        needRefreshFriend = false;
                        bindListView(fellowAdapter, fellowListView, fellowList,
                                     SearchAndInviteType.fellow, fellowRefreshLayout);
                    }
                    break;
                case R.id.tv_add_friends_colleague:
                    // 刷新同事列表
                    if (needRefreshColleague)
                    {
                        needRefreshColleague = false;
                        bindListView(colleagueAdapter, colleagueListView, colleagueList,
                                     SearchAndInviteType.colleague, colleagueRefreshLayout);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void InitImageView()
    {
        cursorWidth = BitmapFactory.decodeResource(this.getResources(), R.drawable.cursor)
                .getWidth();

        // Centres the cursor in a third of the screen: a 1080-pixel width and a 60-pixel bitmap
        // give (360 - 60) / 2 = 150.
        cursorOffset = (mScreenWidth / 3 - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        // The cursor view is one third of the screen wide and 4 pixels tall, and the matrix shifts
        // its image right by cursorOffset within that width.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                                                                                                       mScreenWidth / 3,
                                                                                                       4);
        cursorImage.setLayoutParams(params);
        cursorImage.setImageMatrix(matrix);
    }

    /**
     * 加载联系人列表
     * 
     * @param type
     */
    protected final void loadContacts(final ListenerType type)
    {
        RequestHelper mapHelper = shareManager.paramsHelper;
        RequestParams params = RequestHelper.buildContactsParams();
        // The result arrives in ContactsQueryCallback, which carries the refresh or load type.
        shareManager.query(params, new ContactsQueryCallback(this, type));
    }

    /**
     * 填充列表
     * 
     * @param type
     * @param list
     */
    protected final void onContactsLoaded(ListenerType type, Object list)
    {
        // A refresh clears the current entries before parsing, so the new results replace the old
        // ones rather than extend them.
        if (type == ListenerType.onRefresh)
        {
            friendList.clear();
        }
        // friendList is reassigned to whatever parseContacts returns.
        friendList = ListParser.parseContacts(friendList, list);
        friendAdapter.refreshIndex();
        // When parsing yields nothing, one entry with item type 1 is added, so the count is never
        // zero after this method. An empty result gives item count and page size 1.
        ContactEntity contactEntity = new ContactEntity();
        contactEntity.setItemType(1);
        if (friendList.size() == 0)
            friendList.add(contactEntity);

        // 设置条目的总数目
        friendAdapter.setItemCount(friendList.size());
        friendListView.setPageSize(friendList.size());
    }

    /**
     * Chooses the colleague page state from the stored companyId: 0 shows the bind-company prompt
     * and leaves the list unloaded; any other value shows the list and starts loading it.
     */
    private void getActivityName()
    {
        if (BaseApp.userBaseInfos.companyId == 0)
        {
            this.colleaguePostList.setVisibility(View.GONE);
            this.colleagueSearchLayout.setVisibility(View.VISIBLE);
            this.colleagueEmptyButton.setBackgroundResource(R.drawable.icn_tongshi);
            this.colleagueEmptyText.setText("绑定在职公司，看看哪些同事在玩打工圈");
            this.colleagueEmptyHint.setText("绑定公司");
        }
        else
        {
            this.colleaguePostList.setVisibility(View.VISIBLE);
            this.colleagueSearchLayout.setVisibility(View.GONE);
            bindListView(colleagueAdapter, colleagueListView, colleagueList,
                         SearchAndInviteType.colleague, colleagueRefreshLayout);
        }
    }

    /**
     * Both listeners capture the same adapter, list view, backing list and type, so the refresh
     * and paging callbacks act on the list passed in. Each call replaces the listeners, resets the
     * load state, reattaches the adapter and starts a refresh.
     */
    final void bindListView(FriendAdapter adapter, AutoListView listView,
                            List<ContactEntity> list, final SearchAndInviteType listType,
                            SwipeRefreshLayout refreshLayout)
    {
        refreshLayout.setOnRefreshListener(new ListRefreshListener(this, adapter, listView, list,
                                                                   listType, refreshLayout));

        refreshLayout.setOnLoadListener(new ListLoadListener(this, adapter, listView, list,
                                                             listType, refreshLayout));

        listView.initLoadState();
        listView.setAdapter(adapter);
        refreshLayout.startRefresh();
    }

    /**
     * 请求列表数据，刷新时从头加载，否则从当前最大 ID 继续加载
     */
    static void loadList(AddFriendActivity activity, FriendAdapter adapter, AutoListView listView,
                         List<ContactEntity> list, ListenerType type, SearchAndInviteType listType,
                         SwipeRefreshLayout refreshLayout)
    {
        // A refresh starts from id 0; paging continues from the largest id the list view holds.
        int maxId;
        if (type == ListenerType.onRefresh)
        {
            maxId = 0;
        }
        else
        {
            maxId = listView.getMaxID();
        }
        // The page size comes from the list view's page state for this load type.
        int count = listView.pageState.getLoadCount(type);
        // The contacts URL uses contactsList and ignores maxId and count. The colleague and fellow
        // URLs use the user's uid with maxId and count, and any other type yields an empty URL.
        String url = listType == SearchAndInviteType.contacts ? activity.apiService
                .buildContactsUrl(activity.contactsList)
                : listType == SearchAndInviteType.colleague ? activity.apiService
                        .buildColleagueUrl(BaseApp.userBaseInfos.uid, maxId, count)
                : listType == SearchAndInviteType.fellow ? activity.apiService
                        .buildFellowUrl(BaseApp.userBaseInfos.uid, maxId, count) : "";
        // ListQueryCallback receives every argument needed to call onListLoaded for this list.
        activity.requestHelper.request(url, new ListQueryCallback(activity, refreshLayout, adapter,
                                                                  listView, list, type, listType));
    }

    /**
     * 填充列表，并更新同事或老乡的列表头
     */
    static void onListLoaded(AddFriendActivity activity, AutoListView listView,
                             List<ContactEntity> list, ListenerType type, Object result,
                             SearchAndInviteType listType)
    {
        // On refresh the backing list is emptied first, so the parsed results replace the old
        // ones.
        if (type.equals(ListenerType.onRefresh))
        {
            list.clear();
        }
        List<ContactEntity> parsedList = ListParser.parseSearchList(list, result, listType);
        if (parsedList.size() > 0)
        {
            // The header shows the group info of the first entry only.
            listView.setPageSize(parsedList.size());
            if (listType == SearchAndInviteType.colleague)
            {
                activity.factoryFullText.setText(parsedList.get(0).getGroupInfo().getFactoryName());
                activity.factoryNumText.setText(String.valueOf(parsedList.get(0).getGroupInfo()
                        .getMemberCount()) + "人");
                // The colleague header also records the company id and requests its status, with
                // CompanyStatusCallback handling the reply.
                activity.companyId = parsedList.get(0).getGroupInfo().getCompanyId();
                String url = activity.apiService.buildCompanyStatusUrl(activity.companyId);
                activity.requestHelper.request(url, new CompanyStatusCallback(activity));
            }
            else if (listType == SearchAndInviteType.fellow)
            {
                activity.hometownText.setText(parsedList.get(0).getGroupInfo().getHometown());
                activity.hometownNumText.setText(String.valueOf(parsedList.get(0).getGroupInfo()
                        .getMemberCount()));
            }
        }
        else
        {
            // An empty result sets page size 0 and leaves the header texts unchanged.
            listView.setPageSize(parsedList.size());
        }
    }

    protected final void applyExitAnimation()
    {
        // Asks the user to confirm the chosen hometown: for province 广东 and city 深圳 the message
        // reads 您选择的家乡是：广东深圳市. ConfirmCallback handles the answer.
        String message = "您选择的家乡是：" + this.province + this.city + "市";
        this.confirmDialog.showConfirm(message, "家乡选择后无法更改，请谨慎提交 ", "确定", "取消",
                                       new ConfirmCallback(this));
    }

    /**
     * 保存家乡并提交到服务器
     */
    static void updateHometown(AddFriendActivity activity)
    {
        // The city is written to the local user info before the request is sent, so it is stored
        // whatever the outcome. UserDataUpdateCallback handles the reply.
        String url = activity.apiService.buildHometownUrl(activity.city);
        BaseApp.userBaseInfos.saveUserField("hometown", activity.city);
        activity.requestHelper.request(url, new UserDataUpdateCallback(activity));
    }

    private void openCompanyBind()
    {
        // With no stored company, the isband flag tells onResume to re-check the colleague page
        // when the user returns, and the company search screen opens with posttype 3.
        if (BaseApp.userBaseInfos.companyId == 0)
        {
            // 本地数据中没有公司
            sp.putInt("isband", 1);
            // CompanyListActivity.From is a static field of that class, set to 2 on both opening
            // paths before the next screen starts.
            CompanyListActivity.From = 2;
            Intent intent = new Intent();
            intent.setClass(context, SearchCityActivity.class);
            intent.putExtra("posttype", 3);
            intent.putExtra("iscFrist", true);
            startActivity(intent);
        }
        else
        {
            // 本地数据中已存在公司
            if (bindStatus == -1)
            {
                // A bindStatus of -1 shows this review-pending toast instead of opening the
                // company list.
                showShortToast("您申请绑定的公司正在审核中");
            }
            else
            {
                CompanyListActivity.From = 2;
                Intent intent = new Intent();
                intent.setClass(context, CompanyListActivity.class);
                intent.putExtra("posttype", 3);
                intent.putExtra("frow_where", "searchorinvite");
                // Started for a result with request code 100.
                startActivityForResult(intent, 100);
            }
        }
    }
}
