/*
 * Drives each Plugin entry point the scripts use against the QuickSDK stubs: login, role report,
 * payment, exit, logout and account switch. The answers are read from the Lua bridge log. Every
 * test starts with a fresh launch so the SDK notifiers are in place. Text from the scripts is
 * percent-encoded. The checks show Plugin decoding it before it reaches the SDK, and form-encoding
 * the SDK's failure message on the way back.
 */
package com.garrania.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.garrania.GameRun;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.sdk.SDK;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    /**
     * Shared by the role and order texts; serverName and rolePartyName are percent-encoded UTF-8,
     * so the decoded values asserted below show that Plugin decodes them.
     */
    private static final String ROLE = "\"serverId\":\"s1\",\"serverName\":\"%E4%B8%80%E5%8C%BA\",\"roleId\":\"r9\","
            + "\"roleLv\":\"30\",\"roleVip\":\"2\",\"roleCoinAmount\":\"500\",\"rolePartyName\":\"Red%20Moon\"";

    @Before
    public void startGame() throws Exception {
        GameRun.start();
    }

    private static UserInfo player(String uid) {
        UserInfo info = new UserInfo();
        info.setUID(uid);
        info.setUserName("name-" + uid);
        info.setPlatformUid("p" + uid);
        info.setPlatformPassword("pw");
        info.setPlatformUsername("pname");
        info.setToken("tok");
        return info;
    }

    /**
     * Calls pile up within a test, so the last entry is the newest answer.
     */
    private static JSONObject lastLogin() throws Exception {
        java.util.List<String> calls = GameRun.luaCalls("_G_LOGIN_ACCOUNT");
        return new JSONObject(calls.get(calls.size() - 1));
    }

    @Test
    public void loginAnswersEachOutcomeToTheScripts() throws Exception {
        // The User stub answers the next login with this account.
        User.getInstance().setUserInfo(player("42"));
        Plugin.login();
        JSONObject success = lastLogin();
        assertEquals("p42", success.getString("openUid"));
        assertEquals("pw", success.getString("openUpwd"));
        assertEquals("pname", success.getString("openUname"));
        assertEquals("42", success.getString("openId"));
        assertEquals("name-42", success.getString("openName"));
        assertEquals("tok", success.getString("token"));
        // appId comes from SDK.PRODUCE_CODE, not from the account.
        assertEquals(SDK.PRODUCE_CODE, success.getString("appId"));
        assertEquals(Plugin.FEEDBACK_SUCCESS, success.getInt("result"));

        // A null account makes the User stub cancel, which is reported as FEEDBACK_LOGIN_CANCEL.
        User.getInstance().setUserInfo(null);
        Plugin.login();
        assertEquals(Plugin.FEEDBACK_LOGIN_CANCEL, lastLogin().getInt("result"));

        // Called on the notifier directly to play a failure from the SDK; the message returns
        // form-encoded, with spaces as + and & as %26.
        QuickSDK.getInstance().getLoginNotifier().onFailed("bad token & co", "");
        assertEquals(Plugin.FEEDBACK_LOGIN_FAIL, lastLogin().getInt("result"));
        assertEquals("bad+token+%26+co", lastLogin().getString("msg"));

        // A success carrying no account gets its own result code rather than success.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(null);
        assertEquals(Plugin.FEEDBACK_NO_USERINFO, lastLogin().getInt("result"));
        // Four outcomes give four calls, one answer each.
        assertEquals(4, GameRun.luaCalls("_G_LOGIN_ACCOUNT").size());
    }

    @Test
    public void achievementReportsDecodedRoleAndCreatedFlag() throws Exception {
        String role = "{" + ROLE + ",\"roleName\":\"%E5%BC%A0%E4%B8%89\",\"roleRegistTime\":\"1700000000\","
                + "\"rolePartyId\":\"7\",\"roleGender\":\"m\",\"rolePower\":\"99\",\"rolePartyRoleId\":\"1\","
                + "\"rolePartyRoleName\":\"%E4%BC%9A%E9%95%BF\",\"roleProfessionId\":\"3\",\"roleProfession\":\"bow\","
                + "\"roleFriendlist\":\"a%2Cb\",\"dataType\":";
        // dataType 1 sets the created-role flag and 2 clears it.
        Plugin.achievement(role + "1}");
        GameRoleInfo sent = User.getInstance().getGameRoleInfo();
        assertEquals("一区", sent.get("serverName"));
        assertEquals("张三", sent.get("gameRoleName"));
        assertEquals("会长", sent.get("partyRoleName"));
        assertEquals("a,b", sent.get("friendlist"));
        assertEquals("Red Moon", sent.get("partyName"));
        assertTrue(User.getInstance().isCreateRole());

        Plugin.achievement(role + "2}");
        assertFalse(User.getInstance().isCreateRole());

        sent = User.getInstance().getGameRoleInfo();
        // Role text lacking roleName and the fields after it sends nothing, so the earlier role
        // object is still the one held.
        Plugin.achievement("{" + ROLE + "}");
        assertSame(sent, User.getInstance().getGameRoleInfo());
    }

    @Test
    public void paymentHandsOrderToBillingWhichAnswersUnpaid() throws Exception {
        String order = "{" + ROLE + ",\"roleName\":\"hero\",\"productId\":\"gem60\",\"productAmount\":2,"
                + "\"productPrice\":600,\"productName\":\"%E5%AE%9D%E7%9F%B3\",\"productDesc\":\"60%20gems\","
                + "\"cpOrderId\":\"CP-1\",\"noticeUrl\":\"http://localhost/notify\",\"extension\":\"x\"}";
        Plugin.payment(order);
        OrderInfo sent = Payment.getInstance().getOrderInfo();
        assertEquals("gem60", sent.get("goodsID"));
        // count and amount stay numbers, taken from productAmount and productPrice.
        assertEquals(2, sent.get("count"));
        assertEquals(600, sent.get("amount"));
        assertEquals("宝石", sent.get("goodsName"));
        assertEquals("60 gems", sent.get("goodsDesc"));
        assertEquals("CP-1", sent.get("cpOrderID"));
        assertEquals("一区", Payment.getInstance().getGameRoleInfo().get("serverName"));
        // The Payment stub fails every order at once, so this failure line with the cpOrderID is
        // the expected outcome.
        assertTrue(GameRun.logged("TinySay", "支付失败:pay failed,cpOrderID:CP-1"));

        // Without productPrice no order reaches Payment, so the earlier order is still held.
        Plugin.payment(order.replace("\"productPrice\":600,", ""));
        assertSame(sent, Payment.getInstance().getOrderInfo());
    }

    @Test
    public void exitAsksFirstAndOnlyConfirmExits() throws Exception {
        // With the stub's isShowExitDialog false an AlertDialog appears, and its negative button
        // must not reach _G_EXIT_GAME.
        Plugin.exit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), GameRun.luaCalls("_G_EXIT_GAME"));

        Plugin.exit();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Exactly one queued task runs, which leaves the SDK's exit answer unrun.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(Arrays.asList(""), GameRun.luaCalls("_G_EXIT_GAME"));
        // The SDK's exit answer is now queued; running it would end the JVM with System.exit.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void logoutAndSwitchAccountReachTheScripts() throws Exception {
        // Logout and switchAccount both end in _G_LOGOUT_ACCOUNT with an empty value.
        Plugin.logout();
        Plugin.switchAccount();
        assertEquals(Arrays.asList("", ""), GameRun.luaCalls("_G_LOGOUT_ACCOUNT"));

        // Plays the SDK's switch screen; the new account reaches _G_SWITCH_ACCOUNT with result 0
        // and no msg field.
        User.getInstance().switchAccount(player("77"));
        JSONObject switched = new JSONObject(GameRun.luaCalls("_G_SWITCH_ACCOUNT").get(0));
        assertEquals("77", switched.getString("openId"));
        assertEquals("p77", switched.getString("openUid"));
        assertEquals(0, switched.getInt("result"));
        assertNull(switched.optString("msg", null));
    }
}
