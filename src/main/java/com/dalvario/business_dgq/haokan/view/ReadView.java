/*
 * Callbacks the presenter uses to hand the screen a page of reads, the end marker, or an error.
 */
package com.dalvario.business_dgq.haokan.view;

import com.dalvario.business_dgq.haokan.model.Read;
import com.dalvario.dgq.entity.enums.ListenerType;

import java.util.List;

public interface ReadView {
    void showList(List<Read> shopList,ListenerType type);

    void setEndMark(int mark);

    void showError(String msg);
}
