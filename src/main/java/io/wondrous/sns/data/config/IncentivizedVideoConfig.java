/*
 * Read-only values: a minimum gift price, a day count after registration and a tooltip switch.
 */
package io.wondrous.sns.data.config;

/**
 * Remote settings of the incentivized (rewarded) videos.
 */
public interface IncentivizedVideoConfig {

    int getGiftMinPrice();

    int getDaysAfterReg();

    boolean getTooltipEnabled();
}
