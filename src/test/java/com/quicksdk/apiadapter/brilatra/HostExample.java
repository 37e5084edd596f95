/*
 * Runs one game session in order (init, login, role report, pay, logout, exit), then takes the
 * net-state tip view through loading, error, reload and dismiss, printing a header for each step.
 * Each step calls idle() so that the answers MLWSdk posts to the main looper print under that
 * step. ShadowLog.stream sends the SDK's own log lines, such as the pay and submitRoleData lines,
 * to standard output between them.
 */
package com.quicksdk.apiadapter.brilatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brilatra.sdk.ui.view.UserCenterNetStateTipView;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host framework's part for a game, under Robolectric as Android's host, and
 * prints each notifier callback and the tip view's states. Run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Notifiers.install(call -> System.out.println(">> " + call));

		step("init");
		SdkAdapter.getInstance().init(activity);
		idle();

		step("login");
		UserAdapter.getInstance().login(activity);
		idle();
		System.out.println(">> getUserInfo: " + Notifiers.text(UserAdapter.getInstance().getUserInfo(activity)));

		step("role report");
		GameRoleInfo role = new GameRoleInfo();
		role.setServerID("1");
		role.setServerName("S1");
		role.setGameRoleID("r100");
		role.setGameRoleName("Hero");
		role.setGameRoleLevel("12");
		role.setGameBalance("300");
		role.setVipLevel("2");
		UserAdapter.getInstance().setGameRoleInfo(activity, role, false);
		idle();

		step("pay");
		OrderInfo order = new OrderInfo();
		order.setCpOrderID("cp-0001");
		order.setGoodsID("gem60");
		order.setGoodsName("Gem");
		order.setCount(60);
		order.setAmount(6.0);
		order.setExtrasParams("extras");
		// The empty orderId makes the adapter send cp-0001, as the adapter tests show for an empty
		// id. Amount 6.0 goes as price 600, and balance 300 as coinNum.
		PayAdapter.getInstance().pay(activity, "", "", order, role);
		idle();

		step("logout");
		// Besides logout.onSuccess, idle also runs the new login that logout starts, so a second
		// login.onSuccess is printed here.
		UserAdapter.getInstance().logout(activity);
		idle();

		step("exit");
		// exit also unregisters the adapter's receiver, so later SDK events reach no notifier.
		SdkAdapter.getInstance().exit(activity);
		idle();

		step("tip view");
		UserCenterNetStateTipView tip = new UserCenterNetStateTipView(activity);
		activity.setContentView(tip);
		tip.setOnFirstButtonClickListener(v -> {
			System.out.println(">> reload pressed");
			// Reload shows the spinner again while the tip keeps its space but is not drawn.
			tip.showLoadingHidden();
		});
		tip.showLoading();
		print("showLoading", tip);
		tip.showNetErrorMessage("请求超时");
		print("showNetErrorMessage", tip);
		// Child 1 is the first button, added after the text in initViews, so this click runs the
		// listener set above.
		tip.getChildAt(1).performClick();
		print("reload", tip);
		tip.dismissLoading();
		print("dismissLoading", tip);
	}

	private static void step(String name) {
		System.out.println("== " + name);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void print(String after, UserCenterNetStateTipView tip) {
		// Any value other than VISIBLE or INVISIBLE prints as GONE.
		String visibility = tip.getVisibility() == View.VISIBLE ? "VISIBLE"
				: tip.getVisibility() == View.INVISIBLE ? "INVISIBLE" : "GONE";
		// The most recent dialog Robolectric saw. It is null before any dialog is shown, and that
		// prints as hidden.
		Dialog spinner = ShadowDialog.getLatestDialog();
		System.out.println(">> after " + after + ": tip \"" + ((TextView) tip.getChildAt(0)).getText() + "\" "
				+ visibility + ", spinner " + (spinner != null && spinner.isShowing() ? "showing" : "hidden"));
	}
}
