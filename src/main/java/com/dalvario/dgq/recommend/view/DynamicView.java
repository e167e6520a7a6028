package com.dalvario.dgq.recommend.view;

import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.entity.enums.ListenerType;

import java.util.List;

/**
 * Callbacks from DynamicPresenter. The type tells showList whether to replace or append.
 */
public interface DynamicView {
    void showList(List<PostDanymic> list, ListenerType type);

    void setEndMark(int mark);

    void showError(String msg);
}
