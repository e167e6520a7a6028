package com.dalvario.app.request;

import android.content.Context;

import com.google.gson.Gson;

/**
 * 把请求内容转成老接口提交的参数串（JSON）
 */
public class AdapterHelper {
    private Context context;

    public AdapterHelper(Context context) {
        this.context = context;
    }

    public String convert(Object params) {
        return new Gson().toJson(params);
    }
}
