/* Stand-in for the channel SDK com.brilatra.sdk, a sign-in and payment service that no registry serves. */
package com.brilatra.sdk.open;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
