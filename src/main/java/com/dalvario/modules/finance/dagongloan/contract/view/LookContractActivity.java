/*
 * Shows a plain text summary of the OrderNumber passed in the Intent extra order: id, name, id
 * card number and amount. It makes no network or cache lookup, and shows a placeholder when the
 * extra is missing.
 */
package com.dalvario.modules.finance.dagongloan.contract.view;

import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.dagongloan.model.OrderNumber;

/**
 * 查看合同（提现页的"定金合同和服务合同"）：合同所属的订单（extra order）——借款人、身份证号、金额
 */
public class LookContractActivity extends CustomBaseActivity<CustomBaseBiz> {
    private TextView contractText;

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_look_contract_activity;
    }

    @Override
    protected void initViews() {
        contractText = getViewByID(R.id.tv_contract);
    }

    @Override
    protected void initEvents() {
        setActTitle("定金合同");
        // The caller puts a Serializable OrderNumber under the key order; a missing extra gives
        // null and the placeholder text.
        OrderNumber order = (OrderNumber) getIntent().getSerializableExtra("order");
        if (order == null) {
            contractText.setText("暂无订单");
        } else {
            // Fields are concatenated directly, so a null name or idCard prints as the text null.
            contractText.setText("订单号：" + order.id + "\n借款人：" + order.name + "\n身份证号：" + order.idCard
                    + "\n定金：" + order.money + " 元");
        }
    }
}
