/*
 * Static store that the game's start-up code fills with device and install values for the Lua
 * scripts to read, plus callbacks that pass login, exit and alarm events between Java and the
 * scripts. Every field is static, so all callers share one value per process and the last setter
 * wins; getters return null, or 0 for the ratio, until their setter runs. The callbacks hand
 * CallLuaUtil whatever activity setCocosActivity stored last.
 */
package com.garrania.plugin;

import android.content.Context;

import com.garrania.alarm.MyAlarm;
import com.garrania.support.DeviceUuidFactory;
import com.garrania.util.CallLuaUtil;
import com.sdk.PlayerInfo;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What GameActivity, Plugin and the Lua scripts share: the game's activity, the device values and
 * the callbacks into the scripts.
 */
public class Bridge {
    private static Cocos2dxActivity cocosActivity;
    private static String hashedDeviceId;
    private static String imei;
    private static String apkChannel;
    private static String mobileModel;
    private static String packageName;
    private static float ratio;
    private static String androidAction;

    public static void setCocosActivity(Cocos2dxActivity activity) {
        cocosActivity = activity;
    }

    public static Cocos2dxActivity getCocosActivity() {
        return cocosActivity;
    }

    /**
     * Keeps the hex MD5 of DeviceUuidFactory.getIMEI(context).
     */
    public static void setHashedDeviceId(Context context) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(DeviceUuidFactory.getIMEI(context).getBytes("utf-8"));
            // The sign argument 1 reads the digest as unsigned, and %032x pads with leading zeros,
            // so the result is always 32 hex digits.
            hashedDeviceId = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getHashedDeviceId() {
        return hashedDeviceId;
    }

    public static void setIMEI(String value) {
        imei = value;
    }

    public static String getIMEI() {
        return imei;
    }

    public static void setApkChannel(String value) {
        apkChannel = value;
    }

    public static String getApkChannel() {
        return apkChannel;
    }

    public static void setMobileModel(String value) {
        mobileModel = value;
    }

    public static String getMobileModel() {
        return mobileModel;
    }

    public static void setPackageName(String value) {
        packageName = value;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setRatio(int width, int height) {
        // The cast makes this float division, so 1080 by 1920 gives 0.5625, not 0; a height of 0
        // yields Infinity or NaN rather than an exception.
        ratio = (float) width / height;
    }

    public static float getRatio() {
        return ratio;
    }

    public static void loginSuccessCallback(PlayerInfo player) {
        // Success and failure share _G_LOGIN_ACCOUNT, so the scripts tell them apart by the text's
        // content.
        CallLuaUtil.callLuaFuntion(getCocosActivity(), "_G_LOGIN_ACCOUNT", player.toString());
    }

    public static void loginFailCallback(JSONObject json) {
        CallLuaUtil.callLuaFuntion(getCocosActivity(), "_G_LOGIN_ACCOUNT", json.toString());
    }

    public static void exitSuccessCallback() {
        CallLuaUtil.callLuaFuntion(getCocosActivity(), "_G_EXIT_GAME", "");
    }

    /**
     * Set by the scripts before they send the player to another app; GameActivity.onResume hands
     * it back to them.
     */
    public static void setAndroidAction(String action) {
        androidAction = action;
    }

    public static String getAndroidAction() {
        return androidAction;
    }

    /**
     * The scripts' way to MyAlarm.registerAwakeService; false when the text is not JSON.
     */
    public static boolean registerAwakeService(String awakes) {
        try {
            // Only a parse error is caught and gives false; otherwise the result is whatever
            // MyAlarm returns.
            return MyAlarm.registerAwakeService(getCocosActivity(), new JSONObject(awakes));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
