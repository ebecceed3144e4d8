/*
 * Builds the economy, gift and rewards base URLs from the environment name that the authentication
 * manager reports; the gift URL is a default that the manager may replace.
 */
package com.dratatia.miratia.live;

import com.dratatia.miratia.util.AuthenticationManager;

import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;

public class MiratiaEconomyConfig implements TmgEconomyConfig {
    private AuthenticationManager mAuthManager;

    public MiratiaEconomyConfig(AuthenticationManager manager) {
        mAuthManager = manager;
    }

    @Override
    public String getEconomyApiBaseUrl() {
        return String.format("https://economy.%s.com/", mAuthManager.getEnvironmentName());
    }

    @Override
    public String getGiftBaseUrl() {
        String url = String.format("https://assets.video.%s.example/images/gifts/", "sampleapp");
        return mAuthManager.getTmgVideoGiftBaseUrl(url);
    }

    @Override
    public String getRewardsBaseUrl() {
        // Names containing the test substring get a rewards host without the video label, and
        // every other name gets it; both branches format with the same name.
        return String.format(mAuthManager.getEnvironmentName().contains(".use1.amz.mtmetest") ? "https://rewards.%s.com/" : "https://rewards.video.%s.com/", mAuthManager.getEnvironmentName());
    }
}
