/*
 * Handles login, logout, account switching and role reporting between QuickSDK and the channel
 * SDK. login and logout call MLWSdk, and the channel's answers return through SdkAdapter's
 * receiver into loginSuccessed, loginFailed and logoutSuccessed. A successful login or switch
 * builds the UserInfo that getUserInfo returns and passes it to Connect.login with the matching
 * notifier, and logout success clears it. setGameRoleInfo saves the role in CheckGameRoleInfo,
 * where PayAdapter also reads it, then submits it to the channel.
 */
package com.quicksdk.apiadapter.brilatra;

import android.app.Activity;
import android.util.Log;

import com.brilatra.sdk.MLWSdk;
import com.brilatra.sdk.open.SDKParams;
import com.brilatra.sdk.open.UserExtraData;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {
	/**
	 * Null until a login or switch succeeds, and set back to null on logout success.
	 */
	private UserInfo userInfo = null;
	private String tag = ActivityAdapter.TAG;
	public boolean loginEnabled = true;// 可以进行登录
	/**
	 * Set true once the logout call returns without throwing; SdkAdapter's logout handler sets it
	 * false again after reopening login.
	 */
	public boolean loggedOut = false;// 是否已经登出
	/**
	 * One instance reused for every report, so each setGameRoleInfo overwrites its fields.
	 */
	UserExtraData extraData = new UserExtraData();

	public static UserAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	@Override
	public UserInfo getUserInfo(Activity context) {
		return userInfo;
	}

	@Override
	public void login(Activity activity) {
		Log.d(tag, "login");
		try {
			// The result arrives as event 4 or 5 on SdkAdapter's receiver.
			MLWSdk.defaultSdk().login(activity, null);
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}

	public void loginCanceled() {
		Log.d(tag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void loginFailed(String errorMsg) {
		Log.e(tag, "login failed content：" + errorMsg);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(errorMsg == null ? "" : errorMsg, "");
		}
	}

	public void loginFailed(Throwable throwable) {
		Log.e(tag, "login failed");
		SdkAdapter.printThrowableInfo(throwable);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(throwable.getMessage(), "");
		}
	}

	public void loginSuccessed(Activity activity, String uid, String userName, String token) {
		Log.d(tag, "login successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		// The login notifier is not called here; it is handed to Connect.login with the new user
		// info.
		Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
	}

	@Override
	public void logout(Activity activity) {
		Log.d(tag, "logout");
		try {
			MLWSdk.defaultSdk().logout(activity, null);
			// Only reached when the logout call did not throw.
			loggedOut = true;
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	public void logoutFailed(String errorMsg) {
		Log.e(tag, "logout failed content：" + errorMsg);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(errorMsg == null ? "" : errorMsg, "");
		}
	}

	public void logoutFailed(Throwable throwable) {
		Log.e(tag, "logout failed");
		SdkAdapter.printThrowableInfo(throwable);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(throwable.getMessage(), "");
		}
	}

	public void logoutSuccessed() {
		Log.d(tag, "logout successed");
		// Cleared before notifying, so a listener asking getUserInfo already gets null.
		this.userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	/*
	 * 上报用户信息，用于数据统计或者其他
	 */
	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isLogout) {
		Log.d(tag, "setGameRoleInfo");
		
		// Saved before the try, so later payments read this role even if the submit below fails.
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
		
		// A balance of 12.9 passes isNumeric, parses to 12.9 and is cast down to 12.
		try {
			// The role's balance; a missing or non-numeric one is sent as 0.
			extraData.setMoneyNum(PayAdapter.getInstance().isNumeric(CheckGameRoleInfo.getGameBalance())
					? (int) Double.parseDouble(CheckGameRoleInfo.getGameBalance()) : 0);
			extraData.setRoleID(CheckGameRoleInfo.getGameRoleID());
			extraData.setRoleName(CheckGameRoleInfo.getGameRoleName());
			extraData.setRoleLevel(CheckGameRoleInfo.getGameRoleLevel());
			// Current time in whole seconds.
			extraData.setRoleLevelUpTime(System.currentTimeMillis()/1000);
			extraData.setServerID(CheckGameRoleInfo.getServerID());
			extraData.setServerName(CheckGameRoleInfo.getServerName());
			extraData.setDataType(2);

			SDKParams sdkParams = new SDKParams();
			sdkParams.put("EXTRA_INFO", extraData);
			MLWSdk.defaultSdk().submitRoleData(activity, sdkParams);
		} catch (Exception e) {
			// Failures are only logged; no notifier hears about them.
			Log.e(tag, "setGameRoleInfo goto exception:" + e.getMessage());
			e.printStackTrace();
		}
	}

	// 用户取消切换账号
	public void switchAccountCanceled() {
		Log.d(tag, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

	// 切换账号失败
	public void switchAccountFailed(String errorMsg) {
		Log.e(tag, "switchAccount failed content：" + errorMsg);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK
					.getInstance()
					.getSwitchAccountNotifier()
					.onFailed(errorMsg == null ? "" : errorMsg,
							"");
		}
	}

	// 切换账号成功
	public void switchAccountSuccessed(Activity activity, String uid, String userName, String token) {
		Log.d(tag, "switchAccount successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		// Same flow as loginSuccessed, but with the switch-account notifier.
		Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
	}
	// 静态内部类的形式实现单例模式
	private interface AdapterHolder {
		/**
		 * The holder's field is created when AdapterHolder is first used, which getInstance
		 * triggers.
		 */
		UserAdapter INSTANCE = new UserAdapter();
	}
}
