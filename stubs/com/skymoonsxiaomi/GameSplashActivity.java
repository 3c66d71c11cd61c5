package com.skymoonsxiaomi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the channel SDK's splash, which is not here: it shows getBackgroundColor() and
 * then calls onSplashStop() from the main looper.
 */
public abstract class GameSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getBackgroundColor());
        new Handler(Looper.getMainLooper()).post(this::onSplashStop);
    }

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();
}
