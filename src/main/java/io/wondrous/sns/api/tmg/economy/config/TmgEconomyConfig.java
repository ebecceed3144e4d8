/*
 * Base URLs for economy services; TmgGiftUrl reads only getGiftBaseUrl.
 */
package io.wondrous.sns.api.tmg.economy.config;

public interface TmgEconomyConfig {
    String getEconomyApiBaseUrl();

    String getGiftBaseUrl();

    String getRewardsBaseUrl();
}
