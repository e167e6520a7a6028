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
}
