// Stand-in for the store's In-app Billing helper sample (code from outside the project), not the real helper: a product as the store describes it; the stand-in IabHelper offers none.
package com.dratatia.miratia.inappbilling;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store product as described by its JSON: SKU, type, price and title.
 */
public class SkuDetails {

    private final String mSku;
    private final String mType;
    private final String mPrice;
    private final String mTitle;

    public SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        mSku = o.optString("productId");
        mType = o.optString("type");
        mPrice = o.optString("price");
        mTitle = o.optString("title");
    }

    public String getSku() { return mSku; }
    public String getType() { return mType; }
    public String getPrice() { return mPrice; }
    public String getTitle() { return mTitle; }
}
