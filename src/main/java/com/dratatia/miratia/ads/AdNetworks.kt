/*
 * Maps each ad provider to a pair of banner and interstitial unit ID strings held in an enum, and
 * lets callers list the provider names or look up an entry by name. The name list is built once,
 * in enum declaration order, when the object is first used, while each lookup scans the enum
 * again.
 */
package com.dratatia.miratia.ads

object AdNetworks {
    enum class Networks(
        val provider: String,
        val bannerId: String,
        val interstitialId: String
    ) {
        DEFAULT_UNIT_ID(
            "Default",
            "YOUR_DEFAULT_BANNER_AD_UNIT_ID",
            "YOUR_DEFAULT_INTERSTITIAL_AD_UNIT_ID"
        ),
        MOPUB_UNIT_ID(
            "MoPub",
            "YOUR_MOPUB_BANNER_AD_UNIT_ID",
            "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID"
        ),
        SMAATO_UNIT_ID(
            "Smaato",
            "YOUR_SMAATO_BANNER_AD_UNIT_ID",
            "YOUR_SMAATO_INTERSTITIAL_AD_UNIT_ID"
        ),
        INNERACTIVE_UNIT_ID(
            "Inneractive",
            "YOUR_INNERACTIVE_BANNER_AD_UNIT_ID",
            "YOUR_INNERACTIVE_INTERSTITIAL_AD_UNIT_ID"
        ),
        MILLENNIAL_UNIT_ID(
            "Millennial",
            "YOUR_MILLENNIAL_BANNER_AD_UNIT_ID",
            "YOUR_MILLENNIAL_INTERSTITIAL_AD_UNIT_ID"
        ),
        INMOBI_UNIT_ID(
            "InMobi",
            "YOUR_INMOBI_BANNER_AD_UNIT_ID",
            "YOUR_INMOBI_INTERSTITIAL_AD_UNIT_ID"
        )
    }

    /**
     * Holds the provider names in enum order, so the first entry is "Default" and the last is
     * "InMobi".
     */
    private val adUnitIdList = Networks.values().map { it.provider }

    fun getAdUnitIdList(): List<String> {
        return adUnitIdList
    }

    fun getNetwork(name: String): Networks {
        // The match is exact and case-sensitive, so "MoPub" returns MOPUB_UNIT_ID, while "mopub"
        // or an unknown name makes first throw NoSuchElementException.
        return Networks.values().first { it.provider == name }
    }
}
