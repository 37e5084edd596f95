/* Stand-in for the host framework com.quicksdk, which no registry serves. */
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
	public static void reportError(Throwable throwable, ExNode node) {
		Log.e("ExCollector", node + ": " + throwable);
	}
}
