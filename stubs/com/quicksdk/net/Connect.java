/*
 * Stand-in for the host framework com.quicksdk, which no registry serves. The real one checks the
 * user with the host's login server; this one only checks that a token came.
 */
package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

public class Connect {
	private static final Connect INSTANCE = new Connect();

	public static Connect getInstance() {
		return INSTANCE;
	}

	public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
		if (notifier == null) {
			return;
		}
		if (TextUtils.isEmpty(userInfo.getToken())) {
			notifier.onFailed("token is empty", "");
		} else {
			notifier.onSuccess(userInfo);
		}
	}
}
