package com.skymoonsxiaomi;

import android.app.Activity;
import android.util.Log;

import com.skymoonsxiaomi.entity.GameRoleInfo;
import com.skymoonsxiaomi.entity.OrderInfo;

/**
 * Stand-in for the channel's billing, which is not here: every order answers unpaid through the
 * pay notifier, unless a test's own call to setPaid(true) makes it answer paid.
 */
public class Payment {
    private static final Payment INSTANCE = new Payment();
    private boolean paid;

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.d("Payment", "pay " + order.getCpOrderID() + " " + order.getCount() + " " + role.getGameRoleID());
        if (paid) {
            Platform.getInstance().getPayNotifier().onSuccess("", order.getCpOrderID(), order.getExtrasParams());
        } else {
            Platform.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "");
        }
    }
}
