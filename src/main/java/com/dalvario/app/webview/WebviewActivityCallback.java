package com.dalvario.app.webview;

/**
 * The web screen as WhiteWebviewBiz sees it. The share report it sends needs no answer from the
 * screen, so nothing is asked of it yet.
 */
public interface WebviewActivityCallback {
}
