/*
 * Exposes one static accessor that supplies the billing licence key string to its caller.
 */
package com.dratatia.miratia.util;

/**
 * In-app Billing settings.
 */
public class PurchaseHelper {

    /**
     * The store's Base64 licence key for this app; the tree holds none, so it is empty and the
     * billing helper verifies nothing with it.
     */
    public static String getPublicKey() {
        return "";
    }
}
