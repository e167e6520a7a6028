/*
 * Plain mutable holder for one segment of a long post; fields unused by the segment's type keep
 * their defaults.
 */
package com.dalvario.dgq.Comments.model;

/**
 * 长帖的一段内容：type 0 为文字（inputStr），1 为图片（imagePath，及显示宽高）
 */
public class EditData {
    public int type;
    public String inputStr;
    public String imagePath;
    public int width;
    public int height;
}
