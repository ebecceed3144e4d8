/*
 * Holds a contest's winner count, site link, and optional banner and logo image URLs.
 */
package io.wondrous.sns.data.contests

data class SnsContestStyle(
        val winners: Int,
        val siteUrl: String,
        val bannerImageUrl: String?,
        val logoImageUrl: String?
)
