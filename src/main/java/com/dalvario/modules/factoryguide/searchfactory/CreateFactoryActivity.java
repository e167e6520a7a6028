/*
 * Collects a new factory's full name, short name, address and city, validates them and submits
 * them through SubmitFactoryBiz. Typing the full name and choosing a city both call check, which
 * only recolours the create button, while the click handler does the real validation. The city
 * comes back from CompanyAddressActivity, and its ids and codes are held in fields until submit.
 * On success the activity stack is cleared and the factory is passed to another screen or posted
 * as an EventBus event; on error the dialog closes and the message is toasted.
 */
package com.dalvario.modules.factoryguide.searchfactory;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.callback.ResultCallback;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.model.CdpFrom;
import com.dalvario.modules.dagongloan.loanuserinfo.CompanyAddressActivity;
import com.dalvario.modules.dagongloan.model.DialogModel;
import com.dalvario.modules.factoryguide.comment.CdpCommentActivity;
import com.dalvario.modules.factoryguide.searchfactory.biz.SubmitFactoryBiz;
import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;
import com.dalvario.modules.factoryguide.sharesalary.ShareSalaryActivity;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class CreateFactoryActivity extends CustomBaseActivity<SubmitFactoryBiz> implements View.OnClickListener, FactorySubmitView {

    private EditText etFactoryFullName;
    private EditText etFactorySimpleName;
    private EditText etFactoryAddress;
    private TextView tvFactoryCity;
    private TextView tvCreateFactory;
    /**
     * Updated on every change to the full name field; it is true for any non-empty text,
     * whitespace included.
     */
    private boolean hasFactoryName;
    private String cityText;
    private DialogModel dialogModel;
    private CdpFrom cdpFrom;
    private ScrollView scrollView;
    private ImageView line;
    private RelativeLayout rootView;
    /**
     * Top of the line view, refreshed on every global layout of the root, and used as the scroll
     * target for the address field.
     */
    private int scrollTargetY;
    /**
     * Set by a touch on the address field so that the next layout pass, such as a keyboard resize,
     * repeats the scroll and then clears the flag.
     */
    private boolean scrollPending;
    private String cityCode;
    private String provinceCode;
    private String provinceId;
    private String cityId;
    private InputMethodManager inputMethodManager;
    private float touchStartY;

    @Override
    protected void setStartusBar() {
        super.setStartusBar();
        mImmersionBar.keyboardEnable(true).init();
    }

    @Override
    public SubmitFactoryBiz createBiz() {
        return new SubmitFactoryBiz(this);
    }

    @Override
    protected void initViews() {
        getViewByID(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        etFactoryFullName = (EditText) getViewByID(R.id.et_factory_full_name);
        scrollView = (ScrollView) getViewByID(R.id.scroll_view);
        line = (ImageView) getViewByID(R.id.line);
        rootView = (RelativeLayout) getViewByID(R.id.root_view);
        etFactorySimpleName = (EditText) getViewByID(R.id.et_factory_simple_name);
        etFactoryAddress = (EditText) getViewByID(R.id.et_factory_address);
        tvFactoryCity = (TextView) getViewByID(R.id.tv_factory_city);
        tvCreateFactory = (TextView) getViewByID(R.id.tv_create_factory);
    }

    @Override
    protected void initEvents() {
        setActTitle("创建工厂");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Without a cdp_from extra a fresh CdpFrom is used, so success never reads from null.
        cdpFrom = (CdpFrom) getIntent().getSerializableExtra("cdp_from");
        if (cdpFrom == null) {
            cdpFrom = new CdpFrom();
        }
        dialogModel = new DialogModel();
        tvFactoryCity.setOnClickListener(this);
        tvCreateFactory.setOnClickListener(this);
        etFactoryFullName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hasFactoryName = s.length() > 0;
                check();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etFactoryAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollPending = true;
                etFactoryAddress.requestFocus();
                // Scrolls at once to the last known target; the layout listener scrolls again once
                // the layout changes.
                scrollView.smoothScrollTo(0, scrollTargetY);
                // Returning false leaves the touch unconsumed, so the field still handles it
                // normally.
                return false;
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollTargetY = line.getTop();
                if (scrollPending) {
                    scrollView.smoothScrollTo(0, scrollTargetY);
                    scrollPending = false;
                }
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    // Example: a press at y 100 that moves to 131 differs by 31, above the 30
                    // pixel threshold, so the keyboard hides; a move to 120 is ignored.
                    case MotionEvent.ACTION_MOVE:
                        // Hide the keyboard once the user drags the form
                        if (Math.abs(event.getY() - touchStartY) > 30) {
                            if (inputMethodManager.isActive()) {
                                inputMethodManager.hideSoftInputFromWindow(etFactoryFullName.getWindowToken(), 0);
                            }
                        }
                        break;
                }
                // The event is never consumed, so the ScrollView still scrolls.
                return false;
            }
        });
    }

    public void check() {
        cityText = tvFactoryCity.getText().toString();
        // Only the full name and the displayed city text count, and an empty label or the literal
        // 请选择 means no city. The button is recoloured but never disabled.
        if (hasFactoryName && !StringUtil.isEmpty(cityText) && !"请选择".equals(cityText)) {
            tvCreateFactory.setBackgroundResource(R.drawable.color_23a7fe_bg);
        } else {
            tvCreateFactory.setBackgroundColor(Color.parseColor("#b3b2b3"));
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_factory_city:
                hideKeyboard();
                startActForResult(CompanyAddressActivity.class, dialogModel, "dialogModel", new ResultCallback() {
                    @Override
                    public void onReceived(Object data) {
                        if (data instanceof DialogModel) {
                            dialogModel = (DialogModel) data;
                            String provincesid = dialogModel.provincesid;
                            String cityid = dialogModel.cityid;
                            // A result with a missing or empty province or city id is ignored, and
                            // the previous selection stays.
                            if (provincesid != null && cityid != null && !"".equals(dialogModel.provincesid)
                                    && !"".equals(dialogModel.cityid)) {
                                // The label is the two ids joined with no separator, and it is
                                // this text that check and the submit handler test.
                                String str = dialogModel.provincesid + dialogModel.cityid;
                                provinceId = dialogModel.provincesid;
                                cityId = dialogModel.cityid;
                                provinceCode = dialogModel.ProvinceCode;
                                cityCode = dialogModel.CityCode;
                                tvFactoryCity.setText(str);
                                check();
                            }
                        }
                    }
                });
                break;
            case R.id.tv_create_factory:
                String factoryFullName = etFactoryFullName.getText().toString();
                String factorySimpleName = etFactorySimpleName.getText().toString();
                String factoryAddress = etFactoryAddress.getText().toString();
                String factoryCity = tvFactoryCity.getText().toString();
                if (StringUtil.isEmpty(factoryFullName)) {
                    showShortToast("请填写工厂全称");
                    break;
                }
                // Length counts UTF-16 chars, so a 21-character name is rejected and exactly 20
                // passes; the short name and address are not checked.
                if (factoryFullName.length() > 20) {
                    showShortToast("工厂全称请不要超过20个字");
                    break;
                }
                // The city is judged by the label text, not by the stored ids.
                if (!StringUtil.isEmpty(factoryCity) && !"请选择".equals(factoryCity)) {
                    showLoadingDialog("工厂信息提交中..", true);
                    mvpBiz.submitFactory(factoryFullName, factorySimpleName, factoryAddress,
                            provinceId, cityId, provinceCode, cityCode);
                } else {
                    showShortToast("请填写工厂所在城市");
                }
                break;
        }
        // A break only leaves the switch, so the click is tracked even when validation shows a
        // toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void success(final FactoryBean factoryBean) {
        removeLoadDialog();
        // Every activity held by the app's stack is finished before the bean is tagged with
        // cdpFrom's source and routed.
        BaseApp.ActivityStack.getInstance().finishAll();
        factoryBean.source = cdpFrom.source;
        // Values 1 and 2 open the comment screen, 3 the salary sharing screen, and 4 and 5 post
        // the bean on the default EventBus; any other value matches no case, so nothing is opened
        // or posted.
        switch (cdpFrom.from) {
            case 1:
            case 2:
                // The bean goes under the extra key cdpcompany, and the result callback does
                // nothing.
                startActForResult(CdpCommentActivity.class, factoryBean, "cdpcompany", new ResultCallback() {
                    @Override
                    public void onReceived(Object data) {
                    }
                });
                finish();
                break;
            case 3:
                startActForResult(ShareSalaryActivity.class, factoryBean, "cdpcompany", new ResultCallback() {
                    @Override
                    public void onReceived(Object data) {
                    }
                });
                finish();
                break;
            case 4:
                EventBus.getDefault().post(factoryBean);
                finish();
                break;
            case 5:
                EventBus.getDefault().post(factoryBean);
                finish();
                break;
        }
    }

    @Override
    public void error(String msg) {
        // Closes the dialog opened by the submit click before showing the message.
        removeLoadDialog();
        showShortToast(msg);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_create_factory;
    }
}
