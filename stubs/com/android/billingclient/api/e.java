package com.android.billingclient.api;

/** Stand-in for Google Play Billing's BillingResult (obfuscated name com.android.billingclient.api.e): the response
 * code of a billing call, one of BillingClient's codes (0 = OK). */
public class e {
	private final int code;

	public e (int responseCode) {
		code = responseCode;
	}

	/** getResponseCode */
	public int a () {
		return code;
	}
}
