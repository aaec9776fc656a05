/*
 * Checks the phone facts MoonCommon hands the scripts after a launch, against Robolectric's
 * values. These are build fields, locale and storage path, plus the network state switched through
 * the connectivity shadow. They also include the location before and after one is simulated, and
 * the install intent for a downloaded package.
 */
package com.norrirel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.garrania.GameActivity;
import com.garrania.GameRun;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoonCommonTest {
    @Test
    public void phoneFactsForTheScripts() throws Exception {
        GameActivity game = GameRun.start().get();

        assertNull(MoonCommon.getImei());
        assertEquals(12, MoonCommon.getMacAddress().length());
        assertEquals(Build.VERSION.RELEASE, MoonCommon.getAndroidVersion());
        assertEquals(Build.MODEL, MoonCommon.getAndroidModel());
        assertEquals(Locale.getDefault().getLanguage(), MoonCommon.getPreferredLanguage());
        assertEquals("测试平台", MoonCommon.getPlatformName());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), MoonCommon.getSdcardPath());

        // The network state is an int: 1 with an active network and 0 once it is removed.
        assertEquals(1, MoonCommon.isNetworkConnected());
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, MoonCommon.isNetworkConnected());

        // With no known location the answer is the text "nil".
        assertEquals("nil", MoonCommon.getLocation());
        Location loc = new Location(LocationManager.NETWORK_PROVIDER);
        loc.setLatitude(31.5);
        loc.setLongitude(121.25);
        shadowOf((LocationManager) game.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(loc);
        // Latitude and longitude are joined by _ with %f, six decimals each, as in
        // 31.500000_121.250000 where the locale uses a dot.
        assertEquals(String.format("%f_%f", 31.5, 121.25), MoonCommon.getLocation());

        MoonCommon.updateVersion("/sdcard/game.apk");
        Intent install = shadowOf(game).getNextStartedActivity();
        // updateVersion asks to open the file as an Android package, which is how the install
        // screen is reached.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/game.apk")), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
