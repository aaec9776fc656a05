// Stand-in for QuickSDK's sign-in service: no account server; a run puts the account in place with setUserInfo.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User INSTANCE = new User();
    private UserInfo userInfo;
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return INSTANCE;
    }

    /** The account that the next login answers with; null makes it cancel. */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void login(Activity activity) {
        if (userInfo != null) {
            QuickSDK.getInstance().loginNotifier.onSuccess(userInfo);
        } else {
            QuickSDK.getInstance().loginNotifier.onCancel();
        }
    }

    public void logout(Activity activity) {
        userInfo = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    /** Plays the SDK's own account-switch screen, where the player signed in as another account. */
    public void switchAccount(UserInfo userInfo) {
        this.userInfo = userInfo;
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(userInfo);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean createRole) {
        this.gameRoleInfo = gameRoleInfo;
        this.createRole = createRole;
        Log.i("QuickSDK", "setGameRoleInfo " + gameRoleInfo + " create=" + createRole);
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
