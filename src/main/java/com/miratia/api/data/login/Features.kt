package com.miratia.api.data.login

import com.google.gson.annotations.SerializedName

/**
 * The application-level feature flags that are passed down from backend services.
 */
data class Features(
    /** Are flashes enabled? */
    @SerializedName("EnableFlashSection")
    val EnableFlashSection: Boolean,
    /** Are galleries enabled? */
    @SerializedName("EnableGalleries")
    val EnableGalleries: Boolean,
    /** Is My Feed enabled? */
    @SerializedName("EnableMyFeed")
    val EnableMyFeed: Boolean,
    /** Are popup announcements enabled? */
    @SerializedName("EnablePopupAnnouncements")
    val EnablePopupAnnouncements: Boolean,
    /** Are shouts enabled? */
    @SerializedName("EnableShoutSection")
    val EnableShoutSection: Boolean,
    /** Is the Global Bears tab enabled? */
    @SerializedName("EnableGlobalBearTab")
    val EnableGlobalBearTab: Boolean,
    /** Bears default tab configuration */
    @SerializedName("BearsDefaultTab")
    val BearsDefaultTab: String?,

    /**
     * List of localities for which the background check warning should be shown (or an empty list)
     */
    @SerializedName("BackgroundCheckWarningLocalities")
    val BackgroundCheckWarningLocalities: List<Locality> = emptyList(),

    /**
     * List of localities that must accept CCPA warning.
     */
    @SerializedName("CcpaLocalities")
    val CcpaLocalities: List<Locality> = emptyList(),

    /**
     * Option to show/hide Virtual Currency page
     */
    @SerializedName("EnableVirtualCurrency")
    val EnableVirtualCurrency: Boolean = false,

    /**
     * Option to show/hide Favorites page
     */
    @SerializedName("EnableFavoritesSectionInMenu")
    val EnableFavoritesSectionInMenu: Boolean = false,

    /**
     * Option to show/hide Cashout
     */
    @SerializedName("CashoutEnabled")
    val CashoutEnabled: Boolean = false,


    /** Are gifts enabled? */
    @SerializedName("EnableGifting")
    val GiftsEnabled: Boolean = false,


    /** Are free gifts enabled? */
    @SerializedName("FreeGiftsEnabled")
    val FreeGiftsEnabled: Boolean = false
) {

    /**
     * These strings are keys for storing or passing individual flags, not the JSON names above.
     * Several differ from their field's JSON name (IS_FLASH_ENABLED is "isFlashEnabled", not
     * "EnableFlashSection"), while SHOULD_SHOW_CREDIT_PAGE, SHOULD_SHOW_FAVORITES_PAGE,
     * IS_CASHOUT_ENABLED, ARE_GIFTS_ENABLED and ARE_FREE_GIFTS_ENABLED reuse the JSON name
     * exactly, so renaming a SerializedName value does not rename the matching key.
     * IS_USER_IN_AD_REGULATED_AREA has no field in this class. Changing any key value orphans data
     * already saved under the old key, which then reads as absent. Note that Gson bypasses Kotlin
     * defaults when no no-arg constructor exists, so the emptyList() and false defaults above are
     * not guaranteed after parsing and a list may still be null.
     */
    companion object {
        /** Are flashes enabled? */
        const val IS_FLASH_ENABLED = "isFlashEnabled"

        /** Are shouts enabled? */
        const val IS_SHOUT_ENABLED = "isShoutEnabled"

        /** Are popup announcements enabled? */
        const val ARE_ANNOUNCEMENTS_ENABLED = "areAnnouncementsEnabled"

        /** Are galleries enabled? */
        const val ARE_GALLERIES_ENABLED = "areGalleriesEnabled"

        /** Is My Feed enabled? */
        const val IS_MY_FEED_ENABLED = "isMyFeedEnabled"

        /** Indicates the default tab to show in the Bears page. */
        const val BEARS_DEFAULT_TAB = "bearsDefaultTab"

        /**
         * Indicates whether the background check warning should be displayed.
         */
        const val SHOULD_SHOW_WARNING = "shouldShowWarning"

        /**
         * Indicates we are in a locality in which the user must agree to the CCPA warning.
         */
        const val SHOULD_SHOW_CCPA_WARNING = "shouldShowCcpaWarning"

        /**
         * Indicates that the Credit page should be shown or hidden
         */
        const val SHOULD_SHOW_CREDIT_PAGE = "EnableVirtualCurrency"

        /**
         * Indicates that the Favorites page should be shown or hidden
         */
        const val SHOULD_SHOW_FAVORITES_PAGE = "EnableFavoritesSectionInMenu"

        /**
         * Indicates whether Cashout is enabled.
         */
        const val IS_CASHOUT_ENABLED = "CashoutEnabled"

        /**
         * If true, we should enable the Global Bears tab in the Bears page.
         * Otherwise, we should disable it.
         */
        const val IS_GLOBAL_BEARS_TAB_ENABLED = "isGlobalBearsTabEnabled"

        /**
         * Indicates whether gifting is enabled.
         */
        const val ARE_GIFTS_ENABLED = "EnableGifting"

        /** Indicates whether the user is in an ad-regulated area */
        const val IS_USER_IN_AD_REGULATED_AREA = "isUserInAdRegulatedArea"

        /** Indicates whether free gifts are enabled */
        const val ARE_FREE_GIFTS_ENABLED = "FreeGiftsEnabled"
    }
}
