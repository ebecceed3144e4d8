/*
 * Identifies the order and the gift product by string ids only; no price or count is part of it.
 */
package io.wondrous.sns.data.model;

/**
 * A free gift sent in a broadcast: the order and the gift product.
 */
public interface SnsFreeGift {

    String getOrderId();

    String getProductId();
}
