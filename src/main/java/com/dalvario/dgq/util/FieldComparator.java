package com.dalvario.dgq.util;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * 按对象的某个字段（数字或文字）从小到大排序；没有该字段时视为相等
 */
public class FieldComparator implements Comparator<Object> {
    private final String fieldName;

    public FieldComparator(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compare(Object a, Object b) {
        try {
            Field field = a.getClass().getField(fieldName);
            Object va = field.get(a);
            Object vb = field.get(b);
            if (va == null || vb == null) {
                return va == vb ? 0 : (va == null ? -1 : 1);
            }
            return ((Comparable) va).compareTo(vb);
        } catch (Exception e) {
            return 0;
        }
    }
}
