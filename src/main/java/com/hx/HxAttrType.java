/*
 * String keys for custom chat message attributes. The fields are public static but not final, so
 * any code can reassign them at runtime.
 */
package com.hx;

/**
 * 环信 自定义键值 常量
 */

public class HxAttrType {
    public static String text = "text";
    public static String post = "post";
    public static String medal = "medal";
    public static String duiba = "duiba";
    public static String chatroom = "chatroom";
    public static String nodredgepost = "nodredgepost";
    public static String topic = "topic";
    public static String aipaipai = "aipaipai";
    public static String at = "at";
    public static String bgiemo = "bgiemo";
}
