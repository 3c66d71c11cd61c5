package com.hirabbit.sdk.talkingdata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK, which is not here: each call logs under the tag
 * "SDKTalkingData".
 */
public class SDKTalkingData {
    private static final String TAG = "SDKTalkingData";
    private static final SDKTalkingData INSTANCE = new SDKTalkingData();

    public static SDKTalkingData getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String channelId) {
        Log.d(TAG, "init " + appId + " " + channelId);
    }

    public void onResume() { Log.d(TAG, "onResume"); }

    public void onPause() { Log.d(TAG, "onPause"); }
}
