/* Stand-in for the channel SDK com.brilatra.sdk, a sign-in and payment service that no registry serves. */
package com.brilatra.sdk.open;

public class GameParamInfo {
	private String appId;
	private String appKey;
	private SDKOrientation orientation;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setOrientation(SDKOrientation orientation) {
		this.orientation = orientation;
	}
}
