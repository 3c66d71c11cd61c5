/*
 * Chooses where the app goes when the splash ends. On first launch it opens the agreement screen;
 * otherwise it opens AppActivity. It reads a stored flag that H2AgreeActivity clears once the user
 * agrees.
 */
package com.platform.fix;

import android.content.Intent;
import android.graphics.Color;

import com.hirabbit.utils.SharedPreferencesHelper;
import com.skymoonsxiaomi.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        // The preferences must be initialised before isFirstLaunch reads them. Later screens rely
        // on this call too.
        SharedPreferencesHelper.init(this, "hanghai2");
        Intent intent;
        if(SplashActivity.isFirstLaunch()){
            intent = new Intent(this, H2AgreeActivity.class);
        }else{
            intent = new Intent(this, AppActivity.class);
        }
        startActivity(intent);
        // The splash screen is finished so that back navigation does not return to it.
        finish();
    }
    public static boolean isFirstLaunch(){
        // If the key has never been stored, the default true sends the user to the agreement
        // screen.
        return  SharedPreferencesHelper.getValue("firstLaunch",true);
    }
}
