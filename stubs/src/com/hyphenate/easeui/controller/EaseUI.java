// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui): the UI kit's entry point. init hands on to the local EMClient;
// the emojicon provider is kept (the stand-in chat screen shows text only, no emoticon pictures).
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseEmojicon;

import java.util.Map;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    private EaseEmojiconInfoProvider emojiconInfoProvider;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
        return true;
    }

    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider provider) {
        this.emojiconInfoProvider = provider;
    }

    public interface EaseEmojiconInfoProvider {
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        Map<String, Object> getTextEmojiconMapping();
    }
}
