/*
 * Lists the banks that card binding supports. initEvents asks SupportBankPresenter to load the
 * list, attaches a SupportBankAdapter to the list view, and closes the screen when any row is
 * tapped. The presenter delivers the parsed banks through getBankListData, which stores them and
 * refreshes the adapter. The bind callbacks of BankCardView are left empty because this screen
 * never binds a card.
 */
package com.dalvario.modules.dagongloan.lianlianPay.BankCard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.lianlianPay.BankCard.Model.SupporBank;
import com.dalvario.modules.dagongloan.lianlianPay.BankCard.presenter.SupportBankPresenter;
import com.dalvario.modules.dagongloan.lianlianPay.BankCard.view.BankCardView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * description:查看连连支持银行列表
 */
public class LookSupporCardActivity extends CustomBaseActivity implements BankCardView {
    private ListView listView;
    private TextView titleView;
    private SupportBankAdapter adapter;
    private List<SupporBank> bankList=new ArrayList<>();
    private SupportBankPresenter presenter;
    @Override
    protected int getLayoutID() {
        return R.layout.act_look_card;
    }

    @Override
    protected void initViews() {
        listView= (ListView) getViewByID(R.id.lv_look_card);
        titleView= (TextView) getViewByID(R.id.dagongloan_tv_title);
        // The message icon from the shared title bar is hidden on this screen.
        getViewByID(R.id.dagongloan_iv_message).setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        titleView.setText("支持银行");
        presenter=new SupportBankPresenter(this);
        presenter.loadBankList(bankList);
        adapter=new SupportBankAdapter(bankList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap only closes the list; which bank was tapped is not passed back to the
                // caller.
                finish();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    @Override
    public void showToast(String msg) {
        // Failures from loading the list reach the user only as a toast.
        showShortToast(msg);
    }

    @Override
    public void getBankListData(List<SupporBank> bankList) {
        // The field is replaced by the list the presenter delivers, and the adapter is then told
        // to redraw.
        this.bankList=bankList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindCardSupport(String error) {

    }

    @Override
    public void bindCardNotSupport(String error) {

    }
}
