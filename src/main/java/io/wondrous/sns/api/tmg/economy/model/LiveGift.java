/*
 * A Gson model of one gift entry, holding its prices, availability flags, category tags and the
 * GiftDetails nested under details.
 */
package io.wondrous.sns.api.tmg.economy.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class LiveGift {
    @SerializedName("productId")
    public String productId;

    @SerializedName("name")
    public String name;

    @SerializedName("purchase")
    public PriceWithCurrency purchase;

    @SerializedName("exchange")
    public PriceWithCurrency exchange;

    /**
     * Starts as an empty immutable set, which stays in place when the JSON has no requiresAny key;
     * that set cannot be modified in place.
     */
    @SerializedName("requiresAny")
    public Set<String> requiresAny = Collections.emptySet();

    @SerializedName("purchasable")
    public boolean purchasable;

    @SerializedName("freeOffer")
    public boolean freeOffer;

    @SerializedName("active")
    public boolean active;

    @SerializedName("details")
    public GiftDetails details;

    @SerializedName("categories")
    public List<String> categoryTags;
}
