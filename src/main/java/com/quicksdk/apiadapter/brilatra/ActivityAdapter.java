/*
 * Has no behaviour of its own, only one shared constant.
 */
package com.quicksdk.apiadapter.brilatra;

public class ActivityAdapter {
	/**
	 * The log tag that the adapters share.
	 */
	public static final String TAG = "channel.brilatra";
}
