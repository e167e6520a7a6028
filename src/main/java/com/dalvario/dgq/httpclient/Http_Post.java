/*
 * Sends POST requests as multipart bodies carrying the encoded data, a request key, a signature,
 * the user id and a timestamp, and can attach an audio file and images. The parsed JSON status,
 * message and raw body are delivered to a Handler. post calls postWithImages, which calls doPost.
 * doPost rejects empty parameters, checks connectivity, serves cached copies when caching is on,
 * and drops any request whose cache key is already pending. It then runs executeRequest on the
 * executor from HttpRequestPool. executeRequest builds a new client for each call, turns HTTP and
 * JSON status codes into an HttpResult, and updates the cache.
 */
package com.dalvario.dgq.httpclient;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.crypto.CacheKey;
import com.dalvario.dgq.crypto.ParamEncoder;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.LogFileWriter;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * Post请求统一处理类
 */
public class Http_Post {

    private String baseUrl = AppConfig.BASE_URL;// 基本地址
    /**
     * Stores and looks up response strings by cache key, through getCache, putCache and
     * removeCache.
     */
    HttpManager cache;

    /**
     * Only the presence of a key matters; the stored value is always 0.
     */
    private Hashtable<String, Integer> pendingRequests;// 去重请求
    private ExecutorService executor;

    public Http_Post(Context context) {
        this.cache = HttpManager.getInstance();
        this.pendingRequests = HttpRequestPool.getPendingRequests();
        this.executor = HttpRequestPool.getExecutor();
    }

    /**
     * Post方法调用
     * @param requestUrl
     * @param strParams
     * @param handler
     */
    public void post(String requestUrl, String strParams, HttpCallback handler) {
        // Sends no audio and no images.
        postWithImages(requestUrl, strParams, null, null, handler);
    }

    /**
     * Post上传图片
     * @param requestUrl
     * @param strParams
     * @param audiopath
     * @param imgs
     * @param handler
     */
    public void postWithImages (String requestUrl, String strParams,
                                final String audiopath, List<Map<String, Object>> imgs,
                                final HttpCallback handler) {
        HttpResultHandler httphandler = new HttpResultHandler(handler);
        // Caching is off and responseCallback is null, so this path never reaches the cache branch
        // that needs responseCallback.
        doPost(requestUrl, strParams, audiopath, imgs, false,httphandler,handler,null);
    }

    private void doPost (String requestUrl, final String strParams,
                         final String audiopath,
                         final List<Map<String, Object>> imgs,
                         final boolean isApplyCache,final HttpResultHandler cusHandler,
                         final HttpCallback handler,
                         ResponseCallback responseCallback) {
        // Null or empty parameters return silently and no callback is made.
        if (strParams == null || strParams.equals(""))
            return;
        // The key is derived from the plain parameters before encoding, so identical parameters
        // share a cache entry and a pending slot.
        final String cacheKey = CacheKey.generate(strParams);
        final String url = (requestUrl == null || requestUrl.equals("")) ? AppConfig.BASE_URL
                : requestUrl;

        boolean isConnted = DeviceInfo.isNetworkConnected();
        // With caching on and no network, the cached copy or a -500 failure is returned at once.
        // With a network, any cached copy is delivered first and a fresh request still follows.
        if (isApplyCache) {
            // 从缓存中获取
            String strResp = this.cache.getCache(cacheKey);
            if (!isConnted) {
                if (strResp != null)
                    responseCallback.onOfflineCache(0, "无网缓存获取成功", strResp);
                else
                    responseCallback.onFailure(-500, "网络连接失败",
                                    "");
                return;
            } else {
                if (strResp != null)
                    responseCallback.onNetworkCache(0, "有网缓存获取成功",
                                    strResp);
            }
        } else if (!isConnted) {
            // Offline failures without caching reach the HttpCallback directly on the calling
            // thread, not through the handler.
            handler.onFailure(-500, "网络连接失败", "");
            return;
        }

        // A second request with the same parameters while one is in flight is dropped with no
        // callback.
        if (pendingRequests.containsKey(cacheKey))
            return;

        pendingRequests.put(cacheKey, 0);
        Runnable r = new Runnable() {
            public void run () {
                try {
                    String params = ParamEncoder.encode(strParams);
                    HttpResult httpResp = executeRequest(
                            url, params, audiopath,imgs, isApplyCache, cacheKey);
                    if (httpResp == null)
                        return;
                    // Results go out as a Handler message, so the callback runs on the handler's
                    // thread.
                    notifyResult(cusHandler,
                            httpResp.getStatus(), httpResp.getMsg(),
                            httpResp.getData());
                } catch (HttpException e) {
                    notifyResult(cusHandler, -500,
                            "请求失败", "");
                }finally{
                    // Removed in finally so that a failed request does not block later identical
                    // requests.
                    pendingRequests.remove(cacheKey);
                }
            }
        };
        executor.execute(r);
    }

    /**
     * Status and message go in the Bundle under "status" and "msg"; data is set on msg.obj only
     * when it is non-null.
     */
    private void notifyResult (Handler h, int code, String msg, Object data) {
        if (h != null) {
            Bundle bundle = new Bundle();
            Message msgHandler = new Message();
            if (data != null)
                msgHandler.obj = data;
            bundle.putInt("status", code);
            bundle.putString("msg", msg);
            msgHandler.setData(bundle);
            h.sendMessage(msgHandler);
        }
    }

    /**
     * synchronized on the instance, so requests through one Http_Post run one at a time even on a
     * multi-threaded executor.
     */
    private synchronized HttpResult executeRequest (
            String requestUrl, String strParams,
            String audiopath,
            List<Map<String, Object>> imgs,
            boolean isApplyCache, String cacheKey)
            throws HttpException {
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 30000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 30000);
        HttpClient httpClient = new DefaultHttpClient(basicHttpParams);
        HttpResult result = new HttpResult();
        try {
            HttpPost request = new HttpPost(requestUrl);
            // 设置请求的数据
            request.setHeader("Cookie", "PHPSESSID="
                    + BaseApp.getSession());
            request.setHeader("Connection", "Keep-Alive");
            request.addHeader("accept-encoding", "gzip");
            MultipartEntity reqEntity = new MultipartEntity();
            reqEntity.addPart("data", new StringBody(strParams, Charset.forName("UTF-8")));
            String reqKey = generateReqKey();
            reqEntity.addPart("reqKey", new StringBody(reqKey, Charset.forName("UTF-8")));
            String timestamp = DateUtils.getTimestamp();
            String userid = BaseApp.userBaseInfos.userId+ "";
            String md5Sign2=null;
            try {
                // The signature is CacheKey.generate over the encoded parameters, the timestamp,
                // the user id and a fixed key string. If that call throws, md5Sign2 stays null.
                md5Sign2 = CacheKey.generate(""+strParams+timestamp+userid+"YOUR_SIGN_KEY");
            } catch (Exception|OutOfMemoryError e) {
            }
            String md5=md5Sign2;
            String pwd = md5;
            reqEntity.addPart("sign", new StringBody(pwd, Charset.forName("UTF-8")));
            reqEntity.addPart("usrid", new StringBody(userid, Charset.forName("UTF-8")));
            reqEntity.addPart("time", new StringBody(timestamp, Charset.forName("UTF-8")));
            if (audiopath != null) {
                FileBody audio = new FileBody(new File(audiopath), "audio/*");
                reqEntity.addPart("audio", audio);
            }
            // Each image map needs imageName and imagePath entries; a missing entry throws, and
            // the outer catch turns that into -500. Each image becomes a part named by its
            // imageName.
            if (imgs != null) {
                for (int i = 0; i < imgs.size(); i++) {
                    Map<String, Object> imgData = imgs.get(i);
                    String imgName = imgData.get("imageName").toString();
                    String path = imgData.get("imagePath").toString();
                    FileBody filebodyFavicon = new FileBody(new File(path), "image/*");
                    reqEntity.addPart(imgName, filebodyFavicon);
                }
            }
            request.setEntity(reqEntity);
            HttpResponse response = httpClient.execute(request);
            int nStatusCode = response.getStatusLine().getStatusCode();
            // Non-200 codes map as follows: 500 to -500, 404 to -404, 408 to -408, and any other
            // code to -200. Data is null in every case.
            if (nStatusCode != HttpStatus.SC_OK) {
                int code = -200;
                String msg = "连接失败";
                switch (nStatusCode) {
                    case HttpStatus.SC_INTERNAL_SERVER_ERROR:
                        code = -500;
                        msg = "服务错误";
                        break;
                    case HttpStatus.SC_NOT_FOUND:
                        code = -404;
                        msg = "请求失败";
                        break;
                    case HttpStatus.SC_REQUEST_TIMEOUT:
                        code = -408;
                        msg = "请求超时";
                        break;
                }
                result.setStatus(code);
                result.setMsg(msg);
                result.setData(null);
                return result;
            } else {
                InputStream inStream = response.getEntity().getContent();
                Header h=response.getFirstHeader("Content-Encoding");
                boolean isGzip=false;
                // Decompression is chosen from the Content-Encoding header, since the request
                // advertised gzip.
                if(h!=null&&h.getValue().startsWith("gzip")){
                    isGzip=true;
                }
                String strResp = ResponseReader.read(inStream,isGzip);
                if (strResp != null && !strResp.equals("")) {
                    // Byte-order marks are removed first so that JSONObject can parse the text.
                    strResp = stripBom(strResp);
                    JSONObject jsonData = new JSONObject(strResp);
                    // getInt and getString throw when status or msg is missing; the outer catch
                    // then reports -500.
                    int rtstatus = jsonData.getInt("status");
                    String msg = jsonData.getString("msg");
                    if (rtstatus != 0) {
                        switch (rtstatus){
                            // Status -4 clears the stored user info, appends the reason and time
                            // to a logout log file, and returns empty data.
                            case -4:
                                BaseApp.userBaseInfos.clear();
                                LogFileWriter.write("下线原因：-4\n"+ DateUtils.getDateTime(), null, "jjb_logout.log",
                                        true, true);
                                result.setStatus(rtstatus);
                                result.setMsg(msg);
                                result.setData("");
                                break;
                            default:
                                if(strResp == null){
                                    strResp = "";
                                }
                                result.setStatus(rtstatus);
                                result.setMsg(msg);
                                result.setData(strResp);
                        }

                    } else {
                        result.setStatus(rtstatus);
                        result.setMsg(msg);
                        result.setData(strResp);
                        // Only a successful response is cached, and only when caching was asked
                        // for and the JSON has a data field. Otherwise any older entry for these
                        // parameters is removed.
                        if (isApplyCache && jsonData.has("data")) {
                            cache.putCache(cacheKey, strResp);
                        } else {
                            cache.removeCache(cacheKey);
                        }
                    }

                } else {
                    result.setStatus(-500);
                    result.setMsg("系统错误,无数据响应");
                    result.setData("");
                }
            }
        } catch (Exception e) {
            // Any exception, including parse and I/O errors, becomes -500 with a fixed message and
            // empty data.
            result.setStatus(-500);
            result.setMsg("小丸子一直在努力，网络实在不给力！");
            result.setData("");
        }finally{
            // The client is created for this call alone, so shutting down its connection manager
            // releases all of its connections.
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }


    public String stripBom(String strResp) {
        if (strResp != null) {
            try {
                // Removes every U+FEFF in the string, not only a leading one.
                String rtnxml = strResp.replaceAll("\uFEFF", "");
                return rtnxml;
            } catch (Exception|OutOfMemoryError e) {

            }
        }
        return strResp;
    }

    private String generateReqKey() {
        // The request key is the encoded current time in milliseconds.
        return ParamEncoder.encode(System.currentTimeMillis()+"");
    }
}
