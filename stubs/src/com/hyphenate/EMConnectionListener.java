// Stand-in for the Hyphenate IM SDK (com.hyphenate): told when the local chat client logs in (connected) or drops.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
