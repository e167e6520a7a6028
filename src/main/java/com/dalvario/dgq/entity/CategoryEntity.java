/*
 * Plain public-field holder; id and name default to 0 and null.
 */
package com.dalvario.dgq.entity;

/**
 * 精选的一个分类（圈子）：编号与名称
 */
public class CategoryEntity {
    public int id;
    public String name;
}
