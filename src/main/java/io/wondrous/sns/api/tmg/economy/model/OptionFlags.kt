/*
 * Gson model of option flags, where the JSON key giftDialog maps to showGiftConfirmation.
 */
package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

data class OptionFlags(

    @SerializedName("giftDialog")
    val showGiftConfirmation: Boolean = false,

    @SerializedName("giftRevealAnimationIndex")
    val giftRevealAnimationIndex: Int = 0

) {
    companion object {
        /**
         * DEFAULT uses every default (no confirmation, index 0), and JvmStatic gives Java a static
         * getter.
         */
        @JvmStatic
        val DEFAULT = OptionFlags()
    }
}
