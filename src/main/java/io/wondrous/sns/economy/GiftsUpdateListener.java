/*
 * Economy notice callbacks with no-op defaults; subclasses override only what they need.
 */
package io.wondrous.sns.economy;

public abstract class GiftsUpdateListener {

    public void onCurrencyUpdated() {}

    public void onCurrencyInsufficient() {}
}
