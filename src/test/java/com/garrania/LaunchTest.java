/*
 * Checks one launch end to end: the application context is set, the splash has finished, Bridge
 * holds the game activity, the Cocos GL view is showing, and the init and crash-report lines were
 * logged. Manifest meta-data lookups follow, where a missing key gives null as text and 0 as a
 * number.
 */
package com.garrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garrania.plugin.Bridge;
import com.garrania.support.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherStartsSplashThenGame() throws Exception {
        GameActivity game = GameRun.start().get();

        assertNotNull(AppApplication.getContext());
        assertTrue(GameRun.splash.isFinishing());
        assertSame(game, Bridge.getCocosActivity());
        assertTrue(shadowOf(game).getContentView() instanceof org.cocos2dx.lib.Cocos2dxGLSurfaceView);
        assertTrue(GameRun.logged("TinySay", "初始化成功"));
        // Only the key name is matched, not its value.
        assertTrue(GameRun.logged("CrashReport", "BUGLY_APPID"));
    }

    @Test
    public void metaValuesFromManifest() throws Exception {
        GameActivity game = GameRun.start().get();

        assertEquals("quick", AppApplication.getMetaStr(game, "APK_CHANNEL"));
        assertNull(AppApplication.getMetaStr(game, "NO_SUCH_KEY"));
        assertEquals(0, AppApplication.getMetaInt("NO_SUCH_KEY"));
    }
}
