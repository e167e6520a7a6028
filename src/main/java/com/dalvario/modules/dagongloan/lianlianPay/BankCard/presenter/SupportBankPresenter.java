/*
 * Sits between the bank-card screens and DagongLoanApi and reports every result through the
 * BankCardView given to the constructor. loadBankList sends a cached request, so the view can be
 * handed a list from the cache, from a cache update and from the network. Each of those callbacks
 * parses the JSON into SupporBank objects by "bankCode" and passes the list on. bindCard sends the
 * card number with either type 1 and the given source or 0 and 0, as FashionStatue's isXq decides.
 * It forwards the "results" string on success and the error message on failure.
 */
package com.dalvario.modules.dagongloan.lianlianPay.BankCard.presenter;

import com.dalvario.base.BasePresenter;
import com.dalvario.callback.CacheCallback;
import com.dalvario.callback.LoginCallback;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.api.DagongLoanApi;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.Model.SupporBank;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.view.BankCardView;

import java.util.ArrayList;
import java.util.List;

public class SupportBankPresenter extends BasePresenter {
    BankCardView bankCardView;
    /**
     * This list is replaced on every callback of loadBankList.
     */
    List<SupporBank> bankList=new ArrayList<>();
    public SupportBankPresenter(BankCardView bankCardView){
        this.bankCardView=bankCardView;
    }

    public void loadBankList(final List<SupporBank> bankList) {
        RequestCache(DagongLoanApi.getSupportBankList(),new CacheCallback(){
            @Override
            public void onSuccess(int returnCode, String msg, Object jsonData) {
                SupportBankPresenter.this.bankList.clear();
                // The parse is given the caller's list and the "bankCode" key, and its result
                // becomes the presenter's list before it is handed to the view.
                SupportBankPresenter.this.bankList= JsonParser.parseList(jsonData, SupporBank.class,bankList,"bankCode");
                bankCardView.getBankListData(SupportBankPresenter.this.bankList);
            }

            @Override
            public void onFailure(int returnCode, String msg) {
                // The return code is dropped, and only the message reaches the view.
                bankCardView.showToast(msg);
            }

            @Override
            public void onCacheLoaded(String jsonResult, Object jsonData) {
                SupportBankPresenter.this.bankList.clear();
                SupportBankPresenter.this.bankList= JsonParser.parseList(jsonData, SupporBank.class,bankList,"bankCode");
                bankCardView.getBankListData(bankList);
            }

            @Override
            public void onCacheUpdated(String jsonResult, Object jsonData) {
                SupportBankPresenter.this.bankList.clear();
                SupportBankPresenter.this.bankList= JsonParser.parseList(jsonData, SupporBank.class,bankList,"bankCode");
                bankCardView.getBankListData(bankList);
            }
        });
    }

    public void bindCard(String cardNumber, final int source){
        // isXq is read when the request is sent. For example, with isXq true and source 5 the call
        // is bindCard(number, 1, 5); with isXq false it is bindCard(number, 0, 0) whatever source
        // was passed.
        Request(FashionStatue.Builder().isXq?DagongLoanApi.bindCard(cardNumber,1,source):DagongLoanApi.bindCard(cardNumber,0,0),new LoginCallback(){
            @Override
            public void onSuccess(int returnCode, String msg, Object jsonData) {
                // Only the "results" field is forwarded. An empty value reaches the bind screen,
                // which treats it as a failure.
                String json= JsonParser.getString(jsonData,"results");
                bankCardView.bindCardSupport(json);
            }

            @Override
            public void onFailure(int returnCode, String msg) {
                // A failed bind passes the server message to the view, which shows it as the
                // inline error.
                bankCardView.bindCardNotSupport(msg);
            }
        });
    }
}
