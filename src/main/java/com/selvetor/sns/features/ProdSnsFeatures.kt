/*
 * Treats a feature as active if it was passed in or is enabled by default.
 */
package com.selvetor.sns.features

internal class ProdSnsFeatures (
    private val features: Set<SnsFeature>
) : SnsFeatures() {

    private val defaultFeatures  = defaultFeatures()

    override fun isActive(feature: SnsFeature): Boolean {
        return features.contains(feature) || defaultFeatures.contains(feature)
    }
}
