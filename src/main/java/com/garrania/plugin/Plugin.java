/*
 * Forwards game requests to the imported SDK's User, Payment and Sdk singletons, always on the
 * activity from Bridge.getCocosActivity(). achievement and payment parse JSON strings and
 * URL-decode the free-text fields as UTF-8. They then fill GameRoleInfo, and for payment also
 * OrderInfo, before handing them to the SDK. exit either uses the SDK's own exit dialog or asks
 * for confirmation locally first. switchAccount does the same as logout.
 */
package com.garrania.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.net.URLDecoder;

import org.json.JSONObject;

public class Plugin {
    /**
     * Public result codes: 0 means success, and the negative values stand for the listed login
     * failures.
     */
    public static final int FEEDBACK_SUCCESS = 0;
    public static final int FEEDBACK_NO_USERINFO = -1;
    public static final int FEEDBACK_LOGIN_CANCEL = -2;
    public static final int FEEDBACK_LOGIN_FAIL = -3;
    /**
     * Compared with the dataType field in achievement.
     */
    private static int DATA_TYPE_1 = 1;
    private static int DATA_TYPE_2 = 2;
    @SuppressWarnings("unused")
    private static int DATA_TYPE_3 = 3;

    public static void login() {
        User.getInstance().login(Bridge.getCocosActivity());
    }

    public static void achievement(String data) {
        // Every key below is read with getString or getInt, so a missing key throws and no role
        // info is sent. This holds even for keys the field notes call optional.
        try {
            JSONObject values = new JSONObject(data);
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(values.getString("serverId"));//服务器id,必填
            // Free text arrives URL-encoded and is decoded as UTF-8, so a literal '+' becomes a
            // space. Ids, levels and numbers pass through unchanged.
            roleInfo.setServerName(URLDecoder.decode(values.getString("serverName"), "utf-8"));//服务器名称,必填
            roleInfo.setGameRoleID(values.getString("roleId"));//角色id,必填
            roleInfo.setGameRoleName(URLDecoder.decode(values.getString("roleName"), "utf-8"));//角色名称,必填
            roleInfo.setGameUserLevel(values.getString("roleLv"));//角色等级,必填
            roleInfo.setVipLevel(values.getString("roleVip"));//vip等级,必填
            roleInfo.setGameBalance(values.getString("roleCoinAmount"));//用户余额,必填
            roleInfo.setPartyName(URLDecoder.decode(values.getString("rolePartyName"), "utf-8"));//工会、帮派,必填,如果没有传空
            roleInfo.setRoleCreateTime(values.getString("roleRegistTime"));//用户创建角色的时间 10000位秒
            roleInfo.setPartyId(values.getString("rolePartyId"));//部落ID	String	可选	1(0~N不限)
            roleInfo.setGameRoleGender(values.getString("roleGender"));//用户性别	String	可选	男(男/女)
            roleInfo.setGameRolePower(values.getString("rolePower"));//角色战力	String	可选	1(可以是0~N之间)
            roleInfo.setPartyRoleId(values.getString("rolePartyRoleId"));//角色部落ID	String	可选	1
            roleInfo.setPartyRoleName(URLDecoder.decode(values.getString("rolePartyRoleName"), "utf-8"));//部落权限  String  可选  会长 （会长/管理）
            roleInfo.setProfessionId(values.getString("roleProfessionId"));//职业ID	String	必填	1
            roleInfo.setProfession(URLDecoder.decode(values.getString("roleProfession"), "utf-8"));//职业名称	String	必填	弓
            roleInfo.setFriendlist(URLDecoder.decode(values.getString("roleFriendlist"), "utf-8"));//好友关系列表 String 必填
            int dataType = values.getInt("dataType");
            // The third argument is true only when dataType is 1; any other value, including 2,
            // sends false.
            User.getInstance().setGameRoleInfo(Bridge.getCocosActivity(), roleInfo, dataType == DATA_TYPE_1);
        } catch (Exception e) {
            // A parse or decode failure is only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * Builds the same base role fields as achievement, plus an order. productAmount and
     * productPrice must be numeric, or getInt throws.
     */
    public static void payment(String data) {
        try {
            JSONObject dataValue = new JSONObject(data);
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(dataValue.getString("serverId"));//服务器id,必填
            roleInfo.setServerName(URLDecoder.decode(dataValue.getString("serverName"), "utf-8"));//服务器名称,必填
            roleInfo.setGameRoleID(dataValue.getString("roleId"));//角色id,必填
            roleInfo.setGameRoleName(URLDecoder.decode(dataValue.getString("roleName"), "utf-8"));//角色名称,必填
            roleInfo.setGameUserLevel(dataValue.getString("roleLv"));//角色等级,必填
            roleInfo.setVipLevel(dataValue.getString("roleVip"));//vip等级,必填
            roleInfo.setGameBalance(dataValue.getString("roleCoinAmount"));//用户余额,必填
            roleInfo.setPartyName(URLDecoder.decode(dataValue.getString("rolePartyName"), "utf-8"));//工会、帮派,必填,如果没有传空
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setGoodsID(dataValue.getString("productId"));//商品ID
            orderInfo.setCount(dataValue.getInt("productAmount"));//可选,购买商品数量
            orderInfo.setAmount(dataValue.getInt("productPrice"));//商品单价,单位是分,计算总金额的时候相当于乘以count的值
            orderInfo.setGoodsName(URLDecoder.decode(dataValue.getString("productName"), "utf-8"));//商品名称
            orderInfo.setGoodsDesc(URLDecoder.decode(dataValue.getString("productDesc"), "utf-8"));//商品描述
            orderInfo.setCpOrderID(dataValue.getString("cpOrderId"));//CP订单号,全局唯一
            // noticeUrl and extension are passed without URL decoding, unlike the product name and
            // description.
            orderInfo.setCallbackUrl(dataValue.getString("noticeUrl"));//订单回调地址
            orderInfo.setExtrasParams(dataValue.getString("extension"));//扩展栏(自定义数值）
            // Any exception before this call means no payment is started.
            Payment.getInstance().pay(Bridge.getCocosActivity(), orderInfo, roleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void exit() {
        // When the SDK shows its own exit dialog, exit is handed straight to it, and
        // exitSuccessCallback is not called from here.
        boolean show = QuickSDK.getInstance().isShowExitDialog();
        if (show) {
            Sdk.getInstance().exit(Bridge.getCocosActivity());
        } else {
            new AlertDialog.Builder(Bridge.getCocosActivity()).setTitle("退出").setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The game is told about the confirmed exit before the SDK exit runs.
                            Bridge.exitSuccessCallback();
                            Sdk.getInstance().exit(Bridge.getCocosActivity());
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    public static void logout() {
        User.getInstance().logout(Bridge.getCocosActivity());
    }

    /**
     * Switching account is just a logout.
     */
    public static void switchAccount() {
        logout();
    }
}
