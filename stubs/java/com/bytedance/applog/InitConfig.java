// Stand-in for ByteDance AppLog's config (ad service): keeps what it is given.
package com.bytedance.applog;

public class InitConfig {

    public final String aid;
    public final String channel;
    public int uriConfig;
    public boolean abEnable;
    public boolean enablePlay;
    public boolean autoStart;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
