package com.dalvario.dgq.personalcenter.view;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.dgq.personalcenter.scrollablelayoutlib.helper.ScrollableChild;

/**
 * 个人主页各分页的基类：交出自己的滚动视图，供 ScrollableLayout 判断是否到顶
 */
public abstract class ScrollAbleFragment extends CustomBaseFragment<CustomBaseBiz> implements ScrollableChild {
}
