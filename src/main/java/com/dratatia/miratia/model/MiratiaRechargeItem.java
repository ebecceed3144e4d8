/*
 * Adapts a recharge product to the io.wondrous.sns.data.model.Product interface and makes it
 * Serializable. The constructor copies its arguments into fields, sets defaultSelected to false
 * and sets productImageUrl to null. The overridden getters return the stored values, except that
 * getValue narrows to int and getProductImageUrl and isSpecialOffer return constants.
 */
package com.dratatia.miratia.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Set;

public class MiratiaRechargeItem implements io.wondrous.sns.data.model.Product, Serializable {
    private String id;
    private float value;
    private float realWorldCost;
    private String discountTextDescription;
    private String upsellText;
    private Currency currency;
    private Boolean defaultSelected;
    private String humanReadableCost;
    private String productImageUrl;
    private float exchangeValue;
    private String exchangeCurrency;
    private boolean active;
    private List<String> categories;
    private List<Object> requiresAny;
    private String productSku;
    private boolean purchasable;
    private String storeSku;

    /**
     * Serializing needs every field's runtime value to be serializable. Currency is, but the
     * categories list is stored as given, so its implementation decides.
     */
    public MiratiaRechargeItem(String id, float value, float realWorldCost,
                              String discountTextDescription, String upsellText, Currency currency,
                              boolean active, List<String> categories, Set<String> requiresAny,
                              String productSku, boolean purchasable, String storeSku,
                              String humanReadableCost) {
        this.id = id;
        this.value = value;
        this.realWorldCost = realWorldCost;
        this.discountTextDescription = discountTextDescription;
        this.upsellText = upsellText;
        this.currency = currency;

        this.defaultSelected = false;

        this.humanReadableCost = humanReadableCost;
        this.productImageUrl = null;

        // Round-trips value through its string form and gets the same float back: 120.5f becomes
        // "120.5", which parses back to 120.5f.
        this.exchangeValue = Float.parseFloat(String.valueOf(value));
        this.exchangeCurrency = String.valueOf(exchangeCurrency);
        this.active = active;
        this.categories = categories;
        this.requiresAny = Collections.singletonList(requiresAny);
        this.productSku = productSku;
        this.purchasable = purchasable;
        this.storeSku = storeSku;
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    public String getStoreSku() {
        return storeSku;
    }

    public String getProductSku() {
        return productSku;
    }

    @Override
    public String getExchangeCurrency() {
        return exchangeCurrency;
    }

    @Override
    public float getExchangeValue() {
        return exchangeValue;
    }

    @Override
    public String getHumanReadableCost() {
        return humanReadableCost;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public float getRealWorldCost() {
        return realWorldCost;
    }

    @Override
    public String getUpsellText() {
        return upsellText;
    }

    @Override
    public int getValue() {
        // The cast truncates toward zero, so a stored value of 99.9f is reported as 99.
        return (int) value;
    }

    @Override
    public String getProductImageUrl() {
        // Ignores the productImageUrl field and always returns null.
        return null;
    }

    /**
     * @return always false
     */
    @Override
    public boolean isSpecialOffer() {
        return false;
    }
}
