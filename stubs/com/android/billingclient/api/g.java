package com.android.billingclient.api;

/** Stand-in for Google Play Billing's ConsumeResponseListener (obfuscated name com.android.billingclient.api.g). */
public interface g {
	/** onConsumeResponse: the result of consuming the purchase with this token. */
	void a (e billingResult, String purchaseToken);
}
