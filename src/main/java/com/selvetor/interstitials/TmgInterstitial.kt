/*
 * Interstitial kinds; TmgInterstitials maps every isEnabled emission to SAFETY_PLEDGE, its sole
 * value.
 */
package com.selvetor.interstitials

enum class TmgInterstitial {
    SAFETY_PLEDGE
}
