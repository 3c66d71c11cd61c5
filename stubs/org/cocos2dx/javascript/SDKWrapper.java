package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the engine's SDK wrapper, which is not rebuilt here. It has no SDK plugins to
 * forward to, so each call only logs its name under the tag "SDKWrapper".
 */
public class SDKWrapper {
    private static final String TAG = "SDKWrapper";
    private static final SDKWrapper INSTANCE = new SDKWrapper();

    public static SDKWrapper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) { Log.d(TAG, "init"); }

    public void setGLSurfaceView(GLSurfaceView view, Context context) { Log.d(TAG, "setGLSurfaceView"); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { Log.d(TAG, "onActivityResult"); }

    public void onConfigurationChanged(Configuration newConfig) { Log.d(TAG, "onConfigurationChanged"); }

    public void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent"); }

    public void onRestoreInstanceState(Bundle savedInstanceState) { Log.d(TAG, "onRestoreInstanceState"); }

    public void onSaveInstanceState(Bundle outState) { Log.d(TAG, "onSaveInstanceState"); }

    public void onStart() { Log.d(TAG, "onStart"); }

    public void onRestart() { Log.d(TAG, "onRestart"); }

    public void onResume() { Log.d(TAG, "onResume"); }

    public void onPause() { Log.d(TAG, "onPause"); }

    public void onStop() { Log.d(TAG, "onStop"); }

    public void onDestroy() { Log.d(TAG, "onDestroy"); }
}
