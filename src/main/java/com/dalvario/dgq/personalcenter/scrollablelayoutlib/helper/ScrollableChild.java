/*
 * Supplies the view that ScrollableHelper checks to decide whether the content page is at its top.
 */
package com.dalvario.dgq.personalcenter.scrollablelayoutlib.helper;

import android.view.View;

/**
 * ScrollableLayout 里可滚动的内容页：交出自己正在滚动的视图
 */
public interface ScrollableChild {

    View getScrollView();
}
