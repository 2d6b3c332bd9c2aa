// Stand-in for ByteDance Hume (ad service): the channel a caller set, "" otherwise.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String channel = "";

    public static String getChannel(Context context) {
        return channel;
    }
}
