/*
 * Stand-in for the channel SDK com.brilatra.sdk, a sign-in and payment service that no registry
 * serves. It shows no screens: each call answers with the event that the real SDK sends, and pay
 * always answers unpaid.
 */
package com.brilatra.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.brilatra.sdk.event.SDKEventReceiver;
import com.brilatra.sdk.event.Subscribe;
import com.brilatra.sdk.open.GameParamInfo;
import com.brilatra.sdk.open.PayInfo;
import com.brilatra.sdk.open.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class MLWSdk {
	private static final String TAG = "MLWSdk";
	private static final MLWSdk INSTANCE = new MLWSdk();
	private final List<SDKEventReceiver> receivers = new ArrayList<>();
	private boolean initialized = false;

	public static MLWSdk defaultSdk() {
		return INSTANCE;
	}

	public synchronized void registerSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public synchronized void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	/**
	 * Sends event to each registered receiver's methods marked @Subscribe(event = event), later on
	 * the main thread, with as many of args as each method takes.
	 */
	public void sendEvent(final int event, final Object... args) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<SDKEventReceiver> copy;
				synchronized (MLWSdk.this) {
					copy = new ArrayList<>(receivers);
				}
				for (SDKEventReceiver receiver : copy) {
					for (Method method : receiver.getClass().getDeclaredMethods()) {
						Subscribe subscribe = method.getAnnotation(Subscribe.class);
						if (subscribe != null && subscribe.event() == event) {
							try {
								method.setAccessible(true);
								method.invoke(receiver, Arrays.copyOf(args, method.getParameterTypes().length));
							} catch (ReflectiveOperationException e) {
								throw new IllegalStateException("event " + event + " not delivered", e);
							}
						}
					}
				}
			}
		});
	}

	public void initSdk(Activity activity, SDKParams params) {
		GameParamInfo gameParams = (GameParamInfo) params.get("gameParams");
		initialized = gameParams != null && !TextUtils.isEmpty(gameParams.getAppId())
				&& !TextUtils.isEmpty(gameParams.getAppKey());
		if (initialized) {
			sendEvent(1);
		} else {
			sendEvent(2, gameParams == null ? "gameParams missing" : "appId or appKey missing");
		}
	}

	private void checkInitialized() {
		if (!initialized) {
			throw new IllegalStateException("SDK not initialized");
		}
	}

	public void login(Activity activity, SDKParams params) {
		checkInitialized();
		sendEvent(4, UUID.randomUUID().toString());
	}

	public void logout(Activity activity, SDKParams params) {
		checkInitialized();
		sendEvent(13);
	}

	public void exit(Activity activity, SDKParams params) {
		checkInitialized();
		sendEvent(15);
	}

	public void pay(Activity activity, SDKParams params) {
		checkInitialized();
		PayInfo info = (PayInfo) params.get("PAY_INFO");
		Log.d(TAG, "pay order=" + info.getOrderID() + " price=" + info.getPrice() + " coinNum=" + info.getCoinNum()
				+ " product=" + info.getProductName());
		sendEvent(7);
	}

	public void submitRoleData(Activity activity, SDKParams params) {
		checkInitialized();
		Log.d(TAG, "submitRoleData " + params.get("EXTRA_INFO"));
	}
}
