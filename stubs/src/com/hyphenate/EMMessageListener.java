// Stand-in for the Hyphenate IM SDK (com.hyphenate): message events of the local chat manager. onMessageReceived is
// called (on the main thread) when the other side's messages arrive through the relay; onMessageChanged when a sent
// message is stored.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
