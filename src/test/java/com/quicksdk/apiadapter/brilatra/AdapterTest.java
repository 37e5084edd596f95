/*
 * Drives the three brilatra adapters end to end against MLWSdk under Robolectric, collecting every
 * QuickSDK notifier callback as text in calls. MLWSdk posts its answers to the main looper, so
 * each test calls idle() before reading calls, and entries follow the order in which events were
 * posted. MLWSdk and the adapters are shared instances, so setUp installs fresh notifiers and
 * tearDown unregisters the adapter's receiver. Otherwise a receiver left over from an earlier test
 * would get the same events and add a second callback.
 */
package com.quicksdk.apiadapter.brilatra;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brilatra.sdk.MLWSdk;
import com.brilatra.sdk.open.SDKParams;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
	/**
	 * Callbacks as Notifiers formats them, such as "exit.onFailed [退出取消, ]". The list is cleared
	 * after setup steps, so the asserts see only the step being tested.
	 */
	private final List<String> calls = new ArrayList<>();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Notifiers.install(calls::add);
	}

	@After
	public void tearDown() {
		MLWSdk.defaultSdk().unregisterSDKEventReceiver(SdkAdapter.getInstance().eventReceiver);
	}

	/**
	 * Runs every task queued on the main looper, including tasks queued while it runs, so all
	 * posted SDK answers arrive before the next assert.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Brings the adapters to a logged-in state and then empties calls, so a test's asserts start
	 * from nothing.
	 */
	private void initAndLogin() {
		SdkAdapter.getInstance().init(activity);
		UserAdapter.getInstance().login(activity);
		idle();
		calls.clear();
	}

	private static GameRoleInfo role(String level, String balance) {
		GameRoleInfo role = new GameRoleInfo();
		role.setGameRoleID("r1");
		role.setGameRoleName("Hero");
		role.setGameRoleLevel(level);
		role.setGameBalance(balance);
		role.setServerID("s1");
		return role;
	}

	/**
	 * The pay tests expect amount 19.99 to reach the SDK as price 1999, whatever the count.
	 */
	private static OrderInfo order(int count) {
		OrderInfo order = new OrderInfo();
		order.setCpOrderID("cp1");
		order.setGoodsID("g1");
		order.setGoodsName("Gem");
		order.setCount(count);
		order.setAmount(19.99);
		order.setExtrasParams("ext");
		return order;
	}

	/**
	 * Messages MLWSdk logged under its own tag; the last one is the latest pay or submitRoleData
	 * line.
	 */
	private static List<String> sdkLog() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MLWSdk")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void initReportsSuccessWhenTheSdkAnswers() {
		Locale locale = Locale.getDefault();
		// Under tr-TR, toUpperCase without a locale turns the i in portrait into a dotted capital
		// I, which matches no SDKOrientation constant. Init still succeeding shows that the
		// orientation name is converted independently of the default locale.
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			SdkAdapter.getInstance().init(activity);
		} finally {
			Locale.setDefault(locale);
		}
		// Nothing has arrived yet: the success is posted, and it reaches the notifier only at
		// idle.
		assertEquals(Collections.emptyList(), calls);
		idle();
		assertEquals(asList("init.onSuccess"), calls);
	}

	@Test
	public void initFailuresAndCallsBeforeInitReachOnFailed() throws Exception {
		// Reads AppConfig's private Properties by reflection so that init sees an orientation with
		// no SDKOrientation constant. The finally block puts portrait back so later tests still
		// initialize.
		Field field = AppConfig.class.getDeclaredField("config");
		field.setAccessible(true);
		Properties config = (Properties) field.get(AppConfig.getInstance());
		config.setProperty("screenOrientation", "sideways");
		try {
			SdkAdapter.getInstance().init(activity);
		} finally {
			config.setProperty("screenOrientation", "portrait");
		}
		// Empty SDKParams make MLWSdk set initialized to false and post event 2 with "gameParams
		// missing", so the calls below fail whatever earlier tests left behind.
		MLWSdk.defaultSdk().initSdk(activity, new SDKParams());
		UserAdapter.getInstance().login(activity);
		UserAdapter.getInstance().logout(activity);
		PayAdapter.getInstance().pay(activity, "sdk1", "", order(1), role("1", "0"));
		SdkAdapter.getInstance().exit(activity);
		idle();
		// The four "SDK not initialized" failures come before the gameParams failure, which waits
		// in the looper until idle. Each onFailed shows as [message, ], or for pay as [cpOrderID,
		// message, ].
		assertEquals(asList("init.onFailed [No enum constant com.brilatra.sdk.open.SDKOrientation.SIDEWAYS, ]",
				"login.onFailed [SDK not initialized, ]", "logout.onFailed [SDK not initialized, ]",
				"pay.onFailed [cp1, SDK not initialized, ]", "exit.onFailed [SDK not initialized, ]",
				"init.onFailed [gameParams missing, ]"), calls);
		// A logout that fails must not leave the loggedOut flag set.
		assertFalse(UserAdapter.getInstance().loggedOut);
	}

	@Test
	public void loginPassesTheTokenOnAndEvent5Fails() {
		SdkAdapter.getInstance().init(activity);
		idle();
		calls.clear();
		UserAdapter.getInstance().login(activity);
		idle();
		// MLWSdk sends a random UUID as the token with event 4, and the user arrives with an empty
		// uid.
		String token = UserAdapter.getInstance().getUserInfo(activity).getToken();
		assertFalse(token.isEmpty());
		assertEquals(asList("login.onSuccess [user uid= token=" + token + "]"), calls);

		// Event 5 with a message becomes login.onFailed, with 登录失败: put in front of the message.
		// The assert reads calls.get(1) because the login success is entry 0.
		MLWSdk.defaultSdk().sendEvent(5, "网络错误");
		idle();
		assertEquals("login.onFailed [登录失败:网络错误, ]", calls.get(1));
	}

	@Test
	public void logoutClearsTheUserThenLogsInAgain() {
		initAndLogin();
		UserAdapter.getInstance().logout(activity);
		// loggedOut is set at once. runOneTask then runs only the logout event, so the state
		// between the logout and the next login can be checked.
		assertTrue(UserAdapter.getInstance().loggedOut);
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(asList("logout.onSuccess"), calls);
		assertNull(UserAdapter.getInstance().getUserInfo(activity));
		assertFalse(UserAdapter.getInstance().loggedOut);
		// The rest of the queue holds a new login, started by the logout handling, so a login
		// success for the new user follows as the second callback.
		idle();
		assertEquals(2, calls.size());
		assertEquals("login.onSuccess [" + Notifiers.text(UserAdapter.getInstance().getUserInfo(activity)) + "]",
				calls.get(1));
	}

	@Test
	public void roleReportStoresTheRoleAndSubmitsIt() {
		initAndLogin();
		// Level "12" and balance "300" reach the SDK as roleLevel=12 and moneyNum=300 in a
		// dataType=2 submit, and the role is stored in CheckGameRoleInfo.
		UserAdapter.getInstance().setGameRoleInfo(activity, role("12", "300"), false);
		assertEquals("12", CheckGameRoleInfo.getGameRoleLevel());
		String submitted = sdkLog().get(sdkLog().size() - 1);
		// Both asserts skip the middle of the line, roleLevelUpTime, whose value this test doesn't
		// fix. serverName is empty because role() sets none.
		assertTrue(submitted, submitted.startsWith("submitRoleData dataType=2 roleID=r1 roleName=Hero roleLevel=12 "));
		assertTrue(submitted, submitted.endsWith(" serverID=s1 serverName= moneyNum=300"));
	}

	@Test
	public void paySendsTheOrderAndEachAnswerReachesThePayNotifier() {
		initAndLogin();
		PayAdapter.getInstance().pay(activity, "sdk1", "", order(10), role("12", "300"));
		idle();
		// price is the amount in hundredths: 19.99 gives 1999 even with count 10. coinNum is the
		// balance, and the given order id sdk1 is used.
		assertEquals("pay order=sdk1 price=1999 coinNum=300 product=Gem", sdkLog().get(sdkLog().size() - 1));
		// These are posted after the event 7 that pay already delivered at idle. The four pay
		// callbacks below come one per event, in the order 7, 6, 8, 9.
		for (int event : new int[] {6, 8, 9}) {
			MLWSdk.defaultSdk().sendEvent(event);
		}
		idle();
		assertEquals(asList("pay.onFailed [cp1, SDKEventKey.ON_PAY_FAILURE, ]", "pay.onSuccess [sdk1, cp1, ext]",
				"pay.onCancel [cp1]", "pay.onFailed [cp1, SDKEventKey.ON_PAY_UNKNOWN, ]"), calls);
	}

	@Test
	public void payOrderValuesFollowTheOrder() {
		initAndLogin();
		PayAdapter adapter = PayAdapter.getInstance();
		// An empty orderId falls back to cpOrderID. Balance "abc" is not numeric, so coinNum is
		// null rather than causing a failure.
		adapter.pay(activity, "", "", order(1), role("12", "abc"));
		assertEquals("pay order=cp1 price=1999 coinNum=null product=Gem", sdkLog().get(sdkLog().size() - 1));
		assertEquals("cp1", adapter.getOrderId());
		assertEquals("Gem", adapter.getGoodsDes());
		// A null role still pays. Count 1 gives the goods description Gem, and count 10 gives
		// 10Gem.
		adapter.pay(activity, "sdk1", "", order(10), null);
		assertEquals("sdk1", adapter.getOrderId());
		assertEquals("10Gem", adapter.getGoodsDes());
		assertEquals("http://callback.sdk.quicksdk.net/callback/214/example_product", adapter.getCallbackURL());
	}

	@Test
	public void payWithoutOrderOrWithABadRoleLevelFails() {
		initAndLogin();
		int logged = sdkLog().size();
		// A role level that is not an integer fails with NumberFormatException's message before
		// anything reaches the SDK. The null order fails with 没有订单信息 and still names cp1, the
		// cpOrderID kept from the pay before it.
		PayAdapter.getInstance().pay(activity, "sdk1", "", order(1), role("high", "300"));
		PayAdapter.getInstance().pay(activity, "sdk2", "", null, null);
		assertEquals(asList("pay.onFailed [cp1, For input string: \"high\", ]", "pay.onFailed [cp1, 没有订单信息, ]"),
				calls);
		// Neither call logged a pay line.
		assertEquals(logged, sdkLog().size());
	}

	@Test
	public void isNumericTakesDigitsWithAnOptionalFraction() {
		PayAdapter adapter = PayAdapter.getInstance();
		// Digits with an optional fraction part pass. An empty string, a leading sign or a leading
		// dot fail.
		assertTrue(adapter.isNumeric("12"));
		assertTrue(adapter.isNumeric("12.5"));
		assertFalse(adapter.isNumeric(""));
		assertFalse(adapter.isNumeric("-1"));
		assertFalse(adapter.isNumeric(".5"));
	}

	@Test
	public void exitCancelFailsAndExitUnregistersTheReceiver() {
		initAndLogin();
		// Event 16 is reported as exit.onFailed with 退出取消.
		MLWSdk.defaultSdk().sendEvent(16);
		idle();
		SdkAdapter.getInstance().exit(activity);
		idle();
		// After exit the receiver is unregistered, so this init event produces no init.onSuccess.
		MLWSdk.defaultSdk().sendEvent(1);
		idle();
		assertEquals(asList("exit.onFailed [退出取消, ]", "exit.onSuccess"), calls);
	}

	@Test
	public void switchAccountResultsReachTheSwitchNotifier() {
		UserAdapter adapter = UserAdapter.getInstance();
		// Switch results reach the switch notifier directly, with no init and no idle. A success
		// replaces the stored user, and a null failure message shows as empty.
		adapter.switchAccountSuccessed(activity, "u2", "Second", "t2");
		adapter.switchAccountFailed(null);
		adapter.switchAccountCanceled();
		assertEquals(asList("switch.onSuccess [user uid=u2 token=t2]", "switch.onFailed [, ]", "switch.onCancel"), calls);
		assertEquals("u2", adapter.getUserInfo(activity).getUID());
	}
}
