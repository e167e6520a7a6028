/*
 * Static product-description page. It shows the name, annual yield and term passed in the
 * launching intent, plus fixed risk and repayment text. Two rows open the agreement text and the
 * overdue-handling screen; the button and back arrow both close the page.
 */
package com.dalvario.modules.licai.Main;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.licai.LianLianAndProtocol.XieYiWenBenActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.ZqInfoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProductCommActivity extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener {

    private TextView tv_zijin_twoTxt;
    private TextView tv_product_touzibaozhang_three;
    /**
     * Fixed description text; initEvents prepends the product name to it, so the name reads as the
     * subject of the sentence.
     */
    private StringBuffer sbControl = new StringBuffer("是示例应用从示例金融公司引入的一款优选固定收益产品，融资主要用于优质借款人补充流动性资金。借款人主要为公司白领、企业事业单位工作人、小微企业主等高成长人群，每个借款人经过双层严格筛选，小额分散。所有标的均适用于示例金融资金安全保障计划，满足用户更便捷的投资需求。历史统计的往期收益目标均能100%达成。");
    private FrameLayout fl_left_back;
    private TextView tv_center_txt;
    private LinearLayout ll_product_comm_xianqin;
    private LinearLayout ll_product_comm_zijin;
    private Button btn_product_know;
    private TextView tv_product_productname;
    private TextView tv_product_profit;
    private TextView tv_product_timelong;
    private TextView tv_product_control;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_productcomm;
    }

    @Override
    protected void initViews() {
        tv_zijin_twoTxt = getViewByID(R.id.tv_zijin_twoTxt);
        tv_product_touzibaozhang_three = getViewByID(R.id.tv_product_touzibaozhang_three);
        tv_center_txt = getViewByID(R.id.tv_center_txt);
        fl_left_back = getViewByID(R.id.fl_left_back);
        ll_product_comm_xianqin = getViewByID(R.id.ll_product_comm_xianqin);
        ll_product_comm_zijin = getViewByID(R.id.ll_product_comm_zijin);
        btn_product_know = getViewByID(R.id.btn_product_know);
        tv_product_productname = getViewByID(R.id.tv_product_productname);
        tv_product_profit = getViewByID(R.id.tv_product_profit);
        tv_product_timelong = getViewByID(R.id.tv_product_timelong);
        tv_product_control = getViewByID(R.id.tv_product_control);
    }

    @Override
    protected void initEvents() {
        tv_center_txt.setText("产品详情");
        // Html.fromHtml renders the font tag so the bracketed document title appears in the accent
        // colour.
        tv_product_touzibaozhang_three.setText(Html.fromHtml("具体风险提示内容参见<font color='#ff6744'>《风险提示函》</font>。"));
        tv_zijin_twoTxt.setText(Html.fromHtml("\t第二还款来源：通过示例应用发布的理财服务，理财服务项目如出现逾期，示例金融承诺通过其贷后管理费专用账户资金进行垫付，确保投资人资金安全。具体规则参见<font color='#ff6744'>《示例金融投资资金风险控制计划》</font>"));

        //拿到这个产品的名字和时间长

        Intent intent = getIntent();
        // No extras are required. A missing name shows as "null简介" and is prepended as "null"; a
        // missing deadline defaults to 0 and shows "0天". A yield of "8.5" displays as "8.5%".
        String productName = intent.getStringExtra("productName");
        int deadline = intent.getIntExtra("deadline", 0);
        String annualizedYield = intent.getStringExtra("annualizedYield");
        tv_product_productname.setText(productName + "简介");
        tv_product_profit.setText(annualizedYield + "%");
        tv_product_timelong.setText(deadline + "天");
        // Inserting at offset 0 mutates the shared buffer, so running initEvents twice on one
        // instance would prepend the name twice.
        sbControl.insert(0, productName);
        tv_product_control.setText(sbControl);

        ll_product_comm_xianqin.setOnClickListener(this);
        ll_product_comm_zijin.setOnClickListener(this);
        btn_product_know.setOnClickListener(this);
        fl_left_back.setOnClickListener(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_product_comm_xianqin://产品协议详情
                // Passes "fromwhere" 1, the same value MineActivity uses for its
                // platform-agreement row.
                startActivity(XieYiWenBenActivity.class, "fromwhere", 1);
                break;
            case R.id.ll_product_comm_zijin://逾期处理机制
                UmActionClick("xq_jkxx");
                startActivity(ZqInfoActivity.class);
                break;
            // The acknowledge button and the back arrow share one branch, so both simply close the
            // page.
            case R.id.btn_product_know://知道了
            case R.id.fl_left_back://左边返回箭头
                finish();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
