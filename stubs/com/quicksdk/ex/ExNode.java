/* Stand-in for the host framework com.quicksdk, which no registry serves. */
package com.quicksdk.ex;

public enum ExNode {
	INIT, LOGIN, LOGOUT, PAY, EXIT
}
