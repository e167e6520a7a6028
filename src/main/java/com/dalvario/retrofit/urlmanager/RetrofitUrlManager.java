/*
 * Rewrites outgoing OkHttp requests that carry a Domain-Name header. The header value selects a
 * DomainNameHub registered through putDomain, and the hub's base url replaces the request's
 * through the UrlParser. Shared device and user parameters are then merged into the query string
 * or body, and client headers plus an MD5 signature are added. The interceptor built in the
 * private constructor runs processRequest for each request on a client set up by with. It then
 * forces network or cache use based on reachability and rewrites the response's Cache-Control.
 */
package com.dalvario.retrofit.urlmanager;

import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.Md5Util2;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.retrofit.DomainNameHub;
import com.dalvario.retrofit.parser.DefaultUrlParser;
import com.dalvario.retrofit.parser.UrlParser;
import com.dalvario.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 动态切换url
 */
public class RetrofitUrlManager {
    /**
     * Set once in the static block; the constructor refuses to run when OkHttp is not on the
     * classpath.
     */
    private static final boolean DEPENDENCY_OKHTTP;
    //header头标识
    public static final String DOMAIN_NAME_HEADER = "Domain-Name: ";
    public static final String HAS_USER_PARAMETERS_HEADER = "Has-User-Parameters: true";
    public static final String HAS_USER_PARAMETERS = "Has-User-Parameters";
    private static final String DOMAIN_NAME = "Domain-Name";
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private UrlParser mUrlParser;

    /**
     * Keyed by the Domain-Name header value; writes are synchronized on the map itself.
     */
    private final Map<String, DomainNameHub> mDomainNameHub = new HashMap<>();

    private final Interceptor mInterceptor;
    private static final String TAG = "RetrofitUrlManager";
    private final SharedPrefs spUtil = SharedPrefs.getInstance();


    static {
        boolean hasDependency;
        try {
            Class.forName("okhttp3.OkHttpClient");
            hasDependency = true;
        } catch (ClassNotFoundException e) {
            hasDependency = false;
        }
        DEPENDENCY_OKHTTP = hasDependency;
    }

    /**
     * Holder class initialization gives lazy, thread-safe creation of the single instance on the
     * first getInstance call.
     */
    private static class RetrofitUrlManagerHolder {
        private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    }

    public static final RetrofitUrlManager getInstance() {
        return RetrofitUrlManagerHolder.INSTANCE;
    }

    private RetrofitUrlManager() {
        if (!DEPENDENCY_OKHTTP) throw new IllegalStateException("Must be dependency Okhttp");
        setUrlParser(new DefaultUrlParser());
        mInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // Domain rewriting and signing happen before the cache policy, so the cache
                // settings are applied to the rebuilt request.
                Request rebuildRequest = RetrofitUrlManager.this.processRequest(request);
                Request.Builder newBuilder = rebuildRequest.newBuilder();
                //有网时强制走网络，没网时强制使用缓存
                if (Utils.isNetworkReachable()) {
                    newBuilder.addHeader("apikey", "YOUR_API_KEY");
                    newBuilder.cacheControl(CacheControl.FORCE_NETWORK);
                } else {
                    // Offline, FORCE_CACHE makes OkHttp answer only from its cache, giving a 504
                    // response when nothing usable is stored.
                    newBuilder.cacheControl(CacheControl.FORCE_CACHE);
                }
                // 设置缓存策略，及超时策略
                int onlyNetworkExpiry = 60;
                // 24 * 60 * 60 = 86400 seconds, so cached responses up to one day stale may be
                // served offline.
                int onlyCacheTimeOut = 24 * 60 * 60;
                Request build = newBuilder.build();
                Response originalResponse = chain.proceed(build);
                // Reachability is checked again after the call, so the response headers follow the
                // state at that moment.
                if (Utils.isNetworkReachable()) {
                    return originalResponse.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public, max-age=" + onlyNetworkExpiry)
                            .build();
                } else {
                    return originalResponse.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + onlyCacheTimeOut)
                            .build();
                }
            }
        };

    }

    /**
     * Adds the interceptor as an application interceptor; the same interceptor instance is shared
     * by every builder passed in.
     */
    public OkHttpClient.Builder  with(OkHttpClient.Builder builder) {
        return builder
                .addInterceptor(mInterceptor);
    }

    public Request processRequest(Request request) {
        Request.Builder newBuilder = request.newBuilder();
        // Throws IllegalArgumentException when the header appears more than once.
        String domainName = obtainDomainNameFromHeaders(request);
        DomainNameHub hub = null;
        //有在 header 里面取出来的 domainHub 优先使用 header 里的 domainHub
        if (!StringUtil.isEmpty(domainName)) {
            hub = fetchDomain(domainName);
            // The marker header is only used for routing here and is removed before the request is
            // sent.
            newBuilder.removeHeader(DOMAIN_NAME);
        }
        if (null != hub) {
            HttpUrl httpUrl = mUrlParser.parseUrl(Utils.checkUrl(hub.httpUrl), request.url());
            boolean hasParam = getUserparamsHeaders(request);
            String method = request.method();
            Map<String, Object> params = new HashMap<>();


            // Device fields are added only when the Has-User-Parameters header parses as true; the
            // entries after this block go into every routed request.
            if (hasParam) {
                newBuilder.removeHeader(HAS_USER_PARAMETERS);
                params.put("device_token", BaseApp.userBaseInfos.deviceToken);
                params.put("imsi", AppBaseInfo.getImsi());
                params.put("brand", DeviceInfo.getBrand());
                params.put("resolution", DeviceInfo.getResolution());
                params.put("mac", DeviceInfo.getMacAddress());
                params.put("imei", DeviceInfo.getImei());
                params.put("device_id", DeviceInfo.getDeviceId());
                params.put("os_version", DeviceInfo.getOsVersion());
                params.put("model", DeviceInfo.getModel());
                params.put("platform", "android");
                params.put("current_ver", AppBaseInfo.getCurrentVersion());
            }
            params.put("device", BaseApp.userBaseInfos.deviceToken);
            params.put("system_version", DeviceInfo.getSystemVersion());
            String channel = DeviceInfo.getChannel(BaseApp.getAppContext());
            params.put("channel", channel);
            params.put("jid", UserManager.getInstance().userInfo.jjbUid);
            params.put("version", DeviceInfo.getSystemVersion());
            // Taken once, so the Requesttime header and the signed header map share one value.
            String requestTime = DateUtils.getNowTime();
            Request newRequest;
            Set<Map.Entry<String, Object>> entries = params.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
            // For GET the parameters go into the query string; every other method gets them in the
            // body.
            if ("GET".equals(method)) {
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    // The builder accumulates parameters, so the url built on the last pass
                    // carries all of them.
                    httpUrl = urlBuilder
                            .addQueryParameter(next.getKey(), String.valueOf(next.getValue()))
                            .build();
                }

                newRequest = newBuilder
                        .url(httpUrl)
                        .build();
                // Reads back every query name, the original ones included, so the signature covers
                // them. For a repeated name only the first value is kept, and a parameter without
                // a value is stored as the text null.
                Set<String> names = httpUrl.queryParameterNames();
                if (names != null && names.size() > 0) {
                    for (String n : names) {
                        params.put(n, httpUrl.queryParameter(n) + "");
                    }
                }
            } else {
                RequestBody body = request.body();
                // Form bodies get the shared parameters first, then their own encoded fields.
                // params takes the decoded values, so an original field named like a shared one
                // wins in the signature while both appear in the body.
                if (body instanceof FormBody) {
                    FormBody.Builder formBuilder = formBodyAddRequestData(params);
                    //添加原有的请求的参数
                    FormBody formBody = (FormBody) request.body();
                    for (int i = 0; i < formBody.size(); i++) {
                        formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                        params.put(formBody.name(i), formBody.value(i));
                    }
                    newRequest = formToRequest(formBuilder, newBuilder, httpUrl, method);
                } else if (request.body() instanceof MultipartBody) {
                    // Original parts are copied unchanged and the shared parameters follow as
                    // form-data parts. params is not extended with the original parts, so only the
                    // shared parameters reach the signature.
                    MultipartBody multipartBody = (MultipartBody) request.body();
                    MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
                    multiBuilder.setType(MultipartBody.FORM);
                    for (int i = 0; i < multipartBody.parts().size(); i++) {
                        multiBuilder.addPart(multipartBody.part(i));
                    }
                    //添加新的拦截参数
                    Set<String> keys = params.keySet();
                    for (String key : keys) {
                        multiBuilder.addFormDataPart(key, String.valueOf(params.get(key)));
                    }
                    newRequest = newBuilder.url(httpUrl).method(request.method(), multiBuilder.build()).build();
                } else {
                    // Any other body, or none, is read as UTF-8 text; a null body gives an empty
                    // string and goes to the last branch.
                    String s = bodyToString(request.body());
                    if (!StringUtil.isEmpty(s)) {
                        FormBody.Builder formBuilder = formBodyAddRequestData(params);
                        // The text is read as a JSON object and resent form-encoded together with
                        // the shared parameters; Gson turns JSON numbers into Double, hence
                        // jsonValueToString.
                        Map map = JsonParser.getGson().fromJson(s, HashMap.class);
                        Set keySet = map.keySet();
                        if (keySet != null && keySet.size() > 0) {
                            Iterator keyIterator = keySet.iterator();
                            while (keyIterator.hasNext()) {
                                String next = (String) keyIterator.next();
                                formBuilder.add(next, jsonValueToString(map.get(next)));
                                params.put(next, jsonValueToString(map.get(next)));
                            }
                        }
                        newRequest = formToRequest(formBuilder, newBuilder, httpUrl, method);
                    } else {
                        // With no body content, only the shared parameters are sent as a form.
                        FormBody.Builder formBuilder = formBodyAddRequestData(params);
                        newRequest = formToRequest(formBuilder, newBuilder, httpUrl, method);
                    }
                }
            }

            // Stored user values are read from SharedPrefs under keys that the hub supplies, with
            // an empty string as the default.
            Request.Builder builder = newRequest.newBuilder();
            Map<String, Object> headerMap = new HashMap<>();
            headerMap.put("Clientinfo", hub.clientInfo);
            headerMap.put("Clientversion", DeviceInfo.getSystemVersion());
            headerMap.put("Devicetype", "3");
            headerMap.put("Requesttime", requestTime);
            headerMap.put("Devicetoken", BaseApp.userBaseInfos.deviceToken);
            headerMap.put("Isdebug", "0");
            headerMap.put("Userid", spUtil.getStringValue(hub.userid, ""));
            headerMap.put("Logintime", spUtil.getString(hub.logintime, ""));
            headerMap.put("Checkcode", spUtil.getString(hub.checkcode, ""));
            Set<Map.Entry<String, Object>> headerEntries = headerMap.entrySet();
            for (Map.Entry<String, Object> entry : headerEntries) {
                builder.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
            }
            // Header values and all request parameters are signed together; a params key equal to
            // a header name replaces that entry in the map.
            headerMap.putAll(params);
            // The MD5 of the final url is signed under the name link and is also sent as
            // SIGN-HOST.
            String urlMd5 = Md5Util2.md5Url(httpUrl.toString());
            headerMap.put("link", urlMd5);
            // Signature and Authorization go onto the same builder, so they are part of the
            // request built just after.
            builder
                    .addHeader("Signature", getSignature(headerMap,hub.secretKey))
                    .addHeader("Authorization", "Bearer " +BaseApp.getInstance().getToken())
                    .build();
            request = builder
                    .addHeader("SIGN-HOST",urlMd5)
                    .build();
        }
        // With no Domain-Name header, or no hub registered for its value, the request passed in is
        // returned as is.
        return request;
    }

    /**
     * 给表单添加一些请求数据
     *
     * @param params 请求参数
     * @return 添加公参的动作
     */
    public FormBody.Builder formBodyAddRequestData(Map<String, Object> params) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            // Values are added as already encoded, so they are sent exactly as String.valueOf
            // gives them; a null value becomes the text null.
            formBuilder.addEncoded(key, String.valueOf(params.get(key)));
        }
        return formBuilder;
    }

    /**
     * 表单添加到请求
     *
     * @param formBuilder 表单
     * @param method 原请求的方法（POST、PUT、PATCH、DELETE）
     * @return 可以请求表单
     */
    public Request formToRequest(FormBody.Builder formBuilder, Request.Builder newBuilder, HttpUrl httpUrl, String method) {
        // The given method must allow a body, since a form body is always attached.
        return newBuilder
                .method(method, formBuilder.build())
                .url(httpUrl)
                .build();
    }

    /**
     * A later call with the same name replaces the earlier hub.
     */
    public void putDomain(String domain, DomainNameHub domainHub) {
        synchronized (mDomainNameHub) {
            mDomainNameHub.put(domain, domainHub);
        }
    }

    /**
     * Returns null for an unknown name, which makes processRequest leave the request unchanged.
     */
    public DomainNameHub fetchDomain(String domain) {
        return mDomainNameHub.get(domain);
    }

    /**
     * 设置 Url 解析器
     *
     * @param parser parser
     */
    public void setUrlParser(UrlParser parser) {
        mUrlParser = parser;
    }


    /**
     * 从 {@link Request#headers} 中获取配置的 domain
     * <p>
     *
     * @param request {@link Request}
     * @return 返回 Domain-Name 的对应的 value
     */
    private String obtainDomainNameFromHeaders(Request request) {
        List<String> headers = request.headers(DOMAIN_NAME);
        if (headers == null || headers.size() == 0) return null;

        // More than one Domain-Name header is rejected rather than choosing one.
        if (headers.size() > 1) throw new IllegalArgumentException("Only one Domain-Name in the headers");

        return request.header(DOMAIN_NAME);
    }


    /**
     * 从 {@link Request#headers} 中获取配置的 hasUserParams
     * <p>
     *
     * @param request {@link Request}
     * @return 请求是否需要添加设备参数
     */
    private boolean getUserparamsHeaders(Request request) {
        List<String> headers = request.headers(HAS_USER_PARAMETERS);
        if (headers == null || headers.size() == 0) return false;

        if (headers.size() > 1) throw new IllegalArgumentException("Only one Domain-Name in the headers");

        // Only the text true, in any letter case, counts as set.
        return Boolean.parseBoolean(request.header(HAS_USER_PARAMETERS));
    }

    /**
     * 获取和签名生成方式
     *
     * @param map 请求参数
     * @param secretKey  私钥
     * @return 签名
     */
    private static String getSignature(Map<String, Object> map, String secretKey) {
        // Each entry becomes key=value, and the secret key is added as one more string that is
        // sorted with them rather than appended. Example: entries b=2 and a=1 with secret k sort
        // to a=1, b=2, k and are joined as a=1b=2k before hashing.
        List<String> strs = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            strs.add(entry.getKey() + "=" + entry.getValue());
        }
        strs.add(secretKey);
        Collections.sort(strs);
        String value = "";
        for (String s : strs) {
            value += s;
        }
        return Md5Util2.md5Signature(value);
    }

    private static String jsonValueToString(Object value) {
        // Gson reads JSON numbers as Double, so 5 arrives as 5.0; a whole value prints as 5, while
        // 2.5 stays 2.5.
        if (value instanceof Double) {
            double d = (Double) value;
            if (d == (long) d) return String.valueOf((long) d);
        }
        return String.valueOf(value);
    }

    private static String bodyToString(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            if (body != null)
                body.writeTo(buffer);

            else
                return "";
            // The body is written into an in-memory buffer and decoded as UTF-8.
            return buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";
        }
    }

}
