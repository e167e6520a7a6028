/*
 * Shows the banks supported for card binding. On start it asks SupportBankBiz to load the list,
 * then attaches a SupportBankAdapter to the ListView. Tapping any row closes the screen without
 * returning a selection. The card-binding callbacks are empty because this screen never queries a
 * card.
 */
package com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.Model.SupporBank;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.biz.SupportBankBiz;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.view.BankCardView;

import java.util.ArrayList;
import java.util.List;

public class LookSupporCardActivity extends CustomBaseActivity<SupportBankBiz> implements BankCardView {

    private ListView listView;

    private SupportBankAdapter adapter;

    private TextView titleText;
    private List<SupporBank> bankList = new ArrayList<SupporBank>();


    @Override
    protected int getLayoutID() {
        return R.layout.act_look_card;
    }

    @Override
    public SupportBankBiz createBiz() {
        return new SupportBankBiz(this);
    }

    @Override
    protected void initViews() {
        listView = (ListView) getViewByID(R.id.lv_look_card);
        titleText = (TextView) getViewByID(R.id.dagongloan_tv_title);
        getViewByID(R.id.dagongloan_iv_message).setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        titleText.setText("支持银行");
        // bankList is passed to the biz, which hands it to JsonParser.parseList when the response
        // arrives.
        mvpBiz.loadSupportBanks(bankList);
        adapter = new SupportBankAdapter(bankList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
              // Every row does the same thing: it closes the screen.
              finish();
            }
        });
    }


    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void bindCardSupport(String msg) {

    }

    @Override
    public void bindCardNotSupport(String msg) {

    }

    @Override
    public void getBankListData(List<SupporBank> bankDatas) {
        // Reassigning the field does not change the list the adapter was built with, so
        // notifyDataSetChanged only shows rows that reached that original list object.
        bankList = bankDatas;
        adapter.notifyDataSetChanged();
    }
}
