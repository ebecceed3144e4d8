/*
 * Builds gift asset URLs from the gift base URL in TmgEconomyConfig, which is read again on every
 * call. Images go under a size folder, lottie files under lottie, and audio under audio with an
 * .ogg suffix. A null name gives a null URL.
 */
package io.wondrous.sns.api.tmg.economy.model;

import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;

import javax.inject.Inject;

public class TmgGiftUrl {
    private static final String AUDIO_EXTENSION = ".ogg";
    private final TmgEconomyConfig mConfig;

    @Inject
    public TmgGiftUrl(TmgEconomyConfig config) {
        mConfig = config;
    }

    public String imageUrl(String imageName, TmgGiftImageSize size) {
        if (imageName == null) {
            return null;
        }
        // For example, with base cdn/gifts, size S240 and name rose, this yields
        // cdn/gifts/240/rose.
        return formatUrl(getBaseUrl() + size.sizeValue(), imageName);
    }

    public String thumbnailUrl(String imageName, TmgGiftImageSize size) {
        return imageUrl(imageName, size);
    }

    public String lottieUrl(String fileName) {
        if (fileName == null) {
            return null;
        }
        return formatUrl(getBaseUrl() + "lottie", fileName);
    }

    public String audioUrl(String fileName) {
        if (fileName == null) {
            return null;
        }
        // For example, the name pop becomes cdn/gifts/audio/pop.ogg.
        return formatUrl(getBaseUrl() + "audio", fileName + AUDIO_EXTENSION);
    }

    private String formatUrl(String baseUrl, String imageName) {
        return imageName == null ? null : baseUrl + "/" + imageName;
    }

    private String getBaseUrl() {
        return normalizeUrl(mConfig.getGiftBaseUrl());
    }

    /**
     * Adds a trailing slash only when it is missing, so base URLs with or without one give the
     * same result; the config must not return null here.
     */
    private String normalizeUrl(String url) {
        if (url.endsWith("/")) {
            return url;
        }
        return url + "/";
    }
}
