/*
 * Gson fills both public fields from the price and currency keys; currency stays a plain string.
 */
package io.wondrous.sns.api.tmg.economy.model;

import com.google.gson.annotations.SerializedName;

/**
 * A price and the currency it is counted in, as the server sends it.
 */
public class PriceWithCurrency {
    @SerializedName("price")
    public float price;

    @SerializedName("currency")
    public String currency;
}
