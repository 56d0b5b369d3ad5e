package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing's Purchase: a bought product, known by its token until consumed. */
public class Purchase {
	private final String productId, token;

	Purchase (String productId, String token) {
		this.productId = productId;
		this.token = token;
	}

	public List<String> getProducts () {
		return List.of(productId);
	}

	public String getPurchaseToken () {
		return token;
	}
}
