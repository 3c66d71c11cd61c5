package com.skymoonsxiaomi;

/**
 * Stand-in for the channel SDK's generic callback; the SDK is not here.
 */
public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
