/*
 * Passes objects between screens through BaseApp's dataTable; each method forwards to the matching
 * BaseApp method, and get passes its remove flag through.
 */
package com.dalvario.base;

/**
 * 界面之间传递数据的空间（BaseApp 的 dataTable）：放入、取出（可同时移除）、移除
 */
public class DataTableCache {
    private final BaseApp app;

    DataTableCache(BaseApp app) {
        this.app = app;
    }

    public void put(String key, Object value) {
        app.setDataTable(key, value);
    }

    public Object get(String key, boolean remove) {
        return app.getDataTable(key, remove);
    }

    public void remove(String key) {
        app.remvoeDataTable(key);
    }
}
