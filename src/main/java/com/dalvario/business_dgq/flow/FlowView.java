/*
 * Callbacks that FlowFragment implements so FlowPresenter can hand it the page data or an error
 * message.
 */
package com.dalvario.business_dgq.flow;

import com.dalvario.business_dgq.flow.model.FlowData;

/**
 * Callbacks from FlowPresenter.
 */
public interface FlowView {
    void showFlow(FlowData data);

    void showError(String msg);
}
