package com.skymoonsxiaomi.notifier;

import com.skymoonsxiaomi.entity.UserInfo;

/**
 * Stand-in for the channel SDK's notifier; the SDK is not here.
 */
public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String message);

    void onCancel();
}
