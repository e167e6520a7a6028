/*
 * Salary sharing form. The factory is read from the app data table, and a station is picked on
 * SelectStationActivity. Submit builds a ShareSalaryBean from both plus the typed salary and hands
 * it to SalarySubmitBiz. The biz reports back through success or error, and success opens the
 * returned redirect page or a generic success page, then closes this one.
 */
package com.dalvario.modules.factoryguide.sharesalary;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.callback.ResultCallback;
import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;
import com.dalvario.modules.factoryguide.sharesalary.biz.SalarySubmitBiz;
import com.dalvario.modules.factoryguide.sharesalary.model.ShareSalaryBean;
import com.dalvario.modules.factoryguide.sharesalary.model.StationBean;
import com.dalvario.util.StringUtil;

/**
 * 晒工资：为 "cdpcompany" 下的工厂选岗位、填月工资后提交
 */
public class ShareSalaryActivity extends CustomBaseActivity<SalarySubmitBiz> implements SalarySubmitView {
    private TextView companyText;
    private TextView stationText;
    private EditText salaryEdit;
    private TextView submitButton;
    private FactoryBean factory;
    private StationBean station;

    @Override
    public SalarySubmitBiz createBiz() {
        return new SalarySubmitBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_share_salary;
    }

    @Override
    protected void initViews() {
        companyText = (TextView) findViewById(R.id.tv_share_salary_company);
        stationText = (TextView) findViewById(R.id.tv_share_salary_station);
        salaryEdit = (EditText) findViewById(R.id.et_share_salary);
        submitButton = (TextView) findViewById(R.id.tv_share_salary_submit);
    }

    @Override
    protected void initEvents() {
        setActTitle("晒工资");
        factory = (FactoryBean) BaseApp.getInstance().getDataTable("cdpcompany", true);
        // A missing factory is replaced by an empty one, so the field reads below do not throw.
        if (factory == null) {
            factory = new FactoryBean();
        }
        companyText.setText(factory.name);
        stationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The factory is passed on under cdpcompany; only a StationBean result updates the
                // choice, and anything else keeps the previous station.
                startActForResult(SelectStationActivity.class, factory, "cdpcompany", new ResultCallback() {
                    @Override
                    public void onReceived(Object result) {
                        if (result instanceof StationBean) {
                            station = (StationBean) result;
                            stationText.setText(station.name);
                        }
                    }
                });
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // A station and a non-blank salary are required before any request; the salary goes out as
        // trimmed text and is not parsed.
        if (station == null) {
            showShortToast("请选择岗位");
            return;
        }
        String salary = salaryEdit.getText().toString().trim();
        if (StringUtil.isEmpty(salary)) {
            showShortToast("请填写月工资");
            return;
        }
        ShareSalaryBean bean = new ShareSalaryBean();
        bean.secret_id = factory.secret_id;
        bean.company_name = factory.name;
        // source is the entry point that the search page stamped on the factory.
        bean.source = factory.source;
        bean.position_id = station.id;
        bean.position_name = station.name;
        bean.salary = salary;
        // Not cancelable, so the user waits for success or error, and both of them remove it.
        showLoadingDialog("正在提交", false);
        mvpBiz.submitSalary(bean);
    }

    @Override
    public void success(ShareSalaryBean bean) {
        removeLoadDialog();
        // A non-empty redirect_url opens in the web page, otherwise the generic success page
        // opens; either way this form finishes, so back does not return to it.
        if (bean != null && !StringUtil.isEmpty(bean.redirect_url)) {
            Intent intent = new Intent(this, WhiteWebviewActivity.class);
            intent.putExtra("loadurl", bean.redirect_url);
            startActivity(intent);
        } else {
            startActivity(SubmitSuccessActivity.class);
        }
        finish();
    }

    @Override
    public void error(String msg) {
        removeLoadDialog();
        showShortToast(msg);
    }
}
