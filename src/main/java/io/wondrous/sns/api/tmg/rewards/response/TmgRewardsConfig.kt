/*
 * Maps a rewards configuration payload onto a tree of immutable Gson data classes: a root holding
 * offer providers, optional placement settings and a time-to-live value. Each property's JSON key
 * comes from its @SerializedName annotation, so Kotlin names can be renamed without changing
 * parsing, but the key strings must match the payload. Nested classes mirror nested JSON objects,
 * and nullable properties mark values the payload may leave out.
 */
package io.wondrous.sns.api.tmg.rewards.response

import com.google.gson.annotations.SerializedName

data class TmgRewardsConfig(
    @SerializedName("offers") val offers: Offers,
    @SerializedName("placements") val placements: Placements?,
    @SerializedName("timeToLiveSeconds") val timeToLiveSeconds: Long
) {

    /**
     * Each provider entry is nullable, so code reading offers must handle any subset of them being
     * absent.
     */
    data class Offers(
        @SerializedName("mopub") val mopub: Mopub?,
        @SerializedName("fyber") val fyber: Fyber?,
        @SerializedName("theoremreach") val theoremreach: TheoremReach?
    ) {

        data class Mopub(
            @SerializedName("adUnitId") val adUnitId: String,
            @SerializedName("availableViews") val availableViews: Int,
            @SerializedName("amount") val amount: Int,
            @SerializedName("placements") val placements: List<Placement>?
        ) {

            /**
             * adUnitId and availableViews appear again here as nullable fields, so a placement may
             * leave them unset while the enclosing Mopub declares them non-null.
             */
            data class Placement(
                @SerializedName("name") val name: String,
                @SerializedName("adUnitId") val adUnitId: String?,
                @SerializedName("availableViews") val availableViews: Int?,
                @SerializedName("showCountdown") val showCountdown: Boolean?
            )
        }

        data class Fyber(
            @SerializedName("appKey") val appKey: String,
            @SerializedName("adUnitId") val adUnitId: String
        )

        data class TheoremReach(
            @SerializedName("appKey") val appKey: String,
            @SerializedName("adUnitId") val adUnitId: String
        )
    }

    data class Placements(
        @SerializedName("menu") val menu: Menu?,
        @SerializedName("live") val live: Live?,
        @SerializedName("chat") val chat: Chat?
    ) {


        data class Menu(
            @SerializedName("offers") val offers: List<String>
        )

        /**
         * The menu type resolves to the Menu class above, so live placements share its shape of a
         * list of offer strings.
         */
        data class Live(
            @SerializedName("menu") val menu: Menu,
            @SerializedName("softDismissTooltipAfterSeconds") val softDismissTooltipAfterSeconds: Long,
            @SerializedName("hardDismissTooltipAfterSeconds") val hardDismissTooltipAfterSeconds: Long,
            @SerializedName("iconOfferAmount") val iconOfferAmount: Int,
            @SerializedName("iconPaths") val iconPaths: List<String>
        )

        /**
         * chanceToShow is parsed as a Float, and nothing here limits its range.
         */
        data class Chat(
            @SerializedName("chanceToShow") val chanceToShow: Float,
            @SerializedName("softDismissTooltipAfterSeconds") val softDismissTooltipAfterSeconds: Long,
            @SerializedName("hardDismissTooltipAfterSeconds") val hardDismissTooltipAfterSeconds: Long
        )
    }
}
