/*
 * Wraps the service's JSON envelope; the payload stays a raw JsonElement until getObject or
 * getList converts it to the caller's type, with a fresh Gson on each call.
 */
package com.zenvobex.mobile.network.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 接口返回结果: {"success": true, "message": "", "data": <payload>}
 */
public class CommonResult {
    private boolean success;
    private String message;
    private JsonElement data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * data 解析为对象
     */
    public <T> T getObject(Class<T> clazz) {
        return new Gson().fromJson(data, clazz);
    }

    /**
     * data 解析为列表
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getList(Class<T> clazz) {
        // TypeToken.getParameterized builds the type List<clazz> at run time, so Gson fills the
        // list with real clazz objects instead of generic maps.
        return (List<T>) new Gson().fromJson(data, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
