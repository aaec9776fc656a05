/*
 * Static helpers that report device and environment facts as strings or ints, and start an APK
 * install view. Every helper that uses a system service reads the activity stored by setContext,
 * so setContext must run first; GameActivity calls it in onCreate before its base class starts.
 */
package com.norrirel.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MoonCommon {
	/**
	 * Null until setContext runs, and until then any helper that calls getSystemService on it
	 * throws.
	 */
	private static Cocos2dxActivity _context;
	public static void setContext(Cocos2dxActivity context){
		_context = context;
	}
	/**
	 * 获取手机识别码
	 * 
	 * @return
	 */
	public static String getImei() {
		TelephonyManager tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
		System.out.println("kong : dev_id = " + tm.getDeviceId());
		// getDeviceId is queried twice, once for the console log and once for the result.
		return tm.getDeviceId();
	}

	/**
	 * 获取mac地址
	 * 
	 * @return
	 */
	public static String getMacAddress() {
		// Twelve zeros are returned when Wi-Fi is unavailable, no address is reported, or the
		// lookup throws.
		String macAddress = "000000000000";
		try {
			WifiManager wifiMgr = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
			if (null != wifiInfo && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
				// Colons are stripped, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
				macAddress = wifiInfo.getMacAddress().replace(":", "");
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	/**
	 * 获取Android版本（1.5、1.6、2.1、2.2、........）
	 * 
	 * @return
	 */
	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}
	/**
	 * 获得手机型号（HUAWEI、Motorola、ZTE、N860、HTC Desire、.........）
	 * 
	 * @return
	 */
	public static String getAndroidModel() {
		return Build.MODEL;
	}
	/**
	 * 获得语言信息
	 * @return
	 */
	public static String getPreferredLanguage() {
		return Locale.getDefault().getLanguage();
	}
	/*
	 * 返回1表示网络状态连接，返回0 网络断开
	 */
	public static int isNetworkConnected() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as disconnected (0).
		if (mNetworkInfo == null || !mNetworkInfo.isConnected()) {
			return 0;
		}
		return 1;
	}

	/**
	 *  平台名称
	 */
	public static String getPlatformName() {
		return "测试平台";
	}

	public static String getLocation() {
		LocationManager locManger = (LocationManager) _context.getSystemService(Context.LOCATION_SERVICE);
		// The last GPS fix is preferred; the network provider is tried only when GPS has none.
		Location loc = locManger.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		String ret = "nil";
		if (loc == null) {
			loc = locManger.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (loc != null) {
			// Six decimals in the default locale, for example 31.2 and 121.5 give
			// 31.200000_121.500000; nil is returned when neither provider has a fix.
			ret = String.format("%f_%f", loc.getLatitude(), loc.getLongitude());
		}
		return ret;
	}

	public static String updateVersion(String filename) {
		Log.d("fanglog", "filename: " + filename);
		File filePath = new File(filename);
		Log.d("fanglog", "filePath size " + filePath.length());
        // A VIEW intent with the APK MIME type is started in a new task; the returned string is
        // fixed and says nothing about the outcome.
        Intent intent = new Intent(Intent.ACTION_VIEW);  
        intent.setDataAndType(Uri.fromFile(filePath),   
                "application/vnd.android.package-archive");  
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(intent);
		return "hirealok";
	}

	public static String getSdcardPath() {
		String sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState()   
                    .equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在   
			   // A mounted card gives the fixed path /sdcard; otherwise the path comes from
			   // getExternalStorageDirectory.
			   if(sdCardExist){     
			     sdDir = "/sdcard";//获取根目录     
			   } else {
			     File sdcardDir =Environment.getExternalStorageDirectory();     
			     sdDir = sdcardDir.getPath();  
			   }
		return sdDir;
	}
}
