/*
 * Turns a Retrofit response body into the requested type by reading the JSON text once, parsing it
 * as a Result to check its error code and token, and then parsing it again into the target type.
 * Any nonzero code becomes a ResultException, and codes 1401 and 1402 are also posted on EventBus.
 */
package com.dalvario.retrofit.converter;

import com.google.gson.Gson;
import com.dalvario.base.BaseApp;
import com.dalvario.model.ResultCode;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.ResultException;
import com.dalvario.util.StringUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;

/**
 * Retrofit的Gson的Converter
 */
public class ResponseGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Target type for the second parse; the first parse always uses Result.
     */
    private final Gson gson;
    private final Type type;

    public ResponseGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body stream can be read only once, so the text is kept and parsed twice below.
        String response = value.string();
        Result httpResult = gson.fromJson(response, Result.class);
        // Gson yields null for an empty body, which is reported as code -501 together with the raw
        // text.
        if (httpResult == null) {
            throw new ResultException(-501, "response为空:" + response);
        }
        //处理token逻辑

        String token = httpResult.getToken();
        // Any non-empty token replaces the app's stored token, on success and error alike, before
        // the code is checked.
        if (!StringUtil.isEmpty(token)) {
            BaseApp.getInstance().setToken(token);
        }

        if (httpResult.getErrorCode() == 0) {
            T t = gson.fromJson(response, type);
            if (t instanceof Result) {
                ((Result) t).setJson(response);
            }
            return t;
        } else {
            //code不等于0是服务器返回的错误逻辑
            if (httpResult.getErrorCode() == 1401 || httpResult.getErrorCode() == 1402) {
                //token错误逻辑
                ResultCode rc = new ResultCode(httpResult.getErrorCode(), httpResult.getErrorStr());
                // Before the exception is thrown, a ResultCode event lets subscribers react to the
                // token error.
                EventBus.getDefault().post(rc);
            }
        }
        throw new ResultException(httpResult.getErrorCode(), httpResult.getErrorStr());
    }
}
