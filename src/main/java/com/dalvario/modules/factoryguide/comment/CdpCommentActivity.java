/*
 * Runs a two-step form for reviewing a factory. The first step collects work years, employment
 * status, department and two free-text opinions. The second collects five star ratings, each with
 * its own text, and then optional photos are compressed, uploaded and submitted through the biz
 * object. Every handler writes into one shared CdpCommentJson and saves it through
 * CdpCommentStorage, and initEvents loads that draft again by company name. isNextLeft and
 * isNextRight both validate and repaint the buttons and the shared word counter; passing 1 also
 * makes them toast the first failure and stop. Two JSONObjects collect tracking properties that
 * are sent on submit or when the user gives up.
 */
package com.dalvario.modules.factoryguide.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.DebugLog;
import com.dalvario.app.base.SafeClickListener;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.callback.ResultCallback;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.AbumBigImageActivity;
import com.dalvario.dgq.AlbumActivity;
import com.dalvario.dgq.sign.weight.SodukuGridView;
import com.dalvario.dgq.util.LogFileWriter;
import com.dalvario.dgq.util.QiniuUploadHelper;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.dgq.util.select.SelectedImageCache;
import com.dalvario.dgq.widget.CAlterDialog;
import com.dalvario.model.CdpCommentJson;
import com.dalvario.model.CdpFrom;
import com.dalvario.model.CdpImg;
import com.dalvario.model.H5Result;
import com.dalvario.model.QiniuResult;
import com.dalvario.modules.factoryguide.searchfactory.SearchFactoryActivity;
import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;
import com.dalvario.modules.factoryguide.sharesalary.SubmitSuccessActivity;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.dalvario.util.biscuit.Biscuit;
import com.dalvario.util.biscuit.CompressException;
import com.dalvario.util.biscuit.CompressListener;
import com.dalvario.widget.ActionSheetDialog;
import com.dalvario.widget.ListSelectDialog;
import com.dalvario.widget.XLHRatingBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the tab, picker and next views, and as the CdpCommentView whose
 * submitSucess and submitError receive the outcome of the biz object's submitComment.
 */
public class CdpCommentActivity extends CustomBaseActivity<CdpCommentBiz> implements OnClickListener, CdpCommentView {

    private LinearLayout selectContainer;
    private TextView nextLeftButton;
    private TextView nextRightButton;
    private TextView leftNumText;
    private TextView rightNumText;
    private TextView leftContentText;
    private TextView rightContentText;
    private TextView guideText;
    /**
     * Minimum combined non-space character count for step one. initViews overwrites it from sp and
     * falls back to the same 50 when the key is absent.
     */
    private int leftMaxCount = 50;
    /**
     * Minimum combined non-space character count for the five rating texts in step two. initViews
     * overwrites it from sp and falls back to 30.
     */
    private int rightMaxCount = 30;
    private TextView countText;
    /**
     * The single draft that every listener mutates and saves. Each branch of initEvents assigns
     * it, either from storage or as a new object, so it is non-null once initEvents has run,
     * although the listeners still check for null.
     */
    private CdpCommentJson commentJson;
    private TextView companyNameText;
    private TextView positionStatusText;
    private TextView workYearText;
    private EditText satisfiedEdit;
    private EditText dissatisfiedEdit;
    private EditText welfareEdit;
    private RelativeLayout leftCommentLayout;
    private RelativeLayout rightCommentLayout;
    private LinearLayout accommodationLayout;
    private LinearLayout environmentLayout;
    private LinearLayout managementLayout;
    private EditText departmentEdit;
    private FrameLayout positionStatusLayout;
    /**
     * Marker views used as scroll targets. line1 and line2 sit in scrollView next to the two
     * opinion fields, and line3 to line6 sit in ratingScrollView next to the food, accommodation,
     * environment and management fields.
     */
    private ImageView line1;
    private ImageView line2;
    private ImageView line3;
    private ImageView line4;
    private ImageView line5;
    private ImageView line6;
    /**
     * Cached getTop values of the markers, in pixels relative to each marker's parent.
     * onGlobalLayout refreshes them after every layout pass, so they stay 0 until the first layout
     * has run.
     */
    private int line1Top;
    private int line2Top;
    private int rootTop;
    private int line3Top;
    private int line4Top;
    private int line5Top;
    private int line6Top;
    private LinearLayout rootView;
    /**
     * Y coordinate of the last ACTION_DOWN. Both scroll views' touch listeners share it to measure
     * how far a drag has moved.
     */
    private float touchStartY;
    private ScrollView scrollView;
    private ScrollView ratingScrollView;
    private InputMethodManager inputMethodManager;
    private SodukuGridView imageGrid;
    /**
     * Grid model: one type 1 entry per chosen photo, in the same order as selectedImages, followed
     * by a single type 2 add-image entry while fewer than 9 photos are chosen. The grid click
     * handler relies on this order when it uses a grid position to index selectedImages.
     */
    private List<CdpImg> cdpImages;
    private CdpImgAdapter imageAdapter;
    /**
     * Chosen photos in picker form. After a draft restore or a picker result it is the very list
     * object stored in commentJson.img, so changes to one show in the other.
     */
    private List<ImageItem> selectedImages;
    /**
     * Properties for the CdpCommentBack event sent from goBack: the entrance label from setSa plus
     * CdpLastItem, which names the field edited last.
     */
    private JSONObject saTrackJson;
    /**
     * Properties for the CdpCOmment event sent on submit: the entrance label plus ImgSize.
     */
    private JSONObject saSubmitJson;
    /**
     * Factory taken from BaseApp's data table under cdpcompany when the screen opens. If it is
     * null or has no name, the form starts blank and no entrance label is recorded.
     */
    private FactoryBean selectedFactory;

    @Override
    public CdpCommentBiz createBiz() {

        // Passes this activity to the biz as its view, which is how submitComment reports back
        // through submitSucess or submitError.
        return new CdpCommentBiz(this);
    }

    @Override
    protected void setStartusBar() {

        super.setStartusBar();
        // Turns on keyboard handling in the immersion bar so the layout can respond when the soft
        // keyboard opens. Those layout changes are what the global-layout listener in initEvents
        // reacts to when it repeats pending scrolls.
        mImmersionBar.keyboardEnable(true).init();
    }

    @Override
    protected void initViews() {
        // Shows the header's message area, which initEvents relabels as the guide link that opens
        // tutorialUrl.
        getViewByID(R.id.dagongloan_rl_message).setVisibility(View.VISIBLE);
        selectContainer = (LinearLayout) getViewByID(R.id.ll_two_select);
        leftNumText = (TextView) getViewByID(R.id.tv_num_left);
        guideText = (TextView) getViewByID(R.id.dagongloan_iv_message);
        rightNumText = (TextView) getViewByID(R.id.tv_num_right);
        rightContentText = (TextView) getViewByID(R.id.tv_content_right);
        positionStatusText = (TextView) getViewByID(R.id.tv_position_status);
        leftContentText = (TextView) getViewByID(R.id.tv_content_left);
        leftSelectLayout = (LinearLayout) getViewByID(R.id.ll_two_select_nine_left);
        rightSelectLayout = (LinearLayout) getViewByID(R.id.ll_two_select_nine_right);
        companySelectLayout = (FrameLayout) getViewByID(R.id.fl_select_company);
        positionStatusLayout = (FrameLayout) getViewByID(R.id.fl_position_status);
        departmentEdit = (EditText) getViewByID(R.id.ed_department);
        workYearLayout = (RelativeLayout) getViewByID(R.id.fl_work_year);
        satisfiedEdit = (EditText) getViewByID(R.id.cdp_ed_satisfied);
        dissatisfiedEdit = (EditText) getViewByID(R.id.cdp_ed_dissatisfied);
        welfareEdit = (EditText) getViewByID(R.id.cdp_ed_welfare);
        nextLeftButton = (TextView) getViewByID(R.id.cbp_comment_tv_next);
        leftCommentLayout = (RelativeLayout) getViewByID(R.id.rl_comment_left);
        rightCommentLayout = (RelativeLayout) getViewByID(R.id.rl_comment_right);
        accommodationSelectLayout = (FrameLayout) getViewByID(R.id.fl_select_accommodation);
        accommodationLayout = (LinearLayout) getViewByID(R.id.ll_accommodation);
        environmentSelectLayout = (FrameLayout) getViewByID(R.id.fl_select_environmental);
        environmentLayout = (LinearLayout) getViewByID(R.id.ll_environmental);
        managementSelectLayout = (FrameLayout) getViewByID(R.id.fl_administration);
        managementLayout = (LinearLayout) getViewByID(R.id.ll_administration);
        imageGrid = (SodukuGridView) getViewByID(R.id.cdp_comment_gv);
        companyNameText = (TextView) getViewByID(R.id.tv_company);
        workYearText = (TextView) getViewByID(R.id.tv_work_year);
        line1 = (ImageView) getViewByID(R.id.line_1);
        line2 = (ImageView) getViewByID(R.id.line_2);
        line3 = (ImageView) getViewByID(R.id.line_3);
        line4 = (ImageView) getViewByID(R.id.line_4);
        line5 = (ImageView) getViewByID(R.id.line_5);
        line6 = (ImageView) getViewByID(R.id.line_6);
        rootView = (LinearLayout) getViewByID(R.id.root_view);
        scrollView = (ScrollView) getViewByID(R.id.scroll_view);
        // This scroll view wraps the rating step and is looked up through another package's R
        // class rather than the app's.
        ratingScrollView = (ScrollView) getViewByID(com.daasuu.ei.R.id.scrollView);
        nextRightButton = (TextView) getViewByID(R.id.cbp_comment_tv_right_next);
        countText = (TextView) getViewByID(R.id.tv_num_count);
        welfareRating = (XLHRatingBar) getViewByID(R.id.ratingBar_welfare);
        foodRating = (XLHRatingBar) getViewByID(R.id.ratingBar_food);
        foodEdit = (EditText) getViewByID(R.id.cdp_ed_food);
        accommodationRating = (XLHRatingBar) getViewByID(R.id.ratingBar_accommodation);
        accommodationEdit = (EditText) getViewByID(R.id.cdp_ed_accommodation);
        environmentRating = (XLHRatingBar) getViewByID(R.id.ratingBar_environmental);
        environmentEdit = (EditText) getViewByID(R.id.cdp_ed_environmental);
        managementRating = (XLHRatingBar) getViewByID(R.id.ratingBar_administration);
        managementEdit = (EditText) getViewByID(R.id.cdp_ed_administration);
        // Paints the tab strip with step one highlighted before any draft data is applied.
        resetTabStyles();
        // sp values override the field defaults, so the thresholds can change without touching the
        // code; the fallbacks match the initial field values.
        leftMaxCount = sp.getInt("leftMaxCount", 50);
        rightMaxCount = sp.getInt("rightMaxCount", 30);

    }

    /**
     * Applies only the step-one tab colours and backgrounds. Unlike changeCdpTab, it does not
     * switch panel visibility or revalidate.
     */
    void resetTabStyles() {

        leftContentText.setTextColor(Color.parseColor("#72c0fc"));
        leftNumText.setBackgroundResource(R.drawable.cdp_blue_ciclr_bg);
        rightContentText.setTextColor(Color.parseColor("#b3b2b3"));
        rightNumText.setBackgroundResource(R.drawable.cdp_gray_ciclr_bg);
        leftSelectLayout.setBackgroundResource(R.drawable.cdp_dp_left_select);
        selectContainer.setBackgroundColor(Color.parseColor("#eeeeee"));
    }

    /**
     * Writes the same saEntrance label into both tracking objects, based on the source of the
     * factory given at start. It needs initEvents to have created both JSONObjects and does
     * nothing without a selected factory.
     */
    public void setSa() {

        if (saTrackJson != null && saSubmitJson != null) {
            if (selectedFactory != null) {
                // Any exception from put is swallowed, which leaves both events without an
                // entrance label rather than failing the screen.
                try {
                    // Sources 1 through 7 each map to one fixed label. Any other value adds no
                    // saEntrance key. For example, a factory opened with source 3 tags both events
                    // with the comment-list label.
                    switch (selectedFactory.source) {
                        case 1:
                            saSubmitJson.put("saEntrance", "首页");
                            saTrackJson.put("saEntrance", "首页");
                            break;
                        case 2:
                            saSubmitJson.put("saEntrance", "详情");
                            saTrackJson.put("saEntrance", "详情");
                            break;
                        case 3:
                            saSubmitJson.put("saEntrance", "点评列表");
                            saTrackJson.put("saEntrance", "点评列表");
                            break;
                        case 4:
                            saSubmitJson.put("saEntrance", "工资列表");
                            saTrackJson.put("saEntrance", "工资列表");
                            break;
                        case 5:
                            saSubmitJson.put("saEntrance", "晒工资活动");
                            saTrackJson.put("saEntrance", "晒工资活动");
                            break;
                        case 6:
                            saSubmitJson.put("saEntrance", "创建");
                            saTrackJson.put("saEntrance", "创建");
                            break;
                        case 7:
                            saSubmitJson.put("saEntrance", "点评详情");
                            saTrackJson.put("saEntrance", "点评详情");
                            break;

                    }

                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * Overwrites CdpLastItem on every keystroke in a tracked field. By the time goBack sends
     * CdpCommentBack, it therefore names the last field the user typed in. It is silent before
     * initEvents creates saTrackJson.
     */
    public void saPutCdpLastItem(String cdpLastItem) {

        if (saTrackJson != null) {
            try {
                saTrackJson.put("CdpLastItem", cdpLastItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores or creates the draft, builds the photo grid model, and attaches every listener. The
     * restore steps run before the watchers and rating listeners are registered.
     */
    @Override
    protected void initEvents() {

        setActTitle("点评工厂");
        guideText.setTextSize(14f);
        guideText.setText("红包攻略");
        // Both tracking objects must exist before setSa is called below, because setSa skips all
        // its work when either is null.
        saSubmitJson = new JSONObject();
        saTrackJson = new JSONObject();
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // The lists are created before the draft restore because the restore appends to cdpImages
        // and may replace selectedImages.
        cdpImages = new ArrayList<CdpImg>();
        selectedImages = new ArrayList<ImageItem>();
        selectedFactory = (FactoryBean) BaseApp.getInstance().getDataTable("cdpcompany", true);
        // A draft is looked up only for a factory with a non-empty name, since that name is the
        // storage key passed to load.
        if (selectedFactory != null && !StringUtil.isEmpty(selectedFactory.name)) {
            setSa();
            companyNameText.setText(selectedFactory.name);
            // Returns null when nothing is stored for this company, which leads to the fresh-draft
            // branch below.
            commentJson = CdpCommentStorage.load(selectedFactory.name);
            if (commentJson != null) {
                // A restored draft keeps its saved answers but takes secret_id and source from the
                // factory opened now.
                commentJson.secret_id = selectedFactory.secret_id;
                commentJson.source = selectedFactory.source;
                if (commentJson != null && commentJson.img != null) {
                    // Adds the draft photos to the shared selection cache. onActivityResult
                    // rebuilds the selection from that cache, so these photos survive the next
                    // picker result.
                    SelectedImageCache.SelectedCache.addAll(commentJson.img);
                    // From here on, selectedImages and commentJson.img are the same list object.
                    selectedImages = commentJson.img;
                    if (selectedImages != null) {

                        // Each restored photo becomes a type 1 grid entry pointing at its local
                        // file. The add-image entry is appended further down.
                        for (int i = 0; i < selectedImages.size(); i++) {
                            CdpImg img = new CdpImg();
                            img.localImg = selectedImages.get(i).imagePath;
                            img.type = 1;
                            cdpImages.add(img);
                        }
                    }

                }
                // These setText and setCountSelected calls run before any TextWatcher or rating
                // listener is attached further down. Restoring the form therefore does not save
                // the draft again, revalidate, or record a CdpLastItem.
                if (!StringUtil.isEmpty(commentJson.department)) {
                    departmentEdit.setText(commentJson.department);
                }
                if (!StringUtil.isEmpty(commentJson.working_years)) {
                    workYearText.setText(commentJson.working_years);
                }
                // Only sets the status label; the draft's is_leave value is left as stored.
                updateLeaveStatus(commentJson.is_leave);
                setRatingCount(accommodationRating, commentJson.accommodation);
                setRatingCount(managementRating, commentJson.management);
                setRatingCount(environmentRating, commentJson.environment);
                setRatingCount(foodRating, commentJson.food);
                setRatingCount(welfareRating, commentJson.welfare);
                setEditText(welfareEdit, commentJson.welfare_text);
                setEditText(foodEdit, commentJson.food_text);
                setEditText(accommodationEdit, commentJson.accommodation_text);
                // A stored rating above 0 makes that category's text section visible, matching
                // what touching its stars does later. Welfare and food have no section toggle
                // here.
                if (commentJson.accommodation > 0) {
                    accommodationLayout.setVisibility(View.VISIBLE);
                }
                setEditText(environmentEdit, commentJson.environment_text);
                if (commentJson.environment > 0) {
                    environmentLayout.setVisibility(View.VISIBLE);
                }
                setEditText(managementEdit, commentJson.management_text);
                if (commentJson.management > 0) {
                    managementLayout.setVisibility(View.VISIBLE);
                }
                if (!StringUtil.isEmpty(commentJson.satisfactory)) {
                    satisfiedEdit.setText(commentJson.satisfactory);
                }
                if (!StringUtil.isEmpty(commentJson.unsatisfactory)) {
                    dissatisfiedEdit.setText(commentJson.unsatisfactory);
                }
            } else {
                // No stored draft exists for this company: the code starts an empty draft, shows
                // the employed label, and stores the company name and secret_id so that saves and
                // the later remove use this company.
                commentJson = new CdpCommentJson();
                updateLeaveStatus(0);
                commentJson.compamyName = selectedFactory.name;
                commentJson.secret_id = selectedFactory.secret_id;
            }
        } else {
            // No usable factory: the draft has no company name until the user picks one, which
            // reaches this screen through get.
            commentJson = new CdpCommentJson();
            updateLeaveStatus(0);
        }

        // Silent validation repaints the next button and the counter from whatever was restored.
        // Its effect on tab clickability is overridden a few lines below.
        isNextLeft(0);
        rightSelectLayout.setOnClickListener(this);
        workYearLayout.setOnClickListener(this);
        positionStatusLayout.setOnClickListener(this);
        nextLeftButton.setOnClickListener(this);
        positionStatusText.setOnClickListener(this);
        accommodationSelectLayout.setOnClickListener(this);
        guideText.setOnClickListener(this);
        environmentSelectLayout.setOnClickListener(this);
        managementSelectLayout.setOnClickListener(this);
        nextRightButton.setOnClickListener(new SafeClickListener() {
            @Override

            protected void onSafeClick(View v) {

                // Runs the full step-two check with toasts. On any failure it returns before the
                // loading dialog is shown, so nothing is uploaded or submitted.
                if (isNextRight(1)) {
                    showLoadingDialog("正在提交", false);

                    // compressPaths holds the original local files, and compressedPaths collects
                    // the compressor's output in the order the callbacks arrive.
                    final List<String> compressPaths = new ArrayList<String>();
                    final List<String> compressedPaths = new ArrayList<String>();
                    // A size above 1 means at least one real photo, because an empty selection
                    // leaves only the add-image entry. For example, 3 photos plus the entry give
                    // size 4 and queue the 3 non-empty paths. No photos give size 1 and take the
                    // else branch, which submits at once.
                    if (cdpImages != null && cdpImages.size() > 1) {

                        for (int i = 0; i < cdpImages.size(); i++) {
                            if (!StringUtil.isEmpty(cdpImages.get(i).localImg)) {
                                compressPaths.add(cdpImages.get(i).localImg);
                            }
                        }
                        // Compresses asynchronously into the log cache directory. Upload starts
                        // only from the listener, so the dialog stays up while compression runs.
                        Biscuit.with(context)
                                .path(compressPaths)
                                .ignoreAlpha(false)
                                .listener(new CompressListener() {
                                    // Counts successful callbacks. The callback's own index
                                    // parameter shadows this field, which is why the code compares
                                    // this.index.
                                    int index = 0;

                                    @Override
                                    public void onSuccess(String filePath, int index) {

                                        compressedPaths.add(filePath);
                                        // 全部压缩完成后再上传
                                        if (this.index + 1 == compressPaths.size()) {
                                            // Fires on the success that completes the batch. For
                                            // example, with 3 queued paths the third success sees
                                            // this.index equal to 2, and 2 + 1 == 3 hands all
                                            // three outputs to uploadImages.
                                            uploadImages(compressedPaths);
                                        }
                                        this.index++;
                                    }

                                    @Override
                                    public void onError(CompressException exception) {

                                        // 压缩失败时直接上传原图
                                        compressedPaths.clear();
                                        // Whatever successes arrived before the error are
                                        // replaced, so the upload list matches the original paths
                                        // one to one.
                                        compressedPaths.addAll(compressPaths);
                                        uploadImages(compressedPaths);
                                    }
                                })
                                .loggingEnabled(true)
                                .targetDir(LogFileWriter.getCacheDirPath())
                                .ignoreLessThan(100L)
                                .asyncCompress();
                    } else {
                        // No photos: ImgSize is recorded as 0 and the draft is submitted as it
                        // stands. submitSucess or submitError later closes the loading dialog.
                        if (compressedPaths != null && saSubmitJson != null) {
                            try {
                                saSubmitJson.put("ImgSize", "0");
                                EventTracker.trackEvent("CdpCOmment", saSubmitJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mvpBiz.submitComment(commentJson);
                        EventTracker.trackClick("点评-提交点评", nextRightButton);
                    }
                }
            }
        });

        // Fires the left tab's click handling first. The next two lines then leave both tabs
        // unclickable until a later isNextLeft call finds step one complete and turns them on
        // again.
        leftSelectLayout.performClick();
        leftSelectLayout.setClickable(false);
        rightSelectLayout.setClickable(false);
        // Moves initial focus onto the company row rather than one of the text fields.
        companySelectLayout.setFocusable(true);
        companySelectLayout.setFocusableInTouchMode(true);
        companySelectLayout.requestFocus();
        companySelectLayout.requestFocusFromTouch();
        companySelectLayout.setOnClickListener(this);
        // type 2 为末尾的“添加图片”占位项
        if (cdpImages != null && cdpImages.size() < 9 && cdpImages.size() > 0 && cdpImages.get(cdpImages.size() - 1).type == 1) {
            // Reached when 1 to 8 photos were restored and the last entry is a photo. With 9
            // photos no entry is added, and an empty list gets only the add-image entry, so the
            // grid ends with the add entry unless it is full.
            CdpImg img = new CdpImg();
            img.type = 2;
            cdpImages.add(img);
        } else {

            if (cdpImages.size() == 0) {
                CdpImg img = new CdpImg();
                img.type = 2;
                cdpImages.add(img);
            }
        }
        // The adapter receives the same cdpImages list, so later changes followed by
        // notifyDataSetChanged show in the grid without creating a new adapter.
        imageAdapter = new CdpImgAdapter(cdpImages, this, commentJson);
        imageGrid.setAdapter(imageAdapter);
        // Department is optional in validation, but its non-space characters count toward the
        // step-one total. Each change therefore revalidates, saves the draft and records the field
        // for tracking.
        departmentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                commentJson.department = s.toString();
                isNextLeft(0);
                CdpCommentStorage.save(commentJson);
                saPutCdpLastItem("部门");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // For type 1 entries the position indexes selectedImages directly, because photos
                // come first and the single add-image entry is last. Request 333 opens the album
                // with a limit of 9. Request 259 opens the full-size viewer after the whole
                // selection is placed in the data table. Either screen reports back through
                // onActivityResult, which reacts only to result code 334.
                CdpImg cdpImg = cdpImages.get(position);
                if (cdpImg != null) {
                    if (cdpImg.type == 2) {
                        Intent intent = new Intent();
                        intent.setClass(context, AlbumActivity.class);
                        intent.putExtra("maxPic", 9);
                        intent.putExtra("from", "");
                        startActivityForResult(intent, 333);
                    } else if (cdpImg.type == 1) {
                        Intent intent = new Intent();
                        baseApp.setDataTable("selectPicture", selectedImages);
                        intent.setClass(context, AbumBigImageActivity.class);
                        intent.putExtra("isSelect", true);
                        intent.putExtra("item", (Serializable) selectedImages.get(position));
                        intent.putExtra("isPost", true);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 259);
                    }

                }
            }
        });

        // Every star listener stores its count, saves and silently revalidates step two so the
        // submit button colour follows the ratings.
        welfareRating.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {

            @Override
            public void onChange(int countSelected) {

                if (commentJson != null) {
                    commentJson.welfare = countSelected;
                    CdpCommentStorage.save(commentJson);
                    isNextRight(0);
                }

            }
        });
        accommodationRating.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {

            @Override
            public void onChange(int countSelected) {

                if (commentJson != null) {
                    commentJson.accommodation = countSelected;
                    CdpCommentStorage.save(commentJson);
                    isNextRight(0);
                }
                // This runs outside the null check, so touching these stars always opens the
                // matching text section.
                accommodationLayout.setVisibility(View.VISIBLE);

            }
        });
        managementRating.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {

            @Override
            public void onChange(int countSelected) {

                if (commentJson != null) {
                    commentJson.management = countSelected;
                    CdpCommentStorage.save(commentJson);
                    isNextRight(0);
                }
                managementLayout.setVisibility(View.VISIBLE);

            }
        });
        environmentRating.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {

            @Override
            public void onChange(int countSelected) {

                if (commentJson != null) {
                    commentJson.environment = countSelected;
                    CdpCommentStorage.save(commentJson);
                    isNextRight(0);
                }
                environmentLayout.setVisibility(View.VISIBLE);

            }
        });
        foodRating.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {

            @Override
            public void onChange(int countSelected) {

                if (commentJson != null) {
                    commentJson.food = countSelected;
                    CdpCommentStorage.save(commentJson);
                    isNextRight(0);
                }

            }
        });
        // Each opinion watcher copies the full text into the draft on every change, saves it,
        // revalidates its own step, and records which field was edited last.
        satisfiedEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (commentJson != null) {
                    commentJson.satisfactory = s.toString();
                    CdpCommentStorage.save(commentJson);
                    isNextLeft(0);
                    saPutCdpLastItem("最满意的地方");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dissatisfiedEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (commentJson != null) {
                    commentJson.unsatisfactory = s.toString();
                    CdpCommentStorage.save(commentJson);
                    isNextLeft(0);
                    saPutCdpLastItem("最不满意的地方");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The rating-step text watchers follow the same pattern but revalidate step two, so the
        // counter switches to the step-two total while typing.
        welfareEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (commentJson != null) {
                    commentJson.welfare_text = s.toString();
                    CdpCommentStorage.save(commentJson);
                    isNextRight(0);
                    saPutCdpLastItem("福利");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        foodEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (commentJson != null) {
                    commentJson.food_text = s.toString();
                    CdpCommentStorage.save(commentJson);
                    isNextRight(0);
                    saPutCdpLastItem("伙食");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        accommodationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (commentJson != null) {
                    commentJson.accommodation_text = s.toString();
                    CdpCommentStorage.save(commentJson);
                    isNextRight(0);
                    saPutCdpLastItem("住宿");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        environmentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (commentJson != null) {
                    commentJson.environment_text = s.toString();
                    CdpCommentStorage.save(commentJson);
                    isNextRight(0);
                    saPutCdpLastItem("环境");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        managementEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (commentJson != null) {
                    commentJson.management_text = s.toString();
                    CdpCommentStorage.save(commentJson);
                    isNextRight(0);
                    saPutCdpLastItem("管理");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Scrolls the field's marker to the top and raises a pending flag, so onGlobalLayout
        // repeats the scroll once the layout changes, for instance after the keyboard resizes it.
        // Returning false lets the EditText still handle the touch and take focus.
        satisfiedEdit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                pendingSatisfiedScroll = true;
                scrollView.smoothScrollTo(0, line1Top);
                return false;
            }
        });
        dissatisfiedEdit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                pendingDissatisfiedScroll = true;
                scrollView.smoothScrollTo(0, line2Top);
                return false;
            }
        });
        // Rating-step fields also request focus explicitly and scroll ratingScrollView, not
        // scrollView, to their own marker.
        foodEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                pendingFoodScroll = true;
                foodEdit.requestFocus();
                ratingScrollView.smoothScrollTo(0, line3Top);
                return false;
            }
        });
        accommodationEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                pendingAccommodationScroll = true;
                accommodationEdit.requestFocus();
                ratingScrollView.smoothScrollTo(0, line4Top);
                return false;
            }
        });
        environmentEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                pendingEnvironmentScroll = true;
                environmentEdit.requestFocus();
                ratingScrollView.smoothScrollTo(0, line5Top);
                return false;
            }
        });
        managementEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                pendingManagementScroll = true;
                managementEdit.requestFocus();
                ratingScrollView.smoothScrollTo(0, line6Top);
                return false;
            }
        });
        // Hides the keyboard once a drag moves more than 30 px vertically from the touch-down
        // point. For example, down at y 400 and a move at y 360 give 40, which hides it. Returning
        // false leaves normal scrolling intact.
        scrollView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveDistance = event.getY() - touchStartY;
                        if (Math.abs(moveDistance) > 30) {
                            if (inputMethodManager.isActive()) {
                                // Every view in the activity shares one window token, so using
                                // departmentEdit's token hides the keyboard whichever field has
                                // focus.
                                inputMethodManager.hideSoftInputFromWindow(departmentEdit.getWindowToken(), 0);
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // Same drag rule for the rating step. It shares touchStartY with the other scroll view,
        // which is fine because each gesture starts with its own ACTION_DOWN.
        ratingScrollView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveDistance = event.getY() - touchStartY;
                        if (Math.abs(moveDistance) > 30) {
                            if (inputMethodManager.isActive()) {
                                inputMethodManager.hideSoftInputFromWindow(welfareEdit.getWindowToken(), 0);
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // Runs after every layout pass, so the cached marker tops always match the current layout.
        // Each pending flag is cleared after use, so a touch-triggered scroll repeats only once,
        // on the next layout.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override

            public void onGlobalLayout() {

                line1Top = line1.getTop();
                line2Top = line2.getTop();
                rootTop = rootView.getTop();
                line3Top = line3.getTop();
                line4Top = line4.getTop();
                line5Top = line5.getTop();
                line6Top = line6.getTop();
                if (pendingSatisfiedScroll) {
                    scrollView.smoothScrollTo(0, line1Top);
                    pendingSatisfiedScroll = false;
                }
                if (pendingDissatisfiedScroll) {
                    scrollView.smoothScrollTo(0, line2Top);
                    pendingDissatisfiedScroll = false;
                }
                if (pendingFoodScroll) {
                    ratingScrollView.smoothScrollTo(0, line3Top);
                    pendingFoodScroll = false;
                }
                if (pendingAccommodationScroll) {
                    ratingScrollView.smoothScrollTo(0, line4Top);
                    pendingAccommodationScroll = false;
                }
                if (pendingEnvironmentScroll) {
                    ratingScrollView.smoothScrollTo(0, line5Top);
                    pendingEnvironmentScroll = false;
                }
                if (pendingManagementScroll) {
                    ratingScrollView.smoothScrollTo(0, line6Top);
                    pendingManagementScroll = false;
                }
            }
        });
        // Read once when the screen starts. An absent key leaves an empty URL, which the guide
        // link still passes on to the web view.
        tutorialUrl = sp.getString("jcbd_comments_tutorial_url", "");
    }

    /**
     * 更新在职状态
     *
     * @param is_leave 0:在职 1:离职
     */
    private void updateLeaveStatus(int is_leave) {

        // Only the label changes here; commentJson.is_leave is written by the action sheet
        // handlers. Values other than 0 and 1 leave the label as it was.
        if (is_leave == 0) {
            positionStatusText.setText("在职");
        } else if (is_leave == 1) {
            positionStatusText.setText("离职");
        }
    }

    /**
     * 设置星级数量
     *
     * @param ratingBar
     * @param count
     */
    private void setRatingCount(XLHRatingBar ratingBar, int count) {

        // In initEvents this runs before the rating listeners are attached, so restoring counts
        // does not trigger saves or validation.
        ratingBar.setCountSelected(count);
    }

    /**
     * 设置输入框文字
     *
     * @param editText
     * @param text
     */
    private void setEditText(EditText editText, String text) {

        // Used only while restoring a draft, before the TextWatchers are attached.
        editText.setText(text);
    }

    /**
     * Returns to step one with the same styling as resetTabStyles, then switches the panels and
     * silently revalidates. The result matches the left-tab click case in onClick.
     */
    public void changeCdpTab(View view) {

        leftContentText.setTextColor(Color.parseColor("#72c0fc"));
        leftNumText.setBackgroundResource(R.drawable.cdp_blue_ciclr_bg);
        rightContentText.setTextColor(Color.parseColor("#b3b2b3"));
        rightNumText.setBackgroundResource(R.drawable.cdp_gray_ciclr_bg);
        leftSelectLayout.setBackgroundResource(R.drawable.cdp_dp_left_select);
        selectContainer.setBackgroundColor(Color.parseColor("#eeeeee"));
        leftCommentLayout.setVisibility(View.VISIBLE);
        rightCommentLayout.setVisibility(View.GONE);
        isNextLeft(0);
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id. The tab cases repeat the styling of changeCdpTab and of the
        // step-two switch that runs after a successful next.
        switch (v.getId()) {
            case R.id.fl_select_company:
                CdpFrom cdpFrom = new CdpFrom();
                cdpFrom.from = 4;
                // The result callback is empty. Within this class, a chosen factory reaches the
                // form only through the get subscriber.
                startActForResult(SearchFactoryActivity.class, cdpFrom, "cdp_from", new ResultCallback() {
                    @Override
                    public void onReceived(Object result) {

                    }
                });
                break;
            case R.id.fl_work_year:
                // Choices are rebuilt on every tap. The selected position, not the text, becomes
                // the id sent with the draft.
                List<String> workYearList = new ArrayList<>();
                workYearList.add("1个月以下");
                workYearList.add("1-3个月");
                workYearList.add("3-6个月");
                workYearList.add("6个月-1年");
                workYearList.add("1年以上");
                new ListSelectDialog(this, "请选择在职年限", workYearList, commentJson.working_years).setOnItemSelectListener(new ListSelectDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(String content, int position) {
                        workYearText.setText(content);
                        if (commentJson != null) {
                            commentJson.working_years = content;
                            // Stores the zero-based position as a string. For example, picking the
                            // third choice gives "2" beside its label text.
                            commentJson.working_years_id = String.valueOf(position);
                            CdpCommentStorage.save(commentJson);
                            isNextLeft(0);
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                break;
            case R.id.fl_position_status:
            case R.id.tv_position_status:
                // The two buttons map to is_leave 0 and 1. Each choice saves, revalidates and
                // dismisses the sheet; cancel only dismisses it.
                final ActionSheetDialog actionSheet = new ActionSheetDialog(this, "请选择你的在职状态", "在职", "离职");
                actionSheet.setActionSheetListener(new ActionSheetDialog.ActionSheetListener() {

                    @Override
                    public void onFirstClick() {
                        positionStatusText.setText("在职");
                        commentJson.is_leave = 0;
                        CdpCommentStorage.save(commentJson);
                        isNextLeft(0);
                        actionSheet.dismiss();
                    }

                    @Override
                    public void onSecondClick() {

                        positionStatusText.setText("离职");
                        commentJson.is_leave = 1;
                        CdpCommentStorage.save(commentJson);
                        isNextLeft(0);
                        actionSheet.dismiss();
                    }

                    @Override
                    public void onCancel() {

                        actionSheet.dismiss();
                    }
                });
                actionSheet.show();
                break;
            case R.id.cbp_comment_tv_next:
                // With tips on, isNextLeft toasts the first missing item. On success the view
                // moves to step two, and isNextRight repaints the submit button and overwrites the
                // shared counter with the step-two total.
                if (isNextLeft(1)) {
                    leftContentText.setTextColor(Color.parseColor("#b3b2b3"));
                    leftNumText.setBackgroundResource(R.drawable.cdp_gray_ciclr_bg);
                    rightContentText.setTextColor(Color.parseColor("#72c0fc"));
                    rightNumText.setBackgroundResource(R.drawable.cdp_blue_ciclr_bg);
                    leftSelectLayout.setBackgroundResource(R.drawable.cdp_dp_left_normal);
                    selectContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    leftCommentLayout.setVisibility(View.GONE);
                    rightCommentLayout.setVisibility(View.VISIBLE);
                    isNextRight(0);
                }
                break;
            // These rows reveal their text sections without needing a rating; the star listeners
            // do the same.
            case R.id.fl_select_accommodation:
                accommodationLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_select_environmental:
                environmentLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_administration:
                managementLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_two_select_nine_left:

                leftContentText.setTextColor(Color.parseColor("#72c0fc"));
                leftNumText.setBackgroundResource(R.drawable.cdp_blue_ciclr_bg);
                rightContentText.setTextColor(Color.parseColor("#b3b2b3"));
                rightNumText.setBackgroundResource(R.drawable.cdp_gray_ciclr_bg);
                leftSelectLayout.setBackgroundResource(R.drawable.cdp_dp_left_select);
                selectContainer.setBackgroundColor(Color.parseColor("#eeeeee"));
                leftCommentLayout.setVisibility(View.VISIBLE);
                rightCommentLayout.setVisibility(View.GONE);
                isNextLeft(0);
                break;
            // Only reachable once isNextLeft has made the tabs clickable. It switches to step two
            // without re-running the step-one check with toasts.
            case R.id.ll_two_select_nine_right:
                leftContentText.setTextColor(Color.parseColor("#b3b2b3"));
                leftNumText.setBackgroundResource(R.drawable.cdp_gray_ciclr_bg);
                rightContentText.setTextColor(Color.parseColor("#72c0fc"));
                rightNumText.setBackgroundResource(R.drawable.cdp_blue_ciclr_bg);
                leftSelectLayout.setBackgroundResource(R.drawable.cdp_dp_left_normal);
                selectContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
                leftCommentLayout.setVisibility(View.GONE);
                rightCommentLayout.setVisibility(View.VISIBLE);
                isNextRight(0);
                break;
            case R.id.dagongloan_iv_message:
                // Opens tutorialUrl, read from sp at the end of initEvents, in the app's web view
                // screen.
                Intent intent = new Intent(this, WhiteWebviewActivity.class);
                intent.putExtra("loadurl",tutorialUrl);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * EventBus subscriber delivered on the main thread. It changes only secret_id and the company
     * name, then saves. The entrance label and source keep the values from the factory given at
     * start, and no stored draft for the new company is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void get(FactoryBean factoryBean) {

        if (factoryBean != null) {
            commentJson.secret_id = factoryBean.secret_id;
            commentJson.compamyName = factoryBean.name;
            companyNameText.setText(factoryBean.name);
            CdpCommentStorage.save(commentJson);
        }
    }

    /**
     * Records how many paths are being uploaded, then uploads them in one call. Success submits
     * the draft and failure ends the attempt, so each submit press leads to at most one
     * submitComment from this path.
     */
    private void uploadImages(final List<String> img) {

        if (img != null && saSubmitJson != null) {
            try {
                // After a compression error this is the count of original files, because the
                // caller swapped them in.
                saSubmitJson.put("ImgSize", "" + img.size());
                EventTracker.trackEvent("CdpCOmment", saSubmitJson);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        QiniuUploadHelper.getInstance().upload(img, new QiniuUploadHelper.UploadCallback() {

            @Override
            public void onSuccess(final QiniuResult result) {

                DebugLog.log("QINIU", "-->成功:" + result.url);
                // The upload result's url field becomes commentJson.images. The loading dialog
                // stays up until submitComment reports through submitSucess or submitError.
                commentJson.images = result.url;
                mvpBiz.submitComment(commentJson);
                EventTracker.trackClick("点评-提交点评", nextRightButton);
            }

            @Override
            public void onFailure(final String error) {
                // The draft is left untouched, so after this toast the user can press submit again
                // and repeat compression and upload.
                removeLoadDialog();
                DebugLog.log("QINIU", error);
                showShortToast(error);

            }
        });
    }

    /**
     * Validates step one and repaints its button, counter and tab clickability. With isTips 0 it
     * never returns early and always refreshes the counter. With isTips 1 it toasts and returns
     * false at the first failing item, before the counter is updated.
     */
    public boolean isNextLeft(int isTips) {

        if (commentJson != null) {
            boolean workYear = false;
            boolean satisfied = false;
            boolean dissatisfied = false;
            boolean countSuccess = false;
            if (!StringUtil.isEmpty(commentJson.working_years)) {
                // Work years must be chosen first. The department and status fields are not
                // required.
                workYear = true;
            } else if (isTips == 1) {
                showShortToast("请选择年限");
                return false;
            }
            // Each opinion needs at least 5 characters after removing plain spaces, and each check
            // also requires the previous one to have passed. For example, "a b c d e" counts 5 and
            // passes, while "ab cd" counts 4 and fails. Only U+0020 is removed; other whitespace
            // still counts.
            if (workYear == true && (!StringUtil.isEmpty(commentJson.satisfactory) && commentJson.satisfactory.replace(" ", "").length() >= 5)) {
                satisfied = true;
            } else {
                if (isTips == 1) {
                    showShortToast("亲，每一项限制5到2000个字");
                    return false;
                }
            }
            if (satisfied == true && (!StringUtil.isEmpty(commentJson.unsatisfactory) && commentJson.unsatisfactory.replace(" ", "").length() >= 5)) {
                dissatisfied = true;
            } else {

                if (isTips == 1) {
                    showShortToast("亲，每一项限制5到2000个字");
                    return false;
                }
            }
            // The total adds satisfied, dissatisfied and department text, all without plain
            // spaces, so a long department name can help reach leftMaxCount.
            int count = 0;
            if (!StringUtil.isEmpty(commentJson.satisfactory)) {
                count += commentJson.satisfactory.replace(" ", "").length();
            }
            if (!StringUtil.isEmpty(commentJson.unsatisfactory)) {
                count += commentJson.unsatisfactory.replace(" ", "").length();
            }
            if (!StringUtil.isEmpty(commentJson.department)) {
                count += commentJson.department.replace(" ", "").length();
            }
            // Example with leftMaxCount 50: opinions of 20 and 22 counted characters plus a
            // department of 4 give 46, so the check fails, and with tips on the toast names 50.
            if (dissatisfied == true && count >= leftMaxCount) {
                countSuccess = true;
            } else {
                if (isTips == 1) {
                    showShortToast("亲，加起来要超过" + leftMaxCount + "字哦");
                    return false;
                }
            }
            countText.setText("已写" + count + "字，超过" + leftMaxCount + "字才可以发表成功哦~");
            if (countSuccess == true) {
                nextLeftButton.setBackgroundResource(R.drawable.color_046fdb_background_no_stroke);
                // Only a passing check unlocks the tab strip, which is how the right tab becomes
                // reachable without pressing next.
                leftSelectLayout.setClickable(true);
                rightSelectLayout.setClickable(true);
                return true;
            } else {
                nextLeftButton.setBackgroundColor(Color.parseColor("#b3b2b3"));
                leftSelectLayout.setClickable(false);
                rightSelectLayout.setClickable(false);

                return false;

            }
        } else {

            return false;
        }

    }

    /**
     * Validates step two in a fixed order: welfare, food, accommodation, environment, management.
     * Each category needs a rating above 0 and at least 5 non-space characters of text, and each
     * check also requires the one before it. It repaints the submit button and the shared counter.
     * With isTips 1 it toasts and returns false at the first failure.
     */
    public boolean isNextRight(int isTips) {

        if (commentJson != null) {
            boolean welfare = false;
            boolean food = false;
            boolean accommodation = false;
            boolean environment = false;
            boolean management = false;
            boolean countSuccess = false;
            if (commentJson.welfare > 0 && (!StringUtil.isEmpty(commentJson.welfare_text) && commentJson.welfare_text.replace(" ", "").length() >= 5)) {
                welfare = true;
            } else {

                if (isTips == 1) {
                    // A zero rating gets the rating toast; a rated category with short text gets
                    // the length toast.
                    if (commentJson.welfare == 0) {
                        showShortToast("请给工厂福利打分");
                    } else {
                        showShortToast("亲，每一项限制5到2000个字");

                    }
                    return false;
                }
            }
            if (welfare == true && (commentJson.food > 0 && (!StringUtil.isEmpty(commentJson.food_text) && commentJson.food_text.replace(" ", "").length() >= 5))) {
                food = true;
            } else {
                if (isTips == 1) {
                    if (commentJson.food == 0) {
                        showShortToast("请给工厂伙食打分");
                    } else {
                        showShortToast("亲，每一项限制5到2000个字");

                    }
                    return false;
                }
            }
            if (food == true && (commentJson.accommodation > 0 && (!StringUtil.isEmpty(commentJson.accommodation_text) && commentJson.accommodation_text.replace(" ", "").length() >= 5))) {
                accommodation = true;
            } else {

                if (isTips == 1) {
                    if (commentJson.accommodation == 0) {
                        showShortToast("请给工厂住宿打分");
                    } else {
                        showShortToast("亲，每一项限制5到2000个字");

                    }
                    return false;
                }
            }
            if (accommodation == true && (commentJson.environment > 0 && (!StringUtil.isEmpty(commentJson.environment_text) && commentJson.environment_text.replace(" ", "").length() >= 5))) {
                environment = true;
            } else {
                if (isTips == 1) {
                    if (commentJson.environment == 0) {
                        showShortToast("请给环境住宿打分");
                    } else {
                        showShortToast("亲，每一项限制5到2000个字");

                    }
                    return false;
                }
            }
            if (environment == true && (commentJson.management > 0 && (!StringUtil.isEmpty(commentJson.management_text) && commentJson.management_text.replace(" ", "").length() >= 5))) {
                management = true;
            } else {

                if (isTips == 1) {
                    if (commentJson.management == 0) {
                        showShortToast("请给管理和规范打分");
                    } else {
                        showShortToast("亲，每一项限制5到2000个字");

                    }
                    return false;
                }
            }
            // The total sums all five texts without plain spaces, including those of categories
            // that failed above, so the counter shows everything typed.
            int count = 0;
            if (!StringUtil.isEmpty(commentJson.welfare_text)) {
                count += commentJson.welfare_text.replace(" ", "").length();
            }
            if (!StringUtil.isEmpty(commentJson.food_text)) {
                count += commentJson.food_text.replace(" ", "").length();
            }
            if (!StringUtil.isEmpty(commentJson.accommodation_text)) {
                count += commentJson.accommodation_text.replace(" ", "").length();
            }
            if (!StringUtil.isEmpty(commentJson.environment_text)) {
                count += commentJson.environment_text.replace(" ", "").length();
            }
            if (!StringUtil.isEmpty(commentJson.management_text)) {
                count += commentJson.management_text.replace(" ", "").length();
            }

            // Unlike step one, the counter is updated here before the final check, so with tips on
            // it still refreshes when only the total is short.
            countText.setText("已写" + count + "字，超过" + rightMaxCount + "字才可以发表成功哦~");
            // Example with rightMaxCount 30: five valid texts of 5 characters each give 25, which
            // fails even though every category passed.
            if (management == true && count >= rightMaxCount) {
                countSuccess = true;
            } else {
                if (isTips == 1) {
                    showShortToast("亲，加起来要超过" + rightMaxCount + "字哦");
                    return false;
                }
            }
            if (countSuccess == true) {
                nextRightButton.setBackgroundResource(R.drawable.color_046fdb_background_no_stroke);
                return true;
            } else {
                nextRightButton.setBackgroundColor(Color.parseColor("#b3b2b3"));

                return false;

            }
        } else {
            // With no draft the submit button is simply greyed out.
            nextRightButton.setBackgroundColor(Color.parseColor("#b3b2b3"));

            return false;
        }

    }

    /**
     * View fields assigned in initViews. The code uses them only after initViews has run.
     */
    private LinearLayout leftSelectLayout;

    private LinearLayout rightSelectLayout;
    private FrameLayout companySelectLayout;
    private RelativeLayout workYearLayout;
    private FrameLayout accommodationSelectLayout;
    private FrameLayout environmentSelectLayout;
    private FrameLayout managementSelectLayout;
    private XLHRatingBar welfareRating;
    private XLHRatingBar foodRating;
    private EditText foodEdit;
    private XLHRatingBar accommodationRating;
    private EditText accommodationEdit;
    private XLHRatingBar environmentRating;
    private EditText environmentEdit;
    private XLHRatingBar managementRating;

    private EditText managementEdit;

    /**
     * Any request that returns result code 334 rebuilds the photo state from SelectedImageCache.
     * Other result codes leave the selection unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 334) {

            // The selection is replaced completely rather than merged, so photos removed in the
            // picker or viewer disappear here too.
            selectedImages.clear();
            selectedImages.addAll(SelectedImageCache.SelectedCache);
            cdpImages.clear();
            for (int i = 0; i < selectedImages.size(); i++) {
                CdpImg img = new CdpImg();
                img.type = 1;
                img.localImg = selectedImages.get(i).imagePath;
                cdpImages.add(img);
            }
            // The add-image entry is appended only below the 9-photo limit. For example, 9 chosen
            // photos give a 9-entry grid with no add entry.
            if (cdpImages != null && cdpImages.size() < 9) {
                CdpImg img = new CdpImg();
                img.type = 2;
                cdpImages.add(img);
            }
            if (commentJson != null) {
                // Makes the saved draft hold the same list object as selectedImages, so the photos
                // come back on the next visit.
                commentJson.img = selectedImages;
                CdpCommentStorage.save(commentJson);
            }
            imageAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Guide page address read from sp in initEvents and opened by the guide text's click case.
     */
    private String tutorialUrl;

    /**
     * Layout that supplies every view id looked up in initViews.
     */
    @Override
    protected int getLayoutID() {

        return R.layout.cdp_comment_layout;
    }

    /**
     * Set by the field touch listeners and cleared by onGlobalLayout once it has repeated the
     * matching scroll.
     */
    private boolean pendingSatisfiedScroll;
    private boolean pendingDissatisfiedScroll;
    private boolean pendingFoodScroll;
    private boolean pendingAccommodationScroll;
    private boolean pendingEnvironmentScroll;
    private boolean pendingManagementScroll;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared selection so it does not carry over to other screens. Draft photos
        // come back from storage on the next visit through initEvents.
        SelectedImageCache.clear();
    }

    /**
     * Dismisses the loading dialog and broadcasts an H5Result with status 1. It removes the stored
     * draft, finishes every activity in the app's stack, and then opens either the returned
     * redirect_url or the success screen. The draft key comes from the field, because the
     * parameter of the same name shadows it.
     */
    @Override
    public void submitSucess(CdpCommentJson commentJson) {
        removeLoadDialog();
        H5Result result = new H5Result();
        result.status = 1;
        org.greenrobot.eventbus.EventBus.getDefault().post(result);
        CdpCommentStorage.remove(this.commentJson.compamyName);
        BaseApp.ActivityStack.getInstance().finishAll();
        if(commentJson != null){
            if (!StringUtil.isEmpty(commentJson.redirect_url)) {
                Intent intent = new Intent(this,WhiteWebviewActivity.class);
                intent.putExtra("loadurl", commentJson.redirect_url);
                startActivity(intent);
                finish();
            } else {
                startActivity(SubmitSuccessActivity.class);
                finish();
            }
        }else {
            startActivity(SubmitSuccessActivity.class);
            finish();
        }

    }

    @Override
    public void submitError(String error) {
        // The draft stays stored and the form stays open, so the user can fix the problem and
        // submit again.
        removeLoadDialog();
        showShortToast(error);
    }

    @Override
    public void back(View v) {
        // The header back button goes through the same confirmation as the hardware back key.
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key and shows the confirmation 200 ms later through a Handler on the
        // current thread, instead of letting the activity close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    goBack();
                }
            }, 200);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goBack() {
        // Shows a continue-or-give-up dialog. Only a result of -1 sends CdpCommentBack with the
        // last edited field and closes the screen; the draft stays in storage either way.
        new CAlterDialog(context)
                .showDialog(0, "你离成功只有一步之遥\n亲，还差一步就能让世界变得更加美好哦！是否继续填写呢？", "继续填写", "放弃",
                        new CAlterDialog.AlterResultListener() {
                            @Override
                            public void onAlterResult(final int result) {
                                if (result == -1) {
                                    if (saTrackJson != null) {
                                        EventTracker.trackEvent("CdpCommentBack", saTrackJson);
                                    }
                                    finish();
                                }
                            }
                        });

    }

    /**
     * 显示软键盘
     *
     * @param context
     * @param editText
     */
    public static void showSoftInputFromWindow(Activity context, EditText editText) {
        // Makes the field focusable and focused, then sets the window's soft input mode to always
        // visible so the keyboard opens for it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        context.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
