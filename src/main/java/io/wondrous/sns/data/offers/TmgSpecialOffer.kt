package io.wondrous.sns.data.offers

import com.google.gson.annotations.SerializedName

/**
 * [TmgSpecialOffer] model is a callout container received from the backend.
 * There are two types of callouts:
 * - [calloutGift]: the "gift" callout.
 * - [calloutBuy]: the "buy" callout.
 */
data class TmgSpecialOffer(
    @SerializedName("gift")
    val calloutGift: TmgSpecialOfferCallout,
    @SerializedName("buy")
    val calloutBuy: TmgSpecialOfferCallout
)
