package com.skymoonsxiaomi.notifier;

/**
 * Stand-in for the channel SDK's notifier; the SDK is not here.
 */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
