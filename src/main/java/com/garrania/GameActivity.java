/*
 * Hosts the Cocos2d-x game and connects it to QuickSDK and to Bridge, the static holder the rest
 * of the app reads. onCreate stores this activity and device facts in Bridge, starts crash
 * reporting, then initializes the SDK and registers one notifier per SDK event. The notifiers turn
 * SDK results into Bridge callbacks or Lua calls through CallLuaUtil, so login, logout, account
 * switch and exit reach the game script. Each lifecycle method, plus onNewIntent and
 * onActivityResult, forwards to com.quicksdk.Sdk after the base call. Focus and visibility changes
 * keep the system bars hidden.
 */
package com.garrania;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.norrirel.utils.MoonCommon;
import com.garrania.plugin.Bridge;
import com.garrania.support.AppApplication;
import com.garrania.support.DeviceUuidFactory;
import com.garrania.util.CallLuaUtil;
import com.garrania.util.Util;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class GameActivity extends Cocos2dxActivity {
	/**
	 * Assigned in onCreateView, and hideSystemUI writes its flags on this view, so that method
	 * needs the view to exist first.
	 */
	private Cocos2dxGLSurfaceView glSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both static holders get this activity before super.onCreate, so they already point at it
		// while the Cocos base class sets up.
		Bridge.setCocosActivity(this);
		MoonCommon.setContext(this);
		super.onCreate(savedInstanceState);
		// QuickSDK receives onCreate right after the base class, the same order the other
		// lifecycle forwards below use.
		com.quicksdk.Sdk.getInstance().onCreate(this);
		
		// 传感器竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

		// A failure to start crash reporting is only printed, so the rest of onCreate still runs.
		try {
			CrashReport.initCrashReport(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Bugly report end
		
		Bridge.setHashedDeviceId(getApplicationContext());
		Bridge.setIMEI(DeviceUuidFactory.getIMEI(getApplicationContext()));
		// The channel comes from the app meta-data key APK_CHANNEL, read through AppApplication.
		Bridge.setApkChannel(AppApplication.getMetaStr(this, "APK_CHANNEL"));
		Bridge.setMobileModel(Build.MODEL);
		Bridge.setPackageName(getPackageName());
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Bridge.setRatio receives the default display's width and height in pixels, for example
		// 1080 and 2340.
		Bridge.setRatio(dm.widthPixels, dm.heightPixels);
		
		// keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// SDK init with the product code and key from com.sdk.SDK comes before the notifiers are
		// registered.
		initQkSDK();
		initQkNotifiers();
		
	}

	// 初始化QuickSDK
	private void initQkSDK() {
		// 初始化SDK
		com.quicksdk.Sdk.getInstance().init(this,
				com.sdk.SDK.PRODUCE_CODE, 
				com.sdk.SDK.PRODUCE_KEY);
	}

	// 设置各种notifier
	private void initQkNotifiers() {
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				Util.d("初始化成功");
			}
			@Override
			public void onFailed(String message, String trace) {
				Util.d("初始化失败:" + message);
			}
		});

		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			// One JSONObject is shared by the three failure paths of this notifier; each path
			// overwrites result and msg, so a later failure replaces the earlier values rather
			// than adding to them.
			JSONObject json = new JSONObject();
			@Override
			public void onSuccess(UserInfo userInfo) {
				try {
					if (userInfo != null) {
						String openId = userInfo.getUID();
						String openName = userInfo.getUserName();
						Util.d("登陆成功" + "\n\r" + "UserID:  " + openId + "\n\r"
								+ "UserName:  " + openName);
						com.sdk.PlayerInfo player = new com.sdk.PlayerInfo();
						// The PlayerInfo carries both the platform account fields and the QuickSDK
						// UID, name and token, plus appId, result 0 and a msg.
						player.setOpenUid(userInfo.getPlatformUid());
						player.setOpenUpwd(userInfo.getPlatformPassword());
						player.setOpenUName(userInfo.getPlatformUsername());
						player.setOpenId(userInfo.getUID());
						player.setOpenName(userInfo.getUserName());
						player.setToken(userInfo.getToken());
						player.put("appId", com.sdk.SDK.PRODUCE_CODE);
						player.put("result", 0);
						player.put("msg", "sdk login success");
						Util.d("login data: openId=" + openId);
						Bridge.loginSuccessCallback(player);
						
					} else {
						// Result codes sent to loginFailCallback are -1 here for missing user
						// info, -2 on cancel and -3 on SDK failure; 0 is used only on success.
						json.put("result", -1);
						// msg is URL-encoded as UTF-8, so spaces become plus signs: userInfo is
						// null is sent as userInfo+is+null.
						json.put("msg", URLEncoder.encode("userInfo is null", "utf-8"));
						Bridge.loginFailCallback(json);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		@Override
		public void onCancel() {
			try {
				Util.d("取消登陆");
				json.put("result", -2);
				json.put("msg", URLEncoder.encode("sdk login cancel", "utf-8"));
				Bridge.loginFailCallback(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onFailed(String message, String trace) {

			try {
				json.put("result", -3);
				// URLEncoder.encode throws on a null string, so a missing message is replaced by
				// the text null first.
				if (message == null) {
					message = "null";
				}

				Util.d("登陆失败: message=" + message);
				json.put("msg", URLEncoder.encode(message, "utf-8"));

			} catch (Exception e) {
				e.printStackTrace();
				// Returning from the catch still runs the finally block, so the fail callback
				// fires even when encoding throws, carrying result -3 and whatever msg the shared
				// object last held.
				return;
			}
			finally {
				Bridge.loginFailCallback(json);
			}
		}
	});

	QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
		@Override
		public void onSuccess() {
			Util.d("注销成功");
			// The Lua global function _G_LOGOUT_ACCOUNT is called with an empty argument.
			CallLuaUtil.callLuaFuntion(Bridge.getCocosActivity(),
					"_G_LOGOUT_ACCOUNT", "");
		}
		@Override
		public void onFailed(String message, String trace) {
			Util.d("注销失败:" + message);
		}
	});

	QuickSDK.getInstance().setSwitchAccountNotifier(
			new SwitchAccountNotifier() {
				@Override
				public void onSuccess(UserInfo userInfo) {
					// A switch with null user info is ignored and nothing reaches Lua.
					if (userInfo != null) {
						try {
							Util.d("切换账号成功" + "\n\r" + "UserID:  "
									+ userInfo.getUID() + "\n\r"
									+ "UserName:  " + userInfo.getUserName());

							String openId = userInfo.getUID();
							String openName = userInfo.getUserName();
							Util.d("登陆成功" + "\n\r" + "UserID:  " + openId
									+ "\n\r" + "UserName:  " + openName);
							
							// Same PlayerInfo as at login but without msg; it goes to Lua as its
							// string form through _G_SWITCH_ACCOUNT instead of through Bridge.
							com.sdk.PlayerInfo player = new com.sdk.PlayerInfo();
							player.setOpenUid(userInfo.getPlatformUid());
							player.setOpenUpwd(userInfo.getPlatformPassword());
							player.setOpenUName(userInfo.getPlatformUsername());
							player.setOpenId(userInfo.getUID());
							player.setOpenName(userInfo.getUserName());
							player.setToken(userInfo.getToken());

							player.put("appId", com.sdk.SDK.PRODUCE_CODE);
							player.put("result", 0);
							Util.d("login data: openId=" + openId);
							CallLuaUtil.callLuaFuntion(Bridge
									.getCocosActivity(), "_G_SWITCH_ACCOUNT",
									player.toString());

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				@Override
				public void onFailed(String message, String trace) {
					Util.d("切换账号失败:" + message);
				}
				@Override
				public void onCancel() {
					Util.d("取消切换账号");
				}
			});

	// Payment outcomes are only logged; nothing is passed back to the game here.
	QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
		@Override
		public void onSuccess(String sdkOrderID, String cpOrderID,
				String extrasParams) {
			Util.d("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
		}
		@Override
		public void onFailed(String cpOrderID, String message, String trace) {
			Util.d("支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:"
					+ message);
		}

		@Override
		public void onCancel(String cpOrderID) {
			Util.d("支付取消，cpOrderID:" + cpOrderID);
		}
	});

	QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
		@Override
		public void onSuccess() {
			// Bridge is notified first, then the activity finishes and System.exit(0) ends the
			// whole process.
			Bridge.exitSuccessCallback();
			GameActivity.this.finish();
			System.exit(0);
		}
		@Override
		public void onFailed(String message, String trace) {
			Util.d("退出失败：" + message);
		}
	});
}

	// Hide the bottom virtual navigation buttons
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Bars are hidden again whenever the window regains focus.
		if (hasFocus) {
			hideSystemUI();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// On API 11 and above every focus change installs a fresh listener on the decor view,
			// replacing the previous one, which re-hides the bars whenever their visibility
			// changes.
			getWindow().getDecorView()
					.setOnSystemUiVisibilityChangeListener(
							new View.OnSystemUiVisibilityChangeListener() {
								@Override
								public void onSystemUiVisibilityChange(
										int visibility) {
									hideSystemUI();
								}
							});
		}
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The base class creates the GL view; it is kept in the field so hideSystemUI can reach
		// it, and the bars are hidden as soon as it exists.
		glSurfaceView = super.onCreateView();
		hideSystemUI();
		return this.glSurfaceView;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void hideSystemUI() {
		// Set the immersive sticky flag.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// Immersive mode exists only from KitKat on, so older versions get the low-profile flag,
		// which dims the bars instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {
			uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}
		// The flags are applied to the GL view rather than to the decor view.
		glSurfaceView.setSystemUiVisibility(uiOptions);
	}

	/**
	 * 生命周期onStart
	 * */
	@Override
	protected void onStart() {
		super.onStart();
		// Every lifecycle forward runs after the matching base call.
		com.quicksdk.Sdk.getInstance().onStart(this);
	}

	/**
	 * 生命周期onRestart
	 * */
	@Override
	protected void onRestart() {
		super.onRestart();
		com.quicksdk.Sdk.getInstance().onRestart(this);
	}

	/**
	 * 生命周期onResume
	 * */
	@Override
	protected void onResume() {
		super.onResume();
		com.quicksdk.Sdk.getInstance().onResume(this);
		
		// A pending action from Bridge goes to Lua's _G_ONRESUME_GAME on each resume; it is not
		// cleared here, so it is sent again on every resume while Bridge still returns it.
		if(Bridge.getAndroidAction() != null){
			CallLuaUtil.callLuaFuntion(Bridge.getCocosActivity(),"_G_ONRESUME_GAME", Bridge.getAndroidAction());
		}
	}

	/**
	 * 生命周期onPause
	 * */
	@Override
	protected void onPause() {
		super.onPause();
		com.quicksdk.Sdk.getInstance().onPause(this);
	}

	/**
	 * 生命周期onStop
	 * */
	@Override
	protected void onStop() {
		super.onStop();
		com.quicksdk.Sdk.getInstance().onStop(this);
	}

	/**
	 * 生命周期 onDestroy
	 * */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.quicksdk.Sdk.getInstance().onDestroy(this);
	}

	/**
	 * 生命周期 onNewIntent
	 * */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Unlike the other forwards, this one passes only the intent and not the activity.
		com.quicksdk.Sdk.getInstance().onNewIntent(intent);
	}

	/**
	 * 生命周期 onActivityResult
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three result arguments are forwarded along with the activity.
		com.quicksdk.Sdk.getInstance().onActivityResult(this, requestCode,
				resultCode, data);
	}
}
