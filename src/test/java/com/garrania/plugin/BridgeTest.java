/*
 * Checks Bridge as the scripts see it after a full launch. It covers the device values
 * GameActivity stores, the id and its hash with and without a phone device id, and the resume
 * hand-back of androidAction. It also covers the text form of registerAwakeService and
 * CallLuaUtil's callback release. The md5 helper repeats Bridge's hashing so expected values come
 * out the same way.
 */
package com.garrania.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.garrania.GameActivity;
import com.garrania.GameRun;
import com.garrania.util.CallLuaUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void deviceValuesForTheScripts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Set before the launch, since the device id is read while the game starts.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        GameActivity game = GameRun.start().get();

        DisplayMetrics dm = game.getResources().getDisplayMetrics();
        assertEquals("quick", Bridge.getApkChannel());
        assertEquals(Build.MODEL, Bridge.getMobileModel());
        assertEquals("com.norrirel.guaji.quick", Bridge.getPackageName());
        // Compared with a tolerance, as both sides are float quotients of the same pixel counts.
        assertEquals((float) dm.widthPixels / dm.heightPixels, Bridge.getRatio(), 0.0001f);
        assertEquals("860000000000001", Bridge.getIMEI());
        assertEquals(md5("860000000000001"), Bridge.getHashedDeviceId());
    }

    @Test
    public void phoneWithoutImeiKeepsOneUuid() throws Exception {
        GameRun.start();
        String first = Bridge.getIMEI();
        // With no device id the value is a UUID, so parsing it and printing it back must give the
        // same text.
        assertEquals(first, UUID.fromString(first).toString());
        assertEquals(md5(first), Bridge.getHashedDeviceId());

        // A second launch must reuse the UUID kept in preferences rather than make a new one.
        GameRun.start();
        assertEquals(first, Bridge.getIMEI());
    }

    @Test
    public void resumeHandsBackTheActionOnlyWhenSet() throws Exception {
        ActivityController<GameActivity> game = GameRun.start();
        // Bridge's fields are static and outlive a launch, so the action is cleared first and
        // again at the end.
        Bridge.setAndroidAction(null);
        game.pause().resume();
        assertEquals(Collections.emptyList(), GameRun.luaCalls("_G_ONRESUME_GAME"));

        Bridge.setAndroidAction("share");
        game.pause().resume();
        assertEquals(Arrays.asList("share"), GameRun.luaCalls("_G_ONRESUME_GAME"));
        Bridge.setAndroidAction(null);
    }

    @Test
    public void registerAwakeServiceFromScriptText() throws Exception {
        GameActivity game = GameRun.start().get();
        // The outer object's value is itself JSON text for one type 2 alarm, so its quotes are
        // escaped once for JSON and once for Java.
        String awake = "{\"a\":\"{\\\"notifyId\\\":5,\\\"type\\\":2,\\\"title\\\":\\\"t\\\",\\\"content\\\":\\\"c\\\","
                + "\\\"registDay\\\":0,\\\"awakeDay\\\":0,\\\"hour\\\":9,\\\"minute\\\":0}\"}";
        assertTrue(Bridge.registerAwakeService(awake));
        AlarmManager am = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());

        assertFalse(Bridge.registerAwakeService("not json"));
    }

    @Test
    public void luaCallbackCallsTheHandleOnceAndReleasesIt() throws Exception {
        GameActivity game = GameRun.start().get();
        CallLuaUtil.luaCallback(game, 0, "none");
        CallLuaUtil.luaCallback(game, 7, "done");

        // Handle 0 leaves no log line; handle 7 is called with its value, then released.
        assertEquals(Arrays.asList("call 7 done", "release 7"), GameRun.luaLog());
    }
}
