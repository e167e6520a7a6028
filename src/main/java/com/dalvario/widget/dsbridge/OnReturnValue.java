package com.dalvario.widget.dsbridge;

/**
 * Receives the value a page's JavaScript handler returns to {@link DWebView#callHandler}.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
