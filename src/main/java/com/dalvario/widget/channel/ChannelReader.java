/*
 * Delegates the lookup to ChannelUtil.resolveChannel, handing it the fallback name as its only
 * argument.
 */
package com.dalvario.widget.channel;

import android.content.Context;

import com.dalvario.device.info.ChannelUtil;

/**
 * 安装包的打包渠道，读不到时为 "jjb_release"
 */
public class ChannelReader {

    public static String getChannel(Context context) {
        return ChannelUtil.resolveChannel("jjb_release");
    }
}
