/*
 * Lazy singleton holding the one active ITXApi; getChannel creates an ITX3rdChannel on the first
 * call if none was set.
 */
package com.prisara.union.common;

import com.prisara.union.channel.ITX3rdChannel;

/**
 * 管理当前渠道，默认为ITX3rdChannel，直到setChannel替换
 */
public class ITXChannelManager {
    private static ITXChannelManager instance = null;
    private ITXApi channel;

    private ITXChannelManager() {
    }

    public static ITXChannelManager getInstance() {
        if (instance == null) {
            instance = new ITXChannelManager();
        }
        return instance;
    }

    public ITXApi getChannel() {
        if (channel == null) {
            channel = new ITX3rdChannel();
        }
        return channel;
    }

    public void setChannel(ITXApi channel) {
        // The channel must not be null, because it is dereferenced for this log before it is
        // stored.
        ITXLog.d("切换渠道：" + channel.getChannelInfo());
        this.channel = channel;
    }
}
