/*
 * Declares the Retrofit endpoints of the jijiaban service: app and user configuration, guest and
 * phone accounts, SMS codes, passwords, backups, help articles, feedback, push binding and the
 * factory pages under the jcbd/ path. Every method carries DOMAIN. The startup, guest, last-login,
 * login, registration, push-binding and QQ sign-in calls also carry
 * RetrofitUrlManager.HAS_USER_PARAMETERS_HEADER. The two @Body methods are not form-encoded,
 * because Retrofit rejects @Body together with @FormUrlEncoded, so their object goes through the
 * request converter instead of form fields. The type inside Result is what the response converter
 * is asked to build, so typed methods depend on the shape of results and Object ones take any
 * JSON.
 */
package com.dalvario.retrofit.api;

import com.dalvario.app.Help.model.HelpGridModel;
import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.app.frontCover.model.FrontCover;
import com.dalvario.app.greendao.bean.comment.SysHoliday;
import com.dalvario.dgq.bindcompany.model.BindCompanyBean;
import com.dalvario.model.CashUrl;
import com.dalvario.model.CdpCommentJson;
import com.dalvario.model.OtpopupIinfo;
import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;
import com.dalvario.modules.factoryguide.searchfactory.model.KeywordsBean;
import com.dalvario.modules.factoryguide.sharesalary.model.ShareSalaryBean;
import com.dalvario.modules.factoryguide.sharesalary.model.StationBean;
import com.dalvario.retrofit.Domain;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.urlmanager.RetrofitUrlManager;
import com.dalvario.user.bean.JjbUser;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 记加班服务（Domain-Name: jijiaban）的接口
 */
public interface JjbApiStores {

    String DOMAIN = RetrofitUrlManager.DOMAIN_NAME_HEADER + Domain.NAME_JJB;

    /** 本服务接口的缓存键前缀 */
    String DOMAIN_VALUE_CACHE = Domain.URL_JJB;

    /** 应用配置（ver: 本地离线包版本，integrity: 离线包校对结果） */
    @Headers({DOMAIN, RetrofitUrlManager.HAS_USER_PARAMETERS_HEADER})
    @GET("initConfig")
    Observable<Result<Object>> initConfig(@Query("ver") String ver, @Query("integrity") String integrity);

    /** 用户配置 */
    @Headers({DOMAIN})
    @GET("initUserConfig")
    Observable<Result<Object>> initUserConfig();

    /** 节假日 */
    @Headers({DOMAIN})
    @GET("getHoliday")
    Observable<Result<List<SysHoliday>>> getHoliday(@Query("page") int page, @Query("page_size") int pageSize);

    /** AB 测试规则 */
    @Headers({DOMAIN})
    @GET("getAbTestRule")
    Observable<Result<Object>> getAbTestRule();

    /** 闪屏 */
    @Headers({DOMAIN})
    @GET("getSplashData")
    Observable<Result<FrontCover>> getSplashData(@Query("uid") String uid, @Query("app_info") String appInfo,
                                                 @Query("sleep_time") int sleepTime, @Query("is_login") int isLogin);

    /** 游客登录：新建一个游客用户 */
    @Headers({DOMAIN, RetrofitUrlManager.HAS_USER_PARAMETERS_HEADER})
    @POST("getGuest")
    Observable<Result<Object>> getGuest();

    /** 当前用户 */
    @Headers({DOMAIN})
    @GET("getJjbUser")
    Observable<Result<JjbUser>> getJjbUser();

    /** 上次登录信息 */
    @Headers({DOMAIN, RetrofitUrlManager.HAS_USER_PARAMETERS_HEADER})
    @GET("getLastLogin")
    Observable<Result<Object>> getLastLogin();

    /** 版本检查 */
    @Headers({DOMAIN})
    @GET("updateJjb")
    Observable<Result<CheckAppRev>> updateJjb(@Query("info") String info);

    /** 绑定推送 id */
    @Headers({DOMAIN, RetrofitUrlManager.HAS_USER_PARAMETERS_HEADER})
    @FormUrlEncoded
    @POST("bindCid")
    Observable<Result<Object>> bindCid(@Field("cid") String cid, @Field("sdk_version") String pushSdkVersion,
                                       @Field("debug") boolean debug, @Field("imsi") String imsiOrOpenId,
                                       @Field("imei") String imei, @Field("userid") String userid,
                                       @Field("brand") String brand, @Field("channel") String channel,
                                       @Field("model") String model, @Field("system") String system,
                                       @Field("mcssdk") String mcssdk);

    /** 上报切换账本 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("reportUserSwitch")
    Observable<Result<Object>> reportUserSwitch(@Field("switch_type") int switchType, @Field("curren_ledger") String currenLedger);

    /** 加班红包 */
    @Headers({DOMAIN})
    @GET("getRedPack")
    Observable<Result<OtpopupIinfo>> getRedPack();

    /** 提现地址 */
    @Headers({DOMAIN})
    @GET("getWithdrawLimit")
    Observable<Result<CashUrl>> getWithdrawLimit(@Query("userid") String userid);

    /** 删除自定义扣款项 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("deleteSubDed")
    Observable<Result<Object>> deleteSubDed(@Field("userid") String userid, @Field("sub_ded_id") int subDedId);

    /** 月薪公共设置 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("addMonthSalaryCommon")
    Observable<Result<Object>> addMonthSalaryCommon(@Field("user_id") String userId, @Field("month_salary_sub_ded") int monthSalarySubDed,
                                                    @Field("week_weekday") String weekWeekday);

    /** 备份全部账本（menu: 当前账本） */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("backAllData")
    Observable<Result<Object>> backAllData(@Field("user_id") String userId, @Field("menu") int methodType,
                                           @Field("jjb") String jjbData, @Field("zhgs") String zhgsData,
                                           @Field("xsg") String xsgData);

    /** 取回备份 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("pullData")
    Observable<Result<Object>> pullData(@Field("user_id") String userId, @Field("ax") String ax);

    /** 备份工资条 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("backWageStrip")
    Observable<Result<Object>> backWageStrip(@Field("wages") String wageListJson);

    /** 取回备份的工资条（results: Wage 列表） */
    @Headers({DOMAIN})
    @GET("getWageStrip")
    Observable<Result<Object>> getWageStrip();

    /** 手机号+密码登录（pwd 已用 CryptoUtil2 加密）；回复同注册：extraInfo.jjbAuthInfo/dgqAuthInfo，results.jjbResults/dgqResults */
    @Headers({DOMAIN, RetrofitUrlManager.HAS_USER_PARAMETERS_HEADER})
    @FormUrlEncoded
    @POST("login")
    Observable<Result<Object>> login(@Field("mobile") String mobile, @Field("pwd") String pwd);

    /** 手机号是否已注册（results: 0 未注册，1 已注册） */
    @Headers({DOMAIN})
    @GET("checkMobile")
    Observable<Result<Integer>> checkMobile(@Query("mobile") String mobile);

    /** 发送短信验证码（type: 0 注册，1 找回密码，2 绑定手机） */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("sendSmsCode")
    Observable<Result<Object>> sendSmsCode(@Field("mobile") String mobile, @Field("type") int type);

    /** 核对发到手机上的短信验证码（type 同 sendSmsCode；3 修改手势密码前验证手机号）；验证码不对时回错误 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("checkSmsCode")
    Observable<Result<Object>> checkSmsCode(@Field("mobile") String mobile, @Field("code") String code,
                                            @Field("type") int type);

    /** 手机号注册（userid: 当前游客 id，空为新用户；pwd 已用 CryptoUtil2 加密）；回复同登录 */
    @Headers({DOMAIN, RetrofitUrlManager.HAS_USER_PARAMETERS_HEADER})
    @FormUrlEncoded
    @POST("register")
    Observable<Result<Object>> register(@Field("userid") String userid, @Field("mobile") String mobile,
                                        @Field("pwd") String pwd, @Field("code") String code);

    /** 凭短信验证码重设密码（pwd 已用 CryptoUtil2 加密） */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("resetPassword")
    Observable<Result<Object>> resetPassword(@Field("mobile") String mobile, @Field("code") String code,
                                             @Field("pwd") String pwd);

    /** 核对当前用户的登录密码（pwd 已用 CryptoUtil2 加密）；密码不对时回错误 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("checkPassword")
    Observable<Result<Object>> checkPassword(@Field("pwd") String pwd);

    /** 当前用户绑定手机号（pwd 已用 CryptoUtil2 加密，可空）；results: 更新后的用户 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("bindPhone")
    Observable<Result<JjbUser>> bindPhone(@Field("mobile") String mobile, @Field("code") String code,
                                          @Field("pwd") String pwd);

    /** 上报备份提醒设置（type 1: 注册后；remind_info: Backup_remind_info 的 JSON） */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("setRemindInfo")
    Observable<Result<Object>> setRemindInfo(@Field("type") int type, @Field("remind_info") String remindInfo);

    /** 当前用户解除绑定手机号；results: 更新后的用户 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("unbindPhone")
    Observable<Result<JjbUser>> unbindPhone(@Field("mobile") String mobile, @Field("code") String code,
                                            @Field("pwd") String pwd);

    /** 提交意见反馈 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("getFeedbackInfo")
    Observable<Result<Object>> getFeedbackInfo(@Field("detail") String detail, @Field("img_urls") String imgUrls,
                                               @Field("tel") String tel, @Field("type") int type);

    /** 意见反馈回复 */
    @Headers({DOMAIN})
    @GET("getFeedbackReplyList")
    Observable<Result<Object>> getFeedbackReplyList();

    /** 使用帮助：功能分类（results: id, title, image） */
    @Headers({DOMAIN})
    @GET("getArticleList")
    Observable<Result<List<HelpGridModel>>> getArticleList();

    /** 使用帮助：热门问题（results: id, title, url） */
    @Headers({DOMAIN})
    @GET("getArticleHotList")
    Observable<Result<List<HelpGridModel>>> getArticleHotList();

    /** 使用帮助：某功能分类的文章，分页（results: id, title, url；endMark） */
    @Headers({DOMAIN})
    @GET("getHelpList")
    Observable<Result<List<HelpGridModel>>> getHelpList(@Query("id") int id, @Query("page") int page);

    /** 修改密码 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("setModifyPassword")
    Observable<Result<String>> setModifyPassword(@Field("old_password") String oldPassword, @Field("new_password") String newPassword,
                                                 @Field("confirm_password") String confirmPassword);

    /** 绑定工厂页：按位置推荐的工厂和附近的工厂 */
    @Headers({DOMAIN})
    @GET("jcbd/recommend_near_company")
    Observable<Result<BindCompanyBean>> getRecommendNearFactory(@Query("city") String city, @Query("lat") double lat,
                                                               @Query("lng") double lng);

    /** 绑定工厂页：按关键字搜索，xid 为上一页最后一条的游标，空为第一页 */
    @Headers({DOMAIN})
    @GET("jcbd/search_bind_company")
    Observable<Result<Object>> searchBindFactory(@Query("keyword") String keyword, @Query("xid") String xid);

    /** 绑定在职工厂 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("jcbd/bind_company")
    Observable<Result<Object>> bindFactory(@Field("secret_id") String secretId);

    /** 提交工厂点评，成功时原样返回，可带 redirect_url */
    @Headers({DOMAIN})
    @POST("jcbd/company_comment")
    Observable<Result<CdpCommentJson>> submitComment(@Body CdpCommentJson json);

    /** 搜索工厂的热门搜索词 */
    @Headers({DOMAIN})
    @GET("jcbd/company_hot_keywords")
    Observable<Result<List<KeywordsBean>>> getHotSearchKeywords(@Query("province") String province);

    /** 按名称搜索工厂 */
    @Headers({DOMAIN})
    @GET("jcbd/search_company")
    Observable<Result<List<FactoryBean>>> searchFactory(@Query("keyword") String keyword, @Query("province") String province);

    /** 晒工资，成功时原样返回，可带 redirect_url */
    @Headers({DOMAIN})
    @POST("jcbd/share_salary")
    Observable<Result<ShareSalaryBean>> submitSalaryInfo(@Body ShareSalaryBean bean);

    /** 创建工厂，成功时返回新工厂 */
    @Headers({DOMAIN})
    @FormUrlEncoded
    @POST("jcbd/create_company")
    Observable<Result<FactoryBean>> submitFactoryInfo(@Field("name") String name, @Field("short_name") String shortName,
                                                      @Field("province") String province, @Field("city") String city,
                                                      @Field("area") String area, @Field("street") String street,
                                                      @Field("worker_number") String workerNumber);

    /** 工厂的岗位列表 */
    @Headers({DOMAIN})
    @GET("jcbd/company_job_list")
    Observable<Result<List<StationBean>>> jobList(@Query("secret_id") String secretId);

    // QQ sign-in bound to a phone number with its SMS code (QqBindPhoneActivityCodeActivity)
    /** QQ 登录绑定手机号：uid 当前用户，qq_openid，sex，mobile 与短信验证码，pwd 已用 CryptoUtil2 加密；回复同登录 */
    @Headers({DOMAIN, RetrofitUrlManager.HAS_USER_PARAMETERS_HEADER})
    @FormUrlEncoded
    @POST("qqLogin")
    Observable<Result<Object>> qqLogin(@Field("uid") String uid, @Field("qq_openid") String qqOpenid, @Field("sex") int sex,
                                       @Field("mobile") String mobile, @Field("code") String code, @Field("pwd") String pwd);
}
