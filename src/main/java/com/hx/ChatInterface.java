/*
 * Single-method callback that receives a list of Hyphenate messages for chat data.
 */
package com.hx;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface ChatInterface {
    void refreshChatData(List<EMMessage> messages);
}
