/*
 * Contract for buying a product, reading its price and checking ad removal.
 */
package com.ixroria.gotquiz.utilities;

public interface InAppBilling {
	void purchaseItem(String productId);
	
	String getItemPrice(String item);
	
	boolean hasAdsDisabled();
}
