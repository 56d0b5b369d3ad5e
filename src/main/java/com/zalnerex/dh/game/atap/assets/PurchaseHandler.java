/*
 * Grants in-game rewards for a completed purchase and records it. When billingResult.a() returns
 * 0, a(...) calls purchase(), which switches on productId to give items and write a per-product
 * record to the shop table and the cached shop data, then adds that product's mileage and
 * userMoney amounts to the stored totals, records orderId and reports to callback. productId,
 * orderId and callback must be set before the result arrives; when a callback is present,
 * purchase() clears it and productId after reporting. Any exception inside purchase() is printed
 * and stops the remaining steps.
 */
package com.zalnerex.dh.game.atap.assets;

import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;

public class PurchaseHandler implements com.android.billingclient.api.g {
	/**
	 * Receives error() with the translated failure text or info() with the result text; set to
	 * null after info() so it serves one purchase.
	 */
	public Logger callback;
	/**
	 * Matched against the literal ids in purchase(); an id that matches no branch grants nothing
	 * but still runs the total and order updates with zero amounts.
	 */
	public String productId = "";
	/**
	 * Empty means no order number is recorded.
	 */
	public String orderId = "";
	/**
	 * purchase() also handles shoppack8 and shoppack10Bak, which are not in this list.
	 */
	public String[] productIds = new String[] {
		    "gem1","gem2","gem3","gem4","gem5","gem6"
		  , "shoppack0", "shoppack1", "shoppack2", "shoppack3", "shoppack4", "shoppack5", "shoppack6", "shoppack7", "shoppack9", "shoppack10"
		  , "growpack1","growpack2","growpack3"
		  , "shopevent1","shopevent2","shopevent3"
			 };

	@Override
	public void a(com.android.billingclient.api.e billingResult, String purchases) {
		// Any other code reports the translated "error.fail" text and grants nothing.
		if (billingResult.a() == 0) {
			purchase();
		} else {
			if (this.callback != null) {
				this.callback.error(UiHelper.translate("error.fail"));
			}
		}
	}

	public void purchase() {
		
		if (productId.length() == 0) {
			if (this.callback != null) {
				this.callback.error(UiHelper.translate("error.fail"));				
			}
		}

		try {

			int mileage = 0;
			int userMoney = 0;
			// Only the gem branches fill this; every other product reports an empty string to
			// callback.info().
			String result = "";
									
			// Gem products only add gems; the displayed text is set apart from the granted number,
			// so both have to change together.
			if (productId.equals("gem1")) {
				mileage = 6;
				userMoney = 3300;
				UiHelper.giveReward("gem", 1050);
				result = "1050";
			} else if (productId.equals("gem2")) {
				mileage = 10;
				userMoney = 5500;
				UiHelper.giveReward("gem", 1750);
				result = "1,750";
			} else if (productId.equals("gem3")) {
				mileage = 20;
				userMoney = 11000;
				UiHelper.giveReward("gem", 3500);
				result = "3,500";
			} else if (productId.equals("gem4")) {
				mileage = 60;
				userMoney = 33000;
				UiHelper.giveReward("gem", 12000);
				result = "12,000";
			} else if (productId.equals("gem5")) {
				mileage = 100;
				userMoney = 55000;
				UiHelper.giveReward("gem", 20000);
				result = "20,000";
			} else if (productId.equals("gem6")) {
				mileage = 220;
				userMoney = 110000;
				UiHelper.giveReward("gem", 45000);
				result = "45,000";
			} else if (productId.equals("shoppack0")) {
				mileage = 5;
				userMoney = 5500;
				// One-time packs store the flag "Y" both in the database and in the cached shop
				// data.
				GameDataStore.getInstance().insertShop(productId, "Y");
				GameDataStore.getInstance().putShopData(productId, "Y");
			} else if (productId.equals("shoppack1")) {
				mileage = 10;
				userMoney = 11000;
				UiHelper.giveReward("gem", 2000);
				GameDataStore.getInstance().insertShop(productId, "Y");
				GameDataStore.getInstance().putShopData(productId, "Y");
			} else if (productId.equals("shoppack2")) {
				mileage = 10;
				userMoney = 11000;
				UiHelper.giveReward("gem", 2000);
				GameDataStore.getInstance().insertShop(productId, "Y");
				GameDataStore.getInstance().putShopData(productId, "Y");
				// shoppack2 also calls showAd() on the ad manager when one exists.
				if (GameState.getInstance().getAdManager() != null) {
					GameState.getInstance().getAdManager().showAd();
				}
			} else if (productId.equals("shoppack3")) {
				mileage = 10;
				userMoney = 11000;
				UiHelper.giveReward("itemBox4", 4);
				UiHelper.giveReward("gem", 3000);
				UiHelper.giveReward("keyT", 15);
				UiHelper.giveReward("keyL", 15);
				// Repeatable packs keep a purchase count read by the encrypted id: stored "2"
				// becomes "3", and a missing record starts at "1". A non-numeric stored value
				// makes parseInt throw, ending purchase() after the rewards above were already
				// granted.
				String dbValue = GameDataStore.getInstance().selectById("shop", "buyData"
						, GameDataStore.getInstance().encryptValue("shoppack3"));
				
				if (dbValue.length() > 0) {
					dbValue = Integer.toString(Integer.parseInt(dbValue) + 1);
					GameDataStore.getInstance().updateById("shop", "buyData"
							, dbValue
							, GameDataStore.getInstance().encryptValue("shoppack3"));
					GameDataStore.getInstance().putShopData(productId, dbValue);
				} else {
					GameDataStore.getInstance().insertShop(productId, "1");
					GameDataStore.getInstance().putShopData(productId, "1");
				}
			} else if (productId.equals("shoppack4")) {
				mileage = 30;
				userMoney = 33000;
				UiHelper.giveReward("itemBox4", 12);
				UiHelper.giveReward("gem", 9000);
				UiHelper.giveReward("keyT", 45);
				UiHelper.giveReward("keyL", 45);
				String dbValue = GameDataStore.getInstance().selectById("shop", "buyData"
						, GameDataStore.getInstance().encryptValue("shoppack4"));
				
				if (dbValue.length() > 0) {
					dbValue = Integer.toString(Integer.parseInt(dbValue) + 1);
					GameDataStore.getInstance().updateById("shop", "buyData"
							, dbValue
							, GameDataStore.getInstance().encryptValue("shoppack4"));
					GameDataStore.getInstance().putShopData(productId, dbValue);
				} else {
					GameDataStore.getInstance().insertShop(productId, "1");
					GameDataStore.getInstance().putShopData(productId, "1");
				}
			} else if (productId.equals("shoppack5")) {
				mileage = 10;
				userMoney = 11000;
				UiHelper.giveReward("gem", 3000);
				UiHelper.giveReward("keyT", 20);
				UiHelper.giveReward("keyL", 20);
				UiHelper.giveReward("skillReset", 20);

				String dbValue = GameDataStore.getInstance().selectById("shop", "buyData"
						, GameDataStore.getInstance().encryptValue("shoppack5"));
				
				// Daily packs store what normalizeDate returns for the current time and the
				// "yyyy-MM-dd" pattern; an existing record is overwritten, otherwise one is
				// inserted, and the cache gets the same value either way.
				String dateValue = Long.toString(
						UiHelper.normalizeDate(
								GameState.getInstance().getCurrentTime(), "yyyy-MM-dd"
								)
						);
				
				if (dbValue.length() > 0) {
					GameDataStore.getInstance().updateById("shop", "buyData"
							, dateValue
							, GameDataStore.getInstance().encryptValue("shoppack5"));
				} else {
					GameDataStore.getInstance().insertShop(productId, dateValue);
				}
				GameDataStore.getInstance().putShopData(productId, dateValue);				
			} else if (productId.equals("shoppack6")) {
				mileage = 5;
				userMoney = 5500;
				UiHelper.giveReward("gem", 1500);
				UiHelper.giveReward("shopBoxKey", 100);
				UiHelper.giveReward("enhanceStone", 50000);
				
				String dbValue = GameDataStore.getInstance().selectById("shop", "buyData"
						, GameDataStore.getInstance().encryptValue("shoppack6"));
				
				String dateValue = Long.toString(
						UiHelper.normalizeDate(
								GameState.getInstance().getCurrentTime(), "yyyy-MM-dd"
								)
						);
				
				if (dbValue.length() > 0) {
					GameDataStore.getInstance().updateById("shop", "buyData"
							, dateValue
							, GameDataStore.getInstance().encryptValue("shoppack6"));
				} else {
					GameDataStore.getInstance().insertShop(productId, dateValue);
				}
				GameDataStore.getInstance().putShopData(productId, dateValue);									
			} else if (productId.equals("shoppack7")) {
				mileage = 10;
				userMoney = 11000;
				UiHelper.giveReward("gem", 2000);
				UiHelper.giveReward("keyT", 5);
				UiHelper.giveReward("keyL", 5);
				
				String dbValue = GameDataStore.getInstance().selectById("shop", "buyData"
						, GameDataStore.getInstance().encryptValue("shoppack7"));
				
				if (dbValue.length() > 0) {
					// shoppack7 and shoppack8 store "30" whether they update or insert.
					GameDataStore.getInstance().updateById("shop", "buyData", "30", 
							GameDataStore.getInstance().encryptValue("shoppack7"));
				} else {
					GameDataStore.getInstance().insertShop(productId, "30");
				}
				GameDataStore.getInstance().putShopData(productId, "30");	
			} else if (productId.equals("shoppack8")) {
				mileage = 50;
				userMoney = 55000;
				UiHelper.giveReward("itemBox4", 10);
				UiHelper.giveReward("gem", 15000);
				UiHelper.giveReward("shopBoxKey", 250);
				UiHelper.giveReward("enhanceStone", 100000);
				
				String dbValue = GameDataStore.getInstance().selectById("shop", "buyData"
						, GameDataStore.getInstance().encryptValue("shoppack8"));
				
				if (dbValue.length() > 0) {
					GameDataStore.getInstance().updateById("shop", "buyData", "30", 
							GameDataStore.getInstance().encryptValue("shoppack8"));
				} else {
					GameDataStore.getInstance().insertShop(productId, "30");
				}
				
				GameDataStore.getInstance().putShopData(productId, "30");	
			} else if (productId.equals("shoppack9")) {
				mileage = 3;
				userMoney = 3300;
				UiHelper.giveReward("gem", 1000);
				UiHelper.giveReward("keyT", 5);
				UiHelper.giveReward("keyL", 5);
				UiHelper.giveReward("skillReset", 10);
				String dbValue = GameDataStore.getInstance().selectById("shop", "buyData"
						, GameDataStore.getInstance().encryptValue("shoppack9"));
				
				if (dbValue.length() > 0) {
					dbValue = Integer.toString(Integer.parseInt(dbValue) + 1);
					GameDataStore.getInstance().updateById("shop", "buyData"
							, dbValue
							, GameDataStore.getInstance().encryptValue("shoppack9"));
					GameDataStore.getInstance().putShopData(productId, dbValue);
				} else {
					GameDataStore.getInstance().insertShop(productId, "1");
					GameDataStore.getInstance().putShopData(productId, "1");
				}
			} else if (productId.equals("shoppack10")) {
				mileage = 30;
				userMoney = 33000;
				UiHelper.giveReward("itemBox4", 10);
				UiHelper.giveReward("gem", 10000);
				UiHelper.giveReward("shopBoxKey", 200);
				UiHelper.giveReward("keyT", 35);
				UiHelper.giveReward("keyL", 35);
				String dbValue = GameDataStore.getInstance().selectById("shop", "buyData"
						, GameDataStore.getInstance().encryptValue("shoppack10"));
				

				String dateValue = Long.toString(
						UiHelper.normalizeDate(
								GameState.getInstance().getCurrentTime(), "yyyy-MM-dd"
								)
						);				
				
				if (dbValue.length() > 0) {
					GameDataStore.getInstance().updateById("shop", "buyData"
							, dateValue
							, GameDataStore.getInstance().encryptValue("shoppack10"));
				} else {
					GameDataStore.getInstance().insertShop(productId, dateValue);
				}
				GameDataStore.getInstance().putShopData(productId, dateValue);											
			} else if (productId.equals("shoppack10Bak")) {
				mileage = 30;
				userMoney = 33000;
				UiHelper.giveReward("itemBox4", 8);
				UiHelper.giveReward("gem", 10000);
				UiHelper.giveReward("shopBoxKey", 200);
				UiHelper.giveReward("enhanceStone", 100000);
				// the old variant shares the purchase record of shoppack10
				String dbValue = GameDataStore.getInstance().selectById("shop", "buyData"
						, GameDataStore.getInstance().encryptValue("shoppack10"));

				String dateValue = Long.toString(
						UiHelper.normalizeDate(
								GameState.getInstance().getCurrentTime(), "yyyy-MM-dd"
								)
						);

				if (dbValue.length() > 0) {
					GameDataStore.getInstance().updateById("shop", "buyData"
							, dateValue
							, GameDataStore.getInstance().encryptValue("shoppack10"));
				} else {
					GameDataStore.getInstance().insertShop(productId, dateValue);
				}
				GameDataStore.getInstance().putShopData(productId, dateValue);
			} else if (productId.equals("growpack1")) {
				mileage = 20;
				userMoney = 22000;
				// Growth packs grant nothing here; they only start a record at "0".
				GameDataStore.getInstance().insertShop(productId, "0");
				GameDataStore.getInstance().putShopData(productId, "0");			
			} else if (productId.equals("growpack2")) {
				mileage = 50;
				userMoney = 55000;
				GameDataStore.getInstance().insertShop(productId, "0");
				GameDataStore.getInstance().putShopData(productId, "0");
			} else if (productId.equals("growpack3")) {
				mileage = 50;
				userMoney = 55000;
				GameDataStore.getInstance().insertShop(productId, "0");
				GameDataStore.getInstance().putShopData(productId, "0");
			} else if (productId.equals("shopevent1")) {
				mileage = 1;
				userMoney = 1100;
				UiHelper.giveReward("gem", 400);
				UiHelper.giveReward("shopBoxKey", 50);
				GameDataStore.getInstance().insertShop(productId, "Y");
				GameDataStore.getInstance().putShopData(productId, "Y");
			} else if (productId.equals("shopevent2")) {
				mileage = 5;
				userMoney = 5500;
				UiHelper.giveReward("gem", 2000);
				UiHelper.giveReward("shopBoxKey", 50);
				UiHelper.giveReward("keyT", 10);
				UiHelper.giveReward("keyL", 10);
				GameDataStore.getInstance().insertShop(productId, "Y");
				GameDataStore.getInstance().putShopData(productId, "Y");
			} else if (productId.equals("shopevent3")) {
				mileage = 10;
				userMoney = 11000;
				UiHelper.giveReward("gem", 4000);
				UiHelper.giveReward("shopBoxKey", 150);
				UiHelper.giveReward("enhanceStone", 50000);
				UiHelper.giveReward("itemBox4", 2);
				GameDataStore.getInstance().insertShop(productId, "Y");
				GameDataStore.getInstance().putShopData(productId, "Y");
			}
			
			// The cached mileage has to be numeric: parseInt on an empty value throws and skips
			// every later step, including the callback.
			mileage = Integer.parseInt(
					GameDataStore.getInstance().getCachedValue("mileage")
							) + mileage;
			
			GameDataStore.getInstance().setIntValue("mileage", mileage);
			GameState.getInstance().refreshShop();
			
			// userMoney is read with a "0" fallback instead of failing; stored 5500 plus
			// shoppack0's 5500 gives 11000.
			userMoney = Integer.parseInt(
					GameDataStore.getInstance().getDecryptedOr("userMoney", "0")
					) + userMoney;
			
			GameDataStore.getInstance().setIntValue("userMoney", userMoney);

			
			  // The new orderId goes first, followed by only the first non-empty stored entry, so
			  // at most two ids are kept: stored "A,B" with orderId "C" becomes "C,A".
			  if (this.orderId.length() > 0) {
				  String userOrderNo =
				  GameDataStore.getInstance().getCachedValue("userOrderNo");
				  
				  if (userOrderNo.length() == 0 ) {
					  userOrderNo = this.orderId; } else { String[] parts =
					  userOrderNo.split(","); String resultValue = this.orderId;
					  for(int i = 0; i < parts.length; i++) { String part =
					  parts[i]; if (part.length() > 0) { resultValue = resultValue + "," + part;
					  break; } } userOrderNo = resultValue; }
					  GameDataStore.getInstance().updateMaster("userOrderNo", userOrderNo); 
			  }
			 			 
			// callback and productId are reset only here, so without a callback productId stays
			// set after the grant.
			if (this.callback != null) {
				this.callback.info(result);
				this.callback = null;
				this.productId = "";				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
