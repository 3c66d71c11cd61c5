package com.skymoonsxiaomi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the channel SDK's core, which is not here: init and exit answer their notifiers
 * with success, and each lifecycle call logs its name under the tag "Sdk".
 */
public class Sdk {
    private static final String TAG = "Sdk";
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appId, String appKey) {
        Log.d(TAG, "init");
        Platform.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        Platform.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) { Log.d(TAG, "onCreate"); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { Log.d(TAG, "onActivityResult"); }

    public void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent"); }

    public void onStart(Activity activity) { Log.d(TAG, "onStart"); }

    public void onRestart(Activity activity) { Log.d(TAG, "onRestart"); }

    public void onResume(Activity activity) { Log.d(TAG, "onResume"); }

    public void onPause(Activity activity) { Log.d(TAG, "onPause"); }

    public void onStop(Activity activity) { Log.d(TAG, "onStop"); }

    public void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }
}
