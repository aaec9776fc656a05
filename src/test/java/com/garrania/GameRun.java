/*
 * Launches the app under Robolectric. It builds and sets up the launcher activity, then drains the
 * main looper so that activity's posted work runs. It then builds whatever activity the splash
 * started and drains the looper again. The splash is kept in a static field for tests to inspect,
 * and the returned controller lets them step the game's lifecycle. The readers below filter
 * Robolectric's captured log by tag.
 */
package com.garrania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as a phone's launcher does, and reads what reached the Lua scripts. */
public class GameRun {
    public static Activity splash;

    public static ActivityController<GameActivity> start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash = startActivity(launch).get();
        // Lets posted work run, such as onSplashStop in the splash stub, before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        ActivityController<GameActivity> game = (ActivityController<GameActivity>) startActivity(
                shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    private static ActivityController<? extends Activity> startActivity(Intent intent) throws Exception {
        // The intent must name an explicit component; an implicit one has none and throws a
        // NullPointerException here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** What reached the Lua bridge, a call a line. */
    public static List<String> luaLog() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The values that the Lua global function was called with, in order. */
    public static List<String> luaCalls(String function) {
        List<String> values = new ArrayList<String>();
        for (String message : luaLog()) {
            // The space after the name keeps "_G_LOGIN" from matching "_G_LOGIN_ACCOUNT x", and
            // the message "_G_EXIT_GAME " yields the value "".
            if (message.startsWith(function + " ")) {
                values.add(message.substring(function.length() + 1));
            }
        }
        return values;
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
