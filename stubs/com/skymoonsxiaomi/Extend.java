package com.skymoonsxiaomi;

import android.app.Activity;
import android.util.Log;

import com.skymoonsxiaomi.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel SDK's extra functions, which are not here: one local channel that
 * supports the real-name check (105) for the signed-in guest, who is not verified; plugins are
 * only logged under the tag "Extend".
 */
public class Extend {
    private static final int CHANNEL_TYPE = 1;
    private static final int FUNCTION_REAL_NAME = 105;
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }

    public boolean isFunctionSupported(int function) {
        return function == FUNCTION_REAL_NAME;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int function, BaseCallBack callBack) {
        UserInfo user = User.getInstance().getUserInfo();
        if (function != FUNCTION_REAL_NAME || user == null) {
            callBack.onFailed();
            return;
        }
        try {
            JSONObject result = new JSONObject().put("uid", user.getUID()).put("age", 0)
                    .put("realName", false).put("resumeGame", true).put("other", "");
            callBack.onSuccess(result);
        } catch (JSONException e) {
            callBack.onFailed(e);
        }
    }

    public void callPlugin(Activity activity, int plugin, String... params) {
        Log.d("Extend", "callPlugin " + plugin + " " + String.join(",", params));
    }
}
