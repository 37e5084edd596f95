/*
 * Builds each notifier as a java.lang.reflect.Proxy whose handler turns every call into one line
 * of text for the sink, so tests need no hand-written notifier classes. install replaces all six
 * notifiers on the QuickSDK instance, so only the latest sink gets callbacks.
 */
package com.quicksdk.apiadapter.brilatra;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Hands the game's six notifiers to QuickSDK, as the host does; each callback goes to the sink as
 * text, such as "pay.onFailed [cp1, message, ]".
 */
final class Notifiers {

	static void install(Consumer<String> sink) {
		QuickSDK sdk = QuickSDK.getInstance();
		sdk.setInitNotifier(notifier(InitNotifier.class, "init", sink));
		sdk.setLoginNotifier(notifier(LoginNotifier.class, "login", sink));
		sdk.setLogoutNotifier(notifier(LogoutNotifier.class, "logout", sink));
		sdk.setPayNotifier(notifier(PayNotifier.class, "pay", sink));
		sdk.setExitNotifier(notifier(ExitNotifier.class, "exit", sink));
		sdk.setSwitchAccountNotifier(notifier(SwitchAccountNotifier.class, "switch", sink));
	}

	static String text(UserInfo user) {
		// Shows a user by uid and token only. null gives "no user", which is what getUserInfo
		// returns after a logout.
		return user == null ? "no user" : "user uid=" + user.getUID() + " token=" + user.getToken();
	}

	private static <T> T notifier(Class<T> type, String name, Consumer<String> sink) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			// toString, equals and hashCode run on the name string, so a notifier prints as its
			// name and these calls aren't recorded as callbacks.
			if (method.getDeclaringClass() == Object.class) {
				return method.invoke(name, args);
			}
			List<String> values = new ArrayList<>();
			// args is null for methods with no parameters; those print as name.method with nothing
			// after, e.g. exit.onSuccess.
			for (Object arg : args == null ? new Object[0] : args) {
				// List.toString joins the values, so onFailed("cp1", "message", "") prints as
				// [cp1, message, ].
				values.add(arg instanceof UserInfo ? text((UserInfo) arg) : String.valueOf(arg));
			}
			sink.accept(name + "." + method.getName() + (values.isEmpty() ? "" : " " + values));
			return null;
		}));
	}
}
