// Stand-in for ByteDance AppLog's config (ad service): keeps the app id and channel it is given.
package com.bytedance.applog;

public class InitConfig {

    public final String aid;
    public final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setAbEnable(boolean abEnable) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setAutoStart(boolean autoStart) {
    }
}
