package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing's Purchase: a bought product, known by its token until consumed, with its order id. */
public class Purchase {
	private final String productId, token;

	Purchase (String productId, String token) {
		this.productId = productId;
		this.token = token;
	}

	/** The order id, in Google Play's "GPA." form. */
	public String getOrderId () {
		return "GPA." + token.substring(0, 8);
	}

	public List<String> getProducts () {
		return List.of(productId);
	}

	public String getPurchaseToken () {
		return token;
	}
}
