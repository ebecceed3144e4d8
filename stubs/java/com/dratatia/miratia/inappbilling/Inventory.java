// Stand-in for the store's In-app Billing helper sample (code from outside the project), not the real helper: the inventory, which the stand-in IabHelper leaves empty (no products, no purchases).
package com.dratatia.miratia.inappbilling;

import java.util.HashMap;
import java.util.Map;

/**
 * Product details and purchases returned by an inventory query, by SKU.
 */
public class Inventory {

    /**
     * Nothing fills these maps here, so both getters always return null.
     */
    private final Map<String, SkuDetails> mSkuMap = new HashMap<>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
}
