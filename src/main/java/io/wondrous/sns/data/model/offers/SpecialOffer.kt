/*
 * Looks up gift and buy callout titles and texts by the locale's language code, with every getter
 * using one shared lookup that falls back to English.
 */
package io.wondrous.sns.data.model.offers

import java.util.Locale

data class SpecialOffer(
    val calloutGift: SpecialOfferCallout,
    val calloutBuy: SpecialOfferCallout
) {
    fun getGiftCalloutTitle(locale: Locale): String {
        return getTextFromMap(locale.language, calloutGift.title)
    }

    fun getGiftCalloutText(locale: Locale): String {
        return getTextFromMap(locale.language, calloutGift.text)
    }

    fun getBuyCalloutTitle(locale: Locale): String {
        return getTextFromMap(locale.language, calloutBuy.title)
    }

    fun getBuyCalloutText(locale: Locale): String {
        return getTextFromMap(locale.language, calloutBuy.text)
    }

    private fun getTextFromMap(key: String, map: Map<String, String>): String {
        // A French locale with no "fr" entry gets the "en" text, or an empty string if neither key
        // exists.
        return map[key] ?: map[Locale.ENGLISH.language] ?: ""
    }
}
