// Stand-in for the Hyphenate IM SDK (com.hyphenate): message events of the local chat manager. The stand-in has no
// server, so nothing ever arrives from the other side; onMessageChanged is called when a sent message is stored.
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
