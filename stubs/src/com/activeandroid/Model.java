/*
 * Stand-in for ActiveAndroid's Model: save() inserts the fields marked @Column into the table named by @Table.
 */
package com.activeandroid;

import android.content.ContentValues;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        ContentValues values = new ContentValues();
        for (Field field : getClass().getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(this);
                values.put(column.name(), value == null ? null : value.toString());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Every save inserts a new row, unlike ActiveAndroid, which updates the existing row once
        // an id is set.
        mId = ActiveAndroid.getDatabase().insert(tableOf(getClass()), null, values);
        return mId;
    }

    static String tableOf(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table == null ? type.getSimpleName() : table.name();
    }
}
