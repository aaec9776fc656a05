/*
 * Application subclass that saves the application context in a static field during onCreate, so
 * static helpers can read manifest meta-data later without being handed a context. getMetaStr uses
 * the context passed by its caller, while getMetaInt and getContext rely on the stored one and
 * need onCreate to have run first.
 */
package com.garrania.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quicksdk.QuickSdkApplication;

public class AppApplication extends QuickSdkApplication {
    /**
     * Stays null until onCreate runs.
     */
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }


    public static String getMetaStr(Context context, String key) {
        String str = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing key returns null rather than the empty default; a null meta-data bundle
            // throws, and the catch then leaves the empty string.
            str = appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static int getMetaInt(String key) {
        try {
            ApplicationInfo appInfo = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            return appInfo.metaData.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 means the lookup failed, for example when sContext is still null; a key that is
        // simply absent gives 0 from Bundle.getInt.
        return -1;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static Context getContext() {
        return sContext;
    }

}
