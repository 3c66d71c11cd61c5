package com.skymoonsxiaomi.notifier;

/**
 * Stand-in for the channel SDK's notifier; the SDK is not here.
 */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String trace);

    void onCancel(String cpOrderID);
}
