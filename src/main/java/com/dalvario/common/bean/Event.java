/*
 * Generic EventBus payload: subscribers switch on the int code and read an optional data object.
 */
package com.dalvario.common.bean;

/**
 * EventBus 事件：code 区分事件类型，data 携带数据
 */
public class Event<T> {
    private int code;
    private T data;

    /**
     * data stays null for events that carry only a code.
     */
    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
