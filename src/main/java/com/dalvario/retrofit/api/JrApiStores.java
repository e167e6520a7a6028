/*
 * Declares the Retrofit endpoints of the dagongdai service: loan-account login, loan orders and
 * applications, carrier authentication, repayment and payout cards, quick pay and channel
 * payments, help questions, wealth-account (lc) pages, invitations, the minimum app version and
 * service-password reset. Every method carries DOMAIN, and the zhima query, dgdLogin and applyLoan
 * calls add RetrofitUrlManager.HAS_USER_PARAMETERS_HEADER. Amounts, order ids and card numbers are
 * passed as Strings, while a few ids such as getUserBankList's userId are ints and are always
 * sent. OpenAccount posts with no parameters, so Retrofit sends an empty body. Adding
 * @FormUrlEncoded to it would fail at creation, because a form-encoded method needs at least one
 * @Field.
 */
package com.dalvario.retrofit.api;

import com.dalvario.app.Help.model.Category;
import com.dalvario.app.Help.model.Question;
import com.dalvario.dgq.jjbHome.model.DgdLabel;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.retrofit.Domain;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.urlmanager.RetrofitUrlManager;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 打工贷/金融服务（Domain-Name: dagongdai）的接口
 */
public interface JrApiStores {

    /**
     * Same pattern as the other service interfaces: a compile-time "Name: value" header line built
     * from RetrofitUrlManager.DOMAIN_NAME_HEADER and Domain.NAME_DGD. Every method of this
     * interface references it, so changing Domain.NAME_DGD moves all loan and wealth calls at
     * once.
     */
    String DOMAIN = RetrofitUrlManager.DOMAIN_NAME_HEADER + Domain.NAME_DGD;

    /** 芝麻信用查询 */
    @Headers({DOMAIN, RetrofitUrlManager.HAS_USER_PARAMETERS_HEADER})
    @FormUrlEncoded
    @POST("queryzhima")
    Observable<Result<Object>> queryzhima(@Field("method_type") int methodType, @Field("imsi") String imsi);

    /** 上报页面日志 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("backDgdUserlog")
    Observable<Result<Object>> backDgdUserlog(@Field("userlogs") String userlogs);

    /** 首页借款标签 */
    @Headers({DOMAIN})
    @GET("getDgdJjbLabel")
    Observable<Result<DgdLabel>> getDgdJjbLabel(@Query("jid") String jjbUid);

    /** 帮助分类 */
    @Headers({DOMAIN})
    @GET("getHelpCategory")
    Observable<Result<List<Category>>> getHelpCategory();

    /** 某分类的热门问题 */
    @Headers({DOMAIN})
    @GET("getHelpHotQuestion")
    Observable<Result<List<Question>>> getHelpHotQuestion(@Query("type_code") String typeCode);

    /** 某分类下的全部问题 */
    @Headers({DOMAIN})
    @GET("getHelpCategoryList")
    Observable<Result<List<Question>>> getHelpCategoryList(@Query("category_id") int categoryId);

    /** 借款账号登录（jid 为记加班用户）：results 借款用户，extraInfo.authInfo 借款账号登录信息 */
    @Headers({DOMAIN, RetrofitUrlManager.HAS_USER_PARAMETERS_HEADER})
    @FormUrlEncoded
    @POST("dgdLogin")
    Observable<Result<Object>> dgdLogin(@Field("jid") String jjbUid);

    /** 当前借款订单；没有订单时错误码 4 */
    @Headers({DOMAIN})
    @GET("getOrder")
    Observable<Result<OrderNumber>> getOrder();

    /** 借款入口的下一步（type 0 借款流程，1 到店流程） */
    @Headers({DOMAIN})
    @GET("getNextStep")
    Observable<Result<Object>> getNextStep(@Query("type") int type);

    /** 申请借款，返回新订单 */
    @Headers({DOMAIN, RetrofitUrlManager.HAS_USER_PARAMETERS_HEADER})
    @FormUrlEncoded
    @POST("applyLoan")
    Observable<Result<OrderNumber>> applyLoan(@Field("money") String money);

    /** 运营商认证：手机号和服务密码，返回更新后的订单 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("carrierAuth")
    Observable<Result<OrderNumber>> carrierAuth(@Field("mobile") String mobile, @Field("password") String password);

    /** 运营商认证的短信验证码 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("carrierSmsCode")
    Observable<Result<Object>> carrierSmsCode(@Field("mobile") String mobile);

    /** 提交运营商认证的短信验证码，返回更新后的订单 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("carrierSmsVerify")
    Observable<Result<OrderNumber>> carrierSmsVerify(@Field("mobile") String mobile, @Field("code") String code);

    /** 开通还款账户（存管开户） */
    @Headers({DOMAIN})
    @POST("OpenAccount")
    Observable<Result<Object>> OpenAccount();

    /** 借款用户已绑定的银行卡 */
    @Headers({DOMAIN})
    @GET("getUserBankList")
    Observable<Result<Object>> getUserBankList(@Query("userid") int userId);

    /** 订单的快捷支付结果（results 为结果码） */
    @Headers({DOMAIN})
    @GET("getQuickPayResult")
    Observable<Result<Object>> getQuickPayResult(@Query("orderId") String orderId, @Query("type") int type);

    /** 订单的还款卡：results 已绑定的卡，extraInfo.channel.payment_channel 支付通道；没有卡时错误码 401 */
    @Headers({DOMAIN})
    @GET("getUserBindCard")
    Observable<Result<Object>> getUserBindCard(@Query("orderId") String orderId);

    /** 支持绑卡的银行 */
    @Headers({DOMAIN})
    @GET("getSupportCardList")
    Observable<Result<Object>> getSupportCardList();

    /** 检查卡号（卡 bin）：支持时 results 为绑卡的支付页面地址 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("getBindCardBin")
    Observable<Result<Object>> getBindCardBin(@Field("cardNumber") String cardNumber, @Field("orderId") String orderId,
                                              @Field("isXq") int isXq, @Field("xqType") int xqType);

    /** 快捷支付的短信验证码 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("quickPaySmsCode")
    Observable<Result<Object>> quickPaySmsCode(@Field("orderId") String orderId, @Field("bindCardId") String bindCardId,
                                               @Field("isXq") int isXq, @Field("term") int term);

    /** 快捷支付：成功时 results 为支付结果页的路径（在 AppConfig.payHost 上） */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("quickPay")
    Observable<Result<Object>> quickPay(@Field("orderId") String orderId, @Field("bindCardId") String bindCardId,
                                       @Field("code") String code, @Field("isXq") int isXq, @Field("term") int term);

    /** 理财账户的交易记录（type 1 买入、2 取出），按页 */
    @Headers({DOMAIN})
    @GET("lcTransactions")
    Observable<Result<Object>> lcTransactions(@Query("lcUserId") String lcUserId, @Query("type") int type, @Query("page") int page);

    /** 理财产品详情 */
    @Headers({DOMAIN})
    @GET("lcProduct")
    Observable<Result<Object>> lcProduct(@Query("id") int id);

    /** 理财登录：记加班账号的签名和理财账户 id；results 为理财用户信息 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("lcLogin")
    Observable<Result<Object>> lcLogin(@Field("signedKey") String signedKey, @Field("userId") String userId);

    /** 当前用户的理财账户（results.userId，没有账户时为 "0"） */
    @Headers({DOMAIN})
    @GET("lcUserInfo")
    Observable<Result<Object>> lcUserInfo();

    /** 绑定手机号开理财账户：短信验证码、加密后的登录密码、手机号 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("lcBindPhone")
    Observable<Result<Object>> lcBindPhone(@Field("code") String code, @Field("password") String password, @Field("phone") String phone);

    /** 当前用户的理财系统消息，按页（results 数组，endMark） */
    @Headers({DOMAIN})
    @GET("lcSysMessages")
    Observable<Result<Object>> lcSysMessages(@Query("page") int page);

    /** 理财账户的资产（持有、已赚、可取出等） */
    @Headers({DOMAIN})
    @GET("lcMineMoney")
    Observable<Result<Object>> lcMineMoney(@Query("lcUserId") String lcUserId);

    /** 持有中的一笔理财订单 */
    @Headers({DOMAIN})
    @GET("lcHolding")
    Observable<Result<Object>> lcHolding(@Query("id") int id);

    /** 修改订单的到期处理方式（B01 本金续投，B02 本息续投，B03 到期取出） */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("lcChangeHandling")
    Observable<Result<Object>> lcChangeHandling(@Field("orderNumber") String orderNumber, @Field("continueStatus") String continueStatus);

    /** 订单匹配的债权 */
    @Headers({DOMAIN})
    @GET("lcZqShow")
    Observable<Result<Object>> lcZqShow(@Query("orderNumber") String orderNumber);

    // ---- 提现、合利宝支付、借款券、邀请、客服问题、最低版本、交易密码、还款续期
    /** 领取订单的钱（提现到绑定的卡）：成功时 results 为更新后的订单 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("getCash")
    Observable<Result<OrderNumber>> getCash(@Field("id") String id);

    /** 合利宝支付的短信验证码（channel "helipay"，isXq 是否续期，term 续期天数） */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("getHeLiPaySmsCode")
    Observable<Result<Object>> getHeLiPaySmsCode(@Field("channel") String channel, @Field("isXq") int isXq, @Field("term") int term,
                                                 @Field("orderId") String orderId, @Field("smsCode") String smsCode,
                                                 @Field("protocolID") String protocolID);

    /** 确认支付（postStr 为通道要的支付参数） */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("confirmPay")
    Observable<Result<Object>> confirmPay(@Field("channel") String channel, @Field("orderId") String orderId,
                                          @Field("postStr") String postStr);

    /** 借款要求的最低 App 版本：version 低于它时 results 为要下载的新版本（DownLoadModel），否则为 null */
    @Headers({DOMAIN})
    @GET("getMinVersion")
    Observable<Result<Object>> getMinVersion(@Query("version") String version);

    /** 借款常见问题（type 进入客服页的来源，0 全部），按页；endMark 0 还有下一页，1 最后一页 */
    @Headers({DOMAIN})
    @GET("getDgdQuestions")
    Observable<Result<Object>> getDgdQuestions(@Query("type") int type, @Query("page") int page);

    /** 邀请页的内容（type 2 借款的邀请）：用户的邀请码和已邀请的人 */
    @Headers({DOMAIN})
    @GET("getShareSinglePage")
    Observable<Result<Object>> getShareSinglePage(@Query("type") int type);

    /** 邀请页的分享渠道（链接带用户的邀请码） */
    @Headers({DOMAIN})
    @GET("getShareItems")
    Observable<Result<Object>> getShareItems(@Query("type") int type);

    /** 绑定放款银行卡（交给支付通道，通道确认前为待绑定）；results.status 为订单状态 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("bindPayoutCard")
    Observable<Result<Object>> bindPayoutCard(@Field("orderId") String orderId, @Field("bankName") String bankName,
                                              @Field("cardNumber") String cardNumber);

    /** 重置手机服务密码：给这个手机号发短信验证码 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("servicePasswordCode")
    Observable<Result<Object>> servicePasswordCode(@Field("mobile") String mobile);

    /** 重置手机服务密码：验证码和新的服务密码 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("resetServicePassword")
    Observable<Result<Object>> resetServicePassword(@Field("mobile") String mobile, @Field("code") String code,
                                                    @Field("password") String password);
}
