package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import android.app.Activity;

/** Stand-in for Google Play Billing's BillingClient, reduced to a plain API. There is no store behind it, so it answers
 * "unpaid": a purchase flow ends as cancelled by the user, nothing is ever owned, and
 * consuming any token fails. Every answer comes at once, through the listeners. */
public class BillingClient {
	/** Response codes (BillingResponseCode). */
	public static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;

	/** TEST ONLY: when true, purchase flows succeed as if paid. Only test code may set it; the app never does. */
	public static boolean testPaid;

	/** Stand-in for PurchasesUpdatedListener: the outcome of a purchase flow. */
	public interface PurchasesUpdatedListener {
		void onPurchasesUpdated (e result, List<Purchase> purchases);
	}

	private final PurchasesUpdatedListener listener;
	/** Bought and not yet consumed. */
	private final List<Purchase> owned = new ArrayList<>();

	public BillingClient (PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	/** Shows the purchase screen for the product; the outcome goes to the PurchasesUpdatedListener. */
	public e launchBillingFlow (Activity activity, String productId) {
		if (testPaid) {
			Purchase p = new Purchase(productId, UUID.randomUUID().toString());
			owned.add(p);
			listener.onPurchasesUpdated(new e(OK), List.of(p));
		} else
			listener.onPurchasesUpdated(new e(USER_CANCELED), null);
		return new e(OK);
	}

	/** Consumes the purchase with the token, so that it can be bought again; fails for a token it never issued. */
	public void consumeAsync (String purchaseToken, g consumeListener) {
		boolean had = owned.removeIf(p -> p.getPurchaseToken().equals(purchaseToken));
		consumeListener.a(new e(had ? OK : ITEM_NOT_OWNED), purchaseToken);
	}
}
