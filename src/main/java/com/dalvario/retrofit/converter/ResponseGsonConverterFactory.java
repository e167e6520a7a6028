/*
 * Plugs one Gson instance into Retrofit in both directions: each response type gets its own
 * ResponseGsonResponseBodyConverter built for that type, and each @Body value is serialized to
 * JSON.
 */
package com.dalvario.retrofit.converter;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 的 Gson 转换工厂：返回体交给 ResponseGsonResponseBodyConverter 按 Result 外层解析，
 * {@code @Body} 参数转成 JSON 请求体（RetrofitUrlManager 再把它改成表单）。
 */
public class ResponseGsonConverterFactory extends Converter.Factory {
    /**
     * Parsed once and reused, so every request body this factory makes carries a UTF-8 JSON
     * content type.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    /**
     * Shared by all converters the factory hands out, so any Gson settings apply equally to
     * requests and responses.
     */
    private final Gson gson;

    /**
     * A default Gson has no custom adapters or naming policy, so Java field names must match the
     * JSON keys exactly.
     */
    public static ResponseGsonConverterFactory create() {
        return create(new Gson());
    }

    public static ResponseGsonConverterFactory create(Gson gson) {
        // Rejecting null here makes a misconfiguration fail when Retrofit is built, not on the
        // first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        return new ResponseGsonConverterFactory(gson);
    }

    private ResponseGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Returns a converter for every type, whatever its annotations, so Retrofit never asks a
     * converter factory registered after this one for responses.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseGsonResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Accepts any parameter type. toJson(Object) serializes with the value's runtime class, so
        // subclass fields are included.
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
            }
        };
    }
}
