/*
 * Shows the QuickSDK splash on an opaque white background, then opens GameActivity and closes
 * itself.
 */
package com.garrania;

import android.content.Intent;

import com.quicksdk.QuickSdkSplashActivity;

public class AppSplashActivity extends QuickSdkSplashActivity {
	@Override
	public int getBackgroundColor() {
		return 0xffffffff;
	}
	@Override
	public void onSplashStop() {
		Intent intent = new Intent(this, GameActivity.class);
		startActivity(intent);
		finish();
	}
}
