/*
 * Network calls behind the BankCardView screens: fetching the supported-bank list and checking
 * whether a card can be bound to the current order. List results return through getBankListData,
 * or showToast on failure. Card checks return through bindCardSupport with a URL, or
 * bindCardNotSupport with the failure message.
 */
package com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.biz;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.dagongloan.helper.OrderHelper;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.Model.SupporBank;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.view.BankCardView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SupportBankBiz extends CustomBaseBiz<BankCardView> {

  /**
   * Holds the latest parsed bank list; each successful load replaces it.
   */
  List<SupporBank> bankList = new ArrayList<SupporBank>();
    public SupportBankBiz(BankCardView baseView) {
        super(baseView);
    }



    public void loadSupportBanks(final List<SupporBank> bankDatas){

        httpRequestDetail(jrApiStores.getSupportCardList(), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object model, Result result) {

                // clear() empties the previous list object before the reference is replaced with
                // the new parse result.
                bankList.clear();
                bankList = JsonParser.parseList(result.getJson(), SupporBank.class,
                        bankDatas,"bankCode");
                mvpView.getBankListData(bankList);


            }

            @Override
            public void onFailure(int statusCode, String msg) {

                mvpView.showToast(msg);
            }
        });

    }


  /**
   * xqType is used only when isXq is set; otherwise flag 0 and type 0 are sent whatever the
   * argument. For example, isXq false with xqType 5 sends (card, orderId, 0, 0).
   */
  public void queryBindCard(String cardNumber,int xqType){

      Observable<Result<Object>> call ;
        if (FashionStatue.Builder().isXq){
          call  = jrApiStores.getBindCardBin(cardNumber, OrderHelper.getCurrentOrder().id,1,xqType);
        }else {
          call = jrApiStores.getBindCardBin(cardNumber,OrderHelper.getCurrentOrder().id,0,0);
        }

      httpRequestDetail(call, new OnRequestCallback<Object>() {
          @Override
          public void onSuccess(Object model, Result result) {

              // The response's "results" field is passed on as the binding URL; the activity
              // treats an empty value as a failure.
              String url = JsonParser.getString(result.getJson(), "results");
              mvpView.bindCardSupport(url);


          }

          @Override
          public void onFailure(int statusCode, String msg) {

              // Any request failure is reported as an unsupported card, so its message appears in
              // the activity's inline error block.
              mvpView.bindCardNotSupport(msg);
          }
      });


  }







}
