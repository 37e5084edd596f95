/*
 * Turns a pay request from the aggregation layer into a channel payment: pay stores the order and
 * role, builds a PayInfo from them and hands it to MLWSdk. The outcome returns through
 * SdkAdapter's event receiver, which calls payCanceled, paySuccessed or payFailed, and these
 * forward it to QuickSDK's pay notifier. The stored orderInfo and orderId are the state these
 * steps share, so each result reports whatever order pay stored last.
 */
package com.quicksdk.apiadapter.brilatra;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.brilatra.sdk.MLWSdk;
import com.brilatra.sdk.open.PayInfo;
import com.brilatra.sdk.open.SDKParams;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.util.regex.Pattern;

public class PayAdapter implements IPayAdapter {
	/**
	 * Read without a null check by payCanceled, paySuccessed and payFailed(Throwable), which
	 * therefore rely on pay having stored an order.
	 */
	private OrderInfo orderInfo;
	private String orderId;
	private String tag = ActivityAdapter.TAG;

	public static PayAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	@Override
	public void charge(Activity activity, OrderInfo orderInfo,
			GameRoleInfo gameRoleInfo) {
		// 不需要CP实现
	}

	public String getCallbackURL() {
		StringBuilder callBackURL = new StringBuilder();
		callBackURL.append("http://callback.sdk.quicksdk.net/callback/");
		callBackURL.append(AppConfig.getInstance().getChannelType());
		callBackURL.append("/");
		callBackURL.append(AppConfig.getInstance().getProductCode());
		return callBackURL.toString();
	}

	public String getGoodsDes() {
		int goodNum = orderInfo.getCount();
		// For count 1 and name Gold this gives Gold; for count 10 it gives 10Gold.
		return (goodNum == 1 ? "" : goodNum)+orderInfo.getGoodsName();
	}

	public String getOrderId() {
		// An empty or null channel order id falls back to the CP order id.
		return TextUtils.isEmpty(orderId) ? orderInfo.getCpOrderID()
				: orderId;
	}

	@Override
	public String getPayParams() {
		return null;
	}

	/**
	 * @param str 验证的字符串
	 * @return 是否为数字
	 */
	public boolean isNumeric(String str) {
		// Accepts digits with an optional decimal part: 12 and 12.50 match, while -3, .5 and the
		// empty string do not; a null str throws from matcher.
		Pattern pattern = Pattern.compile("^\\d+(\\.\\d+)?$");// 匹配的模式
		return pattern.matcher(str).matches();
	}
	/*
	 * QuickSDK请求CP生产订单号后，获得支付参数，回调这里
	 * 
	 * CP游戏客户端去发起支付流程
	 */
	@Override
	public void pay(final Activity activity, String orderId, String payParams, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {

		Log.d(tag, "pay");
		
		// check the orderInfo
		if (orderInfo == null) {
			Log.e(tag, "pay orderInfo is null error, return");
			payFailed("没有订单信息");
			return;
		}
		// Stored before building the PayInfo, because getOrderId and getGoodsDes read these
		// fields.
		this.orderId = orderId;
		this.orderInfo = orderInfo;
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
		try {
			PayInfo info = new PayInfo();
			info.setBuyNum(1);// 购买数量
			info.setOrderID(getOrderId());// 订单号
			// A balance that fails isNumeric is only logged and left unset; the payment still goes
			// ahead.
			if (isNumeric(CheckGameRoleInfo.getGameBalance())) {
				info.setCoinNum(Integer.valueOf(CheckGameRoleInfo.getGameBalance()));// 游戏币余额
			} else {
				Log.e(tag, "非法的参数：GameBalance="+CheckGameRoleInfo.getGameBalance());
			}
			
			info.setExtension(""+System.currentTimeMillis());// 扩展参数
			// The amount in yuan is sent as an int in cents, for example 6.0 becomes 600; rounded,
			// since 19.99 * 100 is 1998.99... in a double.
			info.setPrice((int) Math.round(orderInfo.getAmount() * 100));// 价格
			info.setProductId(orderInfo.getGoodsID());// 道具ID
			info.setProductName(orderInfo.getGoodsName());// 道具名称
			info.setProductDesc(getGoodsDes());// 道具描述
			info.setRoleId(CheckGameRoleInfo.getGameRoleID());// 角色ID
			// A role level that is not an integer makes valueOf throw, which ends in the catch
			// below and payFailed.
			info.setRoleLevel(Integer.valueOf(CheckGameRoleInfo
					.getGameRoleLevel()));// 角色等级
			info.setRoleName(CheckGameRoleInfo.getGameRoleName());// 角色名
			info.setServerId(CheckGameRoleInfo.getServerID());// 服务器ID
			info.setServerName(CheckGameRoleInfo.getServerName());// 服务器名
			info.setVip(CheckGameRoleInfo.getVipLevel());// 角色vip
			info.setPayNotifyUrl(getCallbackURL());// 支付回调URL
			SDKParams params = new SDKParams();
			params.put("PAY_INFO", info);
			// The result is not returned here; it reaches this class through SdkAdapter's event
			// receiver.
			MLWSdk.defaultSdk().pay(activity, params);
		} catch (Exception e) {
			// Any exception while building or sending is reported under the pay node, then sent to
			// the notifier as a failure carrying its message.
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}
	}

	// 用户取消支付
	public void payCanceled() {
		Log.d(tag, "pay canceled");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onCancel(orderInfo.getCpOrderID());
		}
	}

	// 支付失败
	public void payFailed(String errorMsg) {
		Log.e(tag, "pay failed: " + errorMsg);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance()
					.getPayNotifier()
					.onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(),
							errorMsg == null ? "" : errorMsg, "");
		}
	}

	/**
	 * 支付失败
	 * 
	 * @param throwable
	 *            错误信息
	 */
	public void payFailed(Throwable throwable) {
		Log.e(tag, "pay failed");
		SdkAdapter.printThrowableInfo(throwable);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK
					.getInstance()
					.getPayNotifier()
					.onFailed(orderInfo.getCpOrderID(), throwable.getMessage(),
							"");
		}

	}

	// 支付完成，支付成功
	public void paySuccessed() {
		Log.d(tag, "pay success");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onSuccess(orderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		}
	}

	private interface AdapterHolder {
		PayAdapter INSTANCE = new PayAdapter();
	}
}
