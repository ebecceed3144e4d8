/*
 * Holds a rewards configuration as nested immutable data classes, with per-provider offer settings
 * under Offers and per-screen placement settings under Placements.
 */
package io.wondrous.sns.data.model.rewards

import com.google.gson.annotations.SerializedName

/**
 * Placements may be null, and expiratonTimestamp is Long.MAX_VALUE unless a constructor call
 * passes another value.
 */
data class RewardsConfig(
    val offers: Offers,
    val placements: Placements?,
    val expiratonTimestamp: Long = Long.MAX_VALUE,
) {

    /**
     * Each provider field is nullable, so any combination of providers may be present, including
     * none.
     */
    data class Offers(
        val mopub: Mopub?,
        val fyber: Fyber?,
        val theoremreach: TheoremReach?,
    ) {

        data class Mopub(
            val adUnitId: String,
            val availableViews: Int,
            val amount: Int,
            val placements: List<Placement>,
        ) {
            /**
             * Here adUnitId and availableViews are optional, unlike the non-null fields on Mopub
             * itself.
             */
            data class Placement(
                val name: String,
                val adUnitId: String?,
                val availableViews: Int?,
                val showCountdown: Boolean,
            )
        }

        data class Fyber(
            val appKey: String,
            val adUnitId: String
        )

        data class TheoremReach(
            val appKey: String,
            val adUnitId: String
        )
    }

    data class Placements(
        val menu: Menu?,
        val live: Live?,
        val chat: Chat?
    ) {

        /**
         * The annotation keeps the serialized key "offers" even if the property is renamed.
         */
        data class Menu(
            @SerializedName("offers")
            val offers: List<String>
        )

        data class Live(
            val menu: Menu,
            val dismissTooltipAfterMillis: Long,
            val hardDismissTooltipAfterMillis: Long,
            val iconOfferAmount: Int,
            val iconPaths: List<String>
        )

        /**
         * The chance is held as a Float, and both timeouts are in milliseconds.
         */
        data class Chat(
            val chanceToShow: Float,
            val dismissTooltipAfterMillis: Long,
            val hardDismissTooltipAfterMillis: Long,
        )
    }
}
