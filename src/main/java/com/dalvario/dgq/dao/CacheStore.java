/*
 * String key-value store: put saves a value that get later returns for the same key.
 */
package com.dalvario.dgq.dao;

/**
 * 键值设置缓存
 */
public interface CacheStore {
    String get(String key);

    void put(String key, String value);
}
