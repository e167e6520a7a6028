/*
 * Runs the job-search screen: a list whose header holds a banner slideshow, shortcut entries with
 * red-dot badges and a guide image, above paged job rows. initData starts an InterViewPresenter
 * whose callback holds this activity, and onDestroy stops it. Each resume requests the banner
 * topics and the user's job info again. initJobList wires the refresh and load-more listeners and
 * sends a default-list request, while the static onTopicsLoaded and onJobListLoaded apply
 * responses to jobList, the adapter and the header. A city picked in SearchCityActivity stays in
 * cityName for later list requests.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.Feedback.view.User_Feedback_Activity;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.JobAdapter;
import com.dalvario.dgq.business.presenter.InterViewPresenter;
import com.dalvario.dgq.data.parser.JobInfoParser;
import com.dalvario.dgq.data.parser.TopicParser;
import com.dalvario.dgq.easemob.hxchat.domain.GroupInfo;
import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.SlideShowView;

import java.util.ArrayList;
import java.util.List;

public class FoundJobActivity extends BaseActivity implements View.OnClickListener{
    private Button backButton;  //返回
    LinearLayout defaultLayout;//工作列表默认布局
    private LinearLayout cityLayout,myJobLayout,myDataLayout,postMessageLayout;//城市布局，我的求职，我的资料，求推荐
    LinearLayout postJobTitleLayout;   //最新工作发布标题
    ImageView guideImage;          //找工作引导图
    private RelativeLayout feedbackLayout; //找工作反馈
    View myJobRedDot;//  我的求职小红点
    View myMessageRedDot;//  求推荐小红点
    private TextView cityText,feedbackText,myJobText,myDataText,postMessageText;
    SlideShowView slideShow;
    AutoListView listView;
    private View headerView;
    List<JobData> jobList; //工作列表数据
    JobAdapter jobAdapter; //工作适配器
    private LocalDataManager dataManager;
    /**
     * Static, so one list is shared by all instances of the screen; onTopicsLoaded merges every
     * banner response into it.
     */
    public static List<TopicDetail> topicDetails;  //轮播话题数据列表
    private TopicParser topicParser; //解析器
    private JobInfoParser jobParser;
    private int userId; //用户id
    InterViewPresenter.JobCallback jobCallback;   //回调接口
    InterViewPresenter jobPresenter;  //presenter层
    /**
     * Empty until onActivityResult stores a picked city; passed as the city of each jobList
     * request.
     */
    String cityName="";
    /**
     * Cleared once the slideshow has started with a non-empty topic list, so later banner
     * responses only update topicDetails.
     */
    boolean firstLoad=true;
    String area="",category="";
    boolean initialized=true;

    /**
     * Static bridge that lets package classes holding an activity reach the private loadJobList.
     */
    static void requestJobList(FoundJobActivity activity, ListenerType listenerType, String pageIndex, String pageSize) {
        activity.loadJobList(listenerType, pageIndex, pageSize);
    }

    static void onTopicsLoaded(FoundJobActivity activity, Object data) {
        // Runs on every banner response, whatever firstLoad is, so the shared list is updated by
        // each resume's response.
        topicDetails = TopicParser.parseTopics(topicDetails, data);
        // 轮播图只在首次拿到数据时设置
        if (activity.firstLoad) {
            // Parsed a second time into a new list so the slideshow starts from this response
            // alone rather than from the accumulated static list.
            List<TopicDetail> list = TopicParser.parseTopics(new ArrayList<TopicDetail>(), data);
            // An empty response leaves firstLoad true, so the next resume's banner request gets
            // another chance to start the slideshow.
            if (list.size() > 0) {
                activity.firstLoad = false;
                activity.slideShow.start(list, activity.dgq_mgr);
            }
        }
    }

    /**
     * Wires refresh and load-more listeners that carry the given page index and size, starts the
     * list's refresh, attaches the adapter, then sends the default-list request tagged as a
     * refresh.
     */
    static void initJobList(FoundJobActivity activity, String pageIndex, String pageSize) {
        activity.initialized = false;
        activity.listView.setOnRefreshListener(new FoundJobRefreshListener(activity, pageIndex, pageSize));
        activity.listView.setOnLoadListener(new FoundJobLoadMoreListener(activity, pageIndex, pageSize));
        activity.listView.refresh();
        activity.listView.setAdapter(activity.jobAdapter);
        ListenerType listenerType = ListenerType.onRefresh;
        RequestSender.send(ApiParams.defaultJobList(), new FoundJobDefaultListCallback(activity, listenerType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_found_job);
        initViews();
        initData();
    }
    @Override
    protected final void initViews() {
        listView = (AutoListView) findViewById(R.id.al_job_list);
        backButton = (Button) findViewById(R.id.btn_back);
        // Inflated without a parent, so its children are looked up on headerView; the activity's
        // findViewById would not reach them before addHeaderView.
        headerView = View.inflate(this, R.layout.jjb_found_job_head, null);
        cityLayout=(LinearLayout) findViewById(R.id.ll_job_city);
        defaultLayout=(LinearLayout) headerView.findViewById(R.id.ll_job_list_default);
        cityText=(TextView) findViewById(R.id.tv_job_city);
        guideImage=(ImageView) findViewById(R.id.iv_found_job_yd);
        feedbackLayout=(RelativeLayout) findViewById(R.id.rl_job_feedback);
        feedbackText=(TextView) findViewById(R.id.tv_job_feedback);
        slideShow =(SlideShowView) headerView.findViewById(R.id.job_image_slide_show);
        myJobLayout=(LinearLayout) headerView.findViewById(R.id.ll_my_japply_job);
        myJobText=(TextView) headerView.findViewById(R.id.tv_my_japply_job);
        myDataLayout=(LinearLayout) headerView.findViewById(R.id.ll_my_data);
        myDataText=(TextView) headerView.findViewById(R.id.tv_my_data);
        postMessageLayout=(LinearLayout) headerView.findViewById(R.id.ll_post_job_message);
        postMessageText=(TextView) headerView.findViewById(R.id.tv_post_job_message);
        postJobTitleLayout=(LinearLayout) headerView.findViewById(R.id.ll_post_job_list_title);
        myJobRedDot=headerView.findViewById(R.id.v_jjb_my_job_red);
        myMessageRedDot=headerView.findViewById(R.id.v_jjb_my_message_red);
        listView.setRefreshMode(ALVRefreshMode.BOTH);// 设置刷新模式
        // Added in initViews, before initData runs and before any setAdapter call, so the header
        // is in place when the adapter is attached.
        listView.addHeaderView(headerView);
    }
    @Override
    protected final void initData() {
        dataManager = LocalDataManager.getInstance(context);
        topicParser = new TopicParser();
        jobParser=new JobInfoParser();
        jobList=new ArrayList<JobData>();
        jobAdapter=new JobAdapter(context, jobList);
        // Stays true until the user opens their applications while logged in, where onClick writes
        // false; a missing key means no dot.
        boolean isHasRedPoint = sp.getBoolean("my_job_point_defult",
                false);// 是否有红点
        if (isHasRedPoint) {
            myJobRedDot.setVisibility(View.VISIBLE);
        } else {
            myJobRedDot.setVisibility(View.GONE);
        }
        // Cleared the same way by the logged-in branch of the recommend entry in onClick.
        boolean isHasRecomRedPoint = sp.getBoolean("my_want_to_recom_point_defult",
                false);// 是否有红点
        if (isHasRecomRedPoint) {
            myMessageRedDot.setVisibility(View.VISIBLE);
        } else {
            myMessageRedDot.setVisibility(View.GONE);
        }

        // The callback keeps this activity; start here pairs with stop in onDestroy, so the
        // presenter lives as long as the screen.
        jobCallback=new FoundJobPresenterCallback(this);
        jobPresenter=new InterViewPresenter(jobCallback);
        jobPresenter.start();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);//取消第一条数据上拉的阴影
        FrameLayout.LayoutParams params;//轮播图适配
        // Height follows a 720:282 ratio minus a margin, in integer math: width 480 gives
        // 480*282/720-8 = 180, width 320 gives 125-5 = 120 after the fraction of 125.33 is
        // dropped, and width 720 gives 282-12 = 270.
        if(mScreenWidth==480){
            params = new FrameLayout.LayoutParams(mScreenWidth, mScreenWidth*282/720-8);
        }else if(mScreenWidth==320){
            params = new FrameLayout.LayoutParams(mScreenWidth, mScreenWidth*282/720-5);
        }else{
            params = new FrameLayout.LayoutParams(mScreenWidth, mScreenWidth*282/720-12);
        }

        slideShow.setLayoutParams(params);
        backButton.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        cityText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        myJobLayout.setOnClickListener(this);
        myDataLayout.setOnClickListener(this);
        postMessageLayout.setOnClickListener(this);
        myJobText.setOnClickListener(this);
        myDataText.setOnClickListener(this);
        postMessageText.setOnClickListener(this);
        guideImage.setOnClickListener(this);
    }
    final void loadJobs() {
        // Dereferences BaseApp.userInfo, so it must be set before the first resume; the response
        // goes to FoundJobLoadJobsCallback.
        RequestSender.send(ApiParams.jobUserInfo(BaseApp.userInfo.uid), new FoundJobLoadJobsCallback(this));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Both requests repeat on each return to the screen, so banner and user job info are
        // fetched again after the city search, login or entry screens close.
        loadTopics();
        loadJobs();
    }
    final void loadTopics() {
        RequestSender.send(ApiParams.jobBanner(BaseApp.userInfo.uid), new FoundJobLoadTopicsCallback(this));
    }
    private void loadJobList(ListenerType listenerType,String pageIndex, String pageSize) {
        // The page ID is taken from the list's pageHelper for this listener type, and cityName is
        // empty until a city is picked.
        RequestSender.send(ApiParams.jobList(listView.pageHelper.getPageID(listenerType), cityName, pageIndex, pageSize),
                new FoundJobListCallback(this, listenerType));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code, so any child screen that finishes
        // with result 1001 is taken as a city pick.
        switch(resultCode){
        case 1001:
            cityName = data.getStringExtra("name");
            if(cityName!=null&&!cityName.equals("")){
                cityText.setText(cityName);
                // Sent as onRefresh, the mode in which onJobListLoaded clears jobList before
                // adding the new city's rows.
                loadJobList(ListenerType.onRefresh,area,category);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.ll_job_city:
        case R.id.tv_job_city://地区
            // Logs operation "280", then opens the city search; the chosen name returns through
            // onActivityResult.
            dgq_mgr.logOperation("280", OpType.onClick);
            intent.setClass(context, SearchCityActivity.class);
            startActivityForResult(intent, 318);
            break;
        case R.id.rl_job_feedback:
        case R.id.tv_job_feedback://意见反馈
            openActivity(User_Feedback_Activity.class);
            break;
        case R.id.iv_found_job_yd://引导图
            // Writing false keeps onJobListLoaded from showing the guide again, since it reads
            // found_job_yd with a default of true.
            sp.putBoolean("found_job_yd", false);
            guideImage.setVisibility(View.GONE);
            break;
        case R.id.ll_my_japply_job:
        case R.id.tv_my_japply_job: // 我的申请，判断状态
            // Logged-in users clear the red-dot flag and open their applications with type 1;
            // others are sent to login and keep the dot.
            if (BaseApp.userInfo.isLoggedIn) {
                sp.putBoolean("my_job_point_defult", false);
                myJobRedDot.setVisibility(View.GONE);
                dgq_mgr.logOperation("281", OpType.onClick);
                intent.setClass(context, JobMyApplicationActivity.class);
                intent.putExtra("id", userId);
                intent.putExtra("type", 1);//我的申请
                startActivity(intent);
            } else {
                openActivity(Loging_Activity.class);
            }
            break;
        case R.id.ll_my_data:
        case R.id.tv_my_data: // 我的资料，判断状态
            if (BaseApp.userInfo.isLoggedIn) {
                dgq_mgr.logOperation("282", OpType.onClick);
                openActivity(MyJobDataActivity.class);
            } else {
                openActivity(Loging_Activity.class);
            }
            break;
        case R.id.ll_post_job_message:
        case R.id.tv_post_job_message: // 求推荐
            if (BaseApp.userInfo.isLoggedIn) {
                dgq_mgr.logOperation("283", OpType.onClick);
                sp.putBoolean("my_want_to_recom_point_defult", false);
                myMessageRedDot.setVisibility(View.GONE);
                openActivity(WantToRecomActivity.class);
            } else {
                openActivity(Loging_Activity.class);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        jobPresenter.stop();
    }

    /**
     * On a refresh the rows are cleared and a group entry is read from extraInfo; any other
     * listener type appends the parsed jobs with no group entry.
     */
    static void onJobListLoaded(FoundJobActivity activity, Object data, ListenerType listenerType) {
        int endMark = JsonParser.getInt(data, "endMark");
        GroupInfo info;
        if (listenerType.equals(ListenerType.onRefresh)) {
            activity.jobList.clear();
            info = JsonParser.getObject(data, GroupInfo.class, "extraInfo");
        } else {
            info = null;
        }
        activity.jobList = JobInfoParser.parseJobs(activity.jobList, data);
        // 刷新时把群组信息作为第二项插入列表
        if (info != null) {
            // The group rides in JobData fields, with type 2 marking the row: groupId in
            // companyFull, name in company, description in tagIndexInfo and member count in
            // status.
            JobData groupItem = new JobData();
            groupItem.companyFull = info.groupId;
            groupItem.companyImage = info.fullImage;
            groupItem.company = info.name;
            groupItem.tagIndexInfo = info.description;
            groupItem.status = info.members;
            groupItem.type = 2;
            // Placed after the first job, so three jobs give job, group, job, job; with no jobs
            // the group becomes the only row.
            if (activity.jobList.size() > 0) {
                activity.jobList.add(1, groupItem);
            } else {
                activity.jobList.add(groupItem);
            }
        }
        // The server's endMark is set before the size check so the -2 override below wins for a
        // near-empty list.
        activity.listView.setEndMark(endMark);
        activity.jobAdapter.notifyDataSetChanged();
        // An empty list or a single item, for example only the group entry after an empty refresh,
        // is treated as "no jobs". The default layout shows and endMark becomes -2.
        if (activity.jobList.size() <= 1) {
            activity.listView.setEndMark(-2);
            activity.defaultLayout.setVisibility(View.VISIBLE);
            activity.postJobTitleLayout.setVisibility(View.GONE);
        } else {
            activity.defaultLayout.setVisibility(View.GONE);
            activity.postJobTitleLayout.setVisibility(View.VISIBLE);
            // The guide shows while found_job_yd is missing or true; tapping it in onClick writes
            // false.
            if (activity.sp.getBoolean("found_job_yd", true)) {
                activity.guideImage.setVisibility(View.VISIBLE);
            } else {
                activity.guideImage.setVisibility(View.GONE);
            }
        }
    }
}
