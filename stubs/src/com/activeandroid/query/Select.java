/* Stand-in for ActiveAndroid's Select: from(model).where(clause).count() counts the model's rows that match. */
package com.activeandroid.query;

import android.database.DatabaseUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

public final class Select {
    private String table;
    private String where;

    /**
     * Returns this Select, unlike ActiveAndroid, whose from returns a From object.
     */
    public Select from(Class<? extends Model> type) {
        Table t = type.getAnnotation(Table.class);
        table = t == null ? type.getSimpleName() : t.name();
        return this;
    }

    public Select where(String clause) {
        where = clause;
        return this;
    }

    public int count() {
        return (int) DatabaseUtils.queryNumEntries(ActiveAndroid.getDatabase(), table, where);
    }
}
