package com.hirabbit.bridge;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the bridge to the game's script side, which is not here: what would reach the
 * script side is logged under the tag "BridgeManage".
 */
public class BridgeManage {
    private static final String TAG = "BridgeManage";

    public static void setCurrentActivity(Activity activity) {
        Log.d(TAG, "setCurrentActivity " + activity.getClass().getName());
    }

    public static void JavaBridgeCallLuaSingle(String script) {
        Log.d(TAG, "script " + script);
    }

    public static void JavaBridgeCallLua(String event, String data) {
        Log.d(TAG, "event " + event + " " + data);
    }

    public static void PressBackKey() {
        Log.d(TAG, "PressBackKey");
    }
}
