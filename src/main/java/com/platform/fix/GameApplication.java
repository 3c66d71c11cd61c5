/*
 * Application class that only defers to the channel library's application class.
 */
package com.platform.fix;

public class GameApplication extends com.skymoonsxiaomi.GameApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
