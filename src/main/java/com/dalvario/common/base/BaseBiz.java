package com.dalvario.common.base;

import com.dalvario.base.CustomBaseBiz;

/**
 * 公共模块的业务层基类：请求与缓存请求由 CustomBaseBiz 提供
 *
 * @param <V> 界面回调
 */
public class BaseBiz<V> extends CustomBaseBiz<V> {

    public BaseBiz(V view) {
        super(view);
    }
}
