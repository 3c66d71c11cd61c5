package com.skymoonsxiaomi;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the channel SDK's application class; the SDK is not here.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Sdk", "GameApplication onCreate");
    }
}
