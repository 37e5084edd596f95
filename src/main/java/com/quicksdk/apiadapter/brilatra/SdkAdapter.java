/*
 * Drives the channel SDK's lifecycle for the aggregation layer: init registers one event receiver
 * that routes the channel's numbered events to this class, PayAdapter and UserAdapter, then starts
 * MLWSdk with the app id, key and orientation from AppConfig. Pay, login and exit outcomes reach
 * the adapters only through that receiver, so init must run before them. Init and exit results go
 * to QuickSDK's notifiers, and thrown exceptions are reported to ExCollector before becoming
 * failure callbacks.
 */
package com.quicksdk.apiadapter.brilatra;

import android.app.Activity;
import android.util.Log;

import com.brilatra.sdk.MLWSdk;
import com.brilatra.sdk.event.SDKEventReceiver;
import com.brilatra.sdk.event.Subscribe;
import com.brilatra.sdk.open.GameParamInfo;
import com.brilatra.sdk.open.SDKOrientation;
import com.brilatra.sdk.open.SDKParams;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

public class SdkAdapter implements ISdkAdapter {
	/**
	 * Static so the static printThrowableInfo can log with it.
	 */
	private static String tag = ActivityAdapter.TAG;
	private boolean exitDialogEnabled = false;
	/**
	 * Kept so onExit can unregister the same receiver that init registered; each init call
	 * replaces it.
	 */
	SDKEventReceiver eventReceiver;

	public static SdkAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}
	/*
	 * 打印异常信息
	 */
	public static void printThrowableInfo(Throwable throwable) {
		Log.e(tag, "====printThrowableInfo begin====");
		// The stack trace is written into a string so it is logged as one entry between the begin
		// and end markers.
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		Log.e(tag, stringWriter.toString());
		Log.e(tag, "====printThrowableInfo end====");
	}
	
	@Override
	public void checkUpdate(Activity activity) {
		// 不需要
	}
	
	@Override
	public void exit(Activity activity) {
		Log.d(tag, "exit");
		try {
			// The exit result comes back as event 15 or 16 on the receiver.
			MLWSdk.defaultSdk().exit(activity, null);
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	public void exitFailed(String errorMsg) {
		Log.e(tag, "exit failed :"+errorMsg);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(errorMsg == null ? "" : errorMsg, "");
		}
	}

	public void exitFailed(Throwable throwable) {
		Log.e(tag, "exit failed");
		printThrowableInfo(throwable);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(throwable.getMessage(), "");
		}
	}

	public void exitSuccessed() {
		Log.d(tag, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	@Override
	public String getChannelSdkVersion() {
		return "1.2.1";
	}

	@Override
	public String getSdkSubVersion() {
		return "8";
	}

	@Override
	public void init(final Activity activity) {
		Log.d(tag, "init");
		try {
			// Each @Subscribe event number selects the handler for that channel event, and the
			// handlers forward to the adapter methods.
			eventReceiver = new SDKEventReceiver() {
				
				//初始化成功
				@Subscribe(event = 1)
				private void onInitSuccess() {
					initSuccessed();
				}
				//初始化失败
				@Subscribe(event = 2)
				private void onInitFailed(String message) {
					initFailed(message);
				}
				//支付取消
				@Subscribe(event = 8)
				private void onPayCanceled() {
					PayAdapter.getInstance().payCanceled();
				}
				//登录成功
				@Subscribe(event = 4)
				private void onLoginSuccess(String token) {
					// Only the token comes from the event; uid and user name are passed empty.
					UserAdapter.getInstance().loginSuccessed(activity, "", "", token);
				}
				//支付成功
				@Subscribe(event = 6)
				private void onPaySuccess() {
					PayAdapter.getInstance().paySuccessed();
				}
				//登录失败
				@Subscribe(event = 5)
				private void onLoginFailed(String message) {
					UserAdapter.getInstance().loginFailed("登录失败:" + message);
				}
				//支付失败
				@Subscribe(event = 7)
				private void onPayFailure() {
					// Failure and unknown results (events 7 and 9) both end as a payment failure,
					// told apart only by the message text.
					PayAdapter.getInstance().payFailed("SDKEventKey.ON_PAY_FAILURE");
				}
				//支付未知
				@Subscribe(event = 9)
				private void onPayUnknown() {
					PayAdapter.getInstance().payFailed("SDKEventKey.ON_PAY_UNKNOWN");
				}
				//登出
				@Subscribe(event = 13)
				private void onLogout() {
					// Logout success is reported first, which clears the stored user, then the
					// login screen opens again and the loggedOut flag set by UserAdapter.logout is
					// reset.
					UserAdapter.getInstance().logoutSuccessed();
					// 登出后重新进入登录界面
					UserAdapter.getInstance().login(activity);
					UserAdapter.getInstance().loggedOut = false;
				}
				//退出成功
				@Subscribe(event = 15)
				private void onExit() {
					exitSuccessed();
					// Unregistering after exit stops further events from reaching this receiver.
					MLWSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
				}
				//退出取消
				@Subscribe(event = 16)
				private void onExitCancel() {
					exitFailed("退出取消");
				}
			};
			// Registered before initSdk so the init result events 1 and 2 have a receiver.
			MLWSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
			
			GameParamInfo gpi = new GameParamInfo();
	        gpi.setAppId(AppConfig.getInstance().getConfigValue("app_id"));// 设置游戏在乐玩游戏中的游戏id
	        gpi.setAppKey(AppConfig.getInstance().getConfigValue("app_key"));// 设置appKey
	        // The config value is upper-cased, whatever the device's locale, to match the
	        // SDKOrientation constant name. An unknown or missing value throws and ends in initFailed.
	        gpi.setOrientation(SDKOrientation.valueOf(AppConfig.getInstance().getConfigValue("screenOrientation").toUpperCase(Locale.ROOT)));// 设置Activity的屏幕方向
	        
	        SDKParams sdkParams = new SDKParams();
	        sdkParams.put("gameParams", gpi);
	        // The outcome arrives as event 1 or 2; the catch handles only exceptions thrown while
	        // setting up.
	        MLWSdk.defaultSdk().initSdk(activity, sdkParams);
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}
	}

	public void initFailed(String errorMsg) {
		Log.e(tag, "init failed:"+errorMsg);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(errorMsg == null ? "" : errorMsg, "");
		}
	}

	public void initFailed(Throwable throwable) {
		Log.e(tag, "init failed");
		printThrowableInfo(throwable);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(throwable.getMessage(), "");
		}
	}

	public void initSuccessed() {
		Log.d(tag, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	@Override
	public boolean isShowExitDialog() {
		// Sets the flag and returns true on every call.
		exitDialogEnabled = true;
		return exitDialogEnabled;
	}

	private interface AdapterHolder {
		SdkAdapter INSTANCE = new SdkAdapter();
	}
}
