package com.skymoonsxiaomi;

import android.app.Activity;
import android.util.Log;

import com.skymoonsxiaomi.entity.GameRoleInfo;
import com.skymoonsxiaomi.entity.UserInfo;

import java.util.UUID;

/**
 * Stand-in for the channel's sign-in, which is not here: login signs in a local guest with a new
 * uid and token; the role is only logged under the tag "User".
 */
public class User {
    private static final User INSTANCE = new User();
    private UserInfo userInfo;

    public static User getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void login(Activity activity) {
        userInfo = new UserInfo("guest-" + UUID.randomUUID(), UUID.randomUUID().toString());
        Platform.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        userInfo = null;
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean create) {
        Log.d("User", "setGameRoleInfo " + info.getGameRoleID() + " " + create);
    }
}
