/*
 * Combines the broadcaster, chat, feedback, feed and marquee config interfaces into one host-app
 * config and adds feature flags of its own. giftCurrency is the only method across this whole
 * interface set with no default, so an implementer must supply it and can inherit every other
 * value. All the flags declared here default to false except isSayHiEnabled, and
 * getTopStreamerWebPage defaults to null.
 */
package io.wondrous.sns.data.config;

import io.wondrous.sns.configurations.FavoritesTooltipConfig;

@Deprecated
public interface LegacyHostAppConfig extends
        BroadcasterConfig,
        BroadcastChatConfig,
        FeedbackConfig,
        FeedConfig,
        LiveMarqueeConfig,
        NearbyMarqueeConfigOptions {

    @Deprecated
    default boolean isStreamSharingEnabled() {
        return false;
    }

    /**
     * Currency code used for gifts.
     */
    String giftCurrency();

    @Deprecated
    default boolean isStreamerProfileAllowed() {
        return false;
    }

    /**
     * @return true if streamer search is enabled
     */
    @Deprecated
    default boolean isStreamerSearchEnabled() {
        return false;
    }

    @Deprecated
    default String getTopStreamerWebPage() {
        // Defaults to null, so callers must handle a missing page.
        return null;
    }

    /**
     * Flag indicates whether say hi is enabled or not
     */
    @Deprecated
    default boolean isSayHiEnabled() {
        // Unlike the other flags declared here, say hi stays on unless an implementer overrides
        // it.
        return true;
    }

    /**
     * {@link FavoritesTooltipConfig} for the favorites interaction tooltip.
     */
    @Deprecated
    default FavoritesTooltipConfig getFavoritesTooltipConfig() { return FavoritesTooltipConfig.DEFAULT; }

    @Deprecated
    default boolean isLeaderboardsEnabled() {
        return false;
    }

    @Deprecated
    default boolean isInStreamLeaderboardEnabled() {
        return false;
    }

    @Deprecated
    default boolean isTopStreamerEnabled() {
        return false;
    }

    @Deprecated
    default boolean isTopFanSectionInStreamerProfileEnabled() {
        return false;
    }

    @Deprecated
    default boolean isShoutoutsEnabled() {
        return false;
    }

    @Deprecated
    default boolean isGuestBroadcastingEnabled() {
        return false;
    }
}
