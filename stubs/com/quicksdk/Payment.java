// Stand-in for QuickSDK's billing: keeps and logs the order, and always answers unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment INSTANCE = new Payment();
    private OrderInfo orderInfo;
    private GameRoleInfo gameRoleInfo;

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        this.orderInfo = orderInfo;
        this.gameRoleInfo = gameRoleInfo;
        Log.i("QuickSDK", "pay " + orderInfo + " role " + gameRoleInfo);
        // Every order fails here at once, whereas a real billing service reports the player's own
        // outcome.
        QuickSDK.getInstance().payNotifier.onFailed((String) orderInfo.get("cpOrderID"),
                "no billing service: unpaid", "");
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }
}
