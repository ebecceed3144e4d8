/*
 * Gson model of a contest's styling: winner count, site URL, and banner and logo image paths that
 * may be null.
 */
package io.wondrous.sns.api.tmg.contests.model

import com.google.gson.annotations.SerializedName

data class TmgContestStyling(

    @SerializedName("winners")
    val winners: Int,

    @SerializedName("siteUrl")
    val siteUrl: String,

    @SerializedName("bannerImagePath")
    val bannerImagePath: String?,

    @SerializedName("logoImagePath")
    val logoImagePath: String?
)
