package com.dalvario.business_dgq.base;

import com.dalvario.common.base.BaseBiz;

/**
 * 打工圈业务模块的 Presenter 基类
 *
 * @param <V> 界面回调
 */
public class BasePresenter<V> extends BaseBiz<V> {

    public BasePresenter(V view) {
        super(view);
    }
}
