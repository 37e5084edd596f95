/* Stand-in for the channel SDK com.brilatra.sdk, a sign-in and payment service that no registry serves. */
package com.brilatra.sdk.event;

/**
 * Base type of the objects whose @Subscribe methods receive the SDK's events.
 */
public abstract class SDKEventReceiver {
}
