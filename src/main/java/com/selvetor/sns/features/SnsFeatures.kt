/*
 * Abstract feature lookup; both factories copy the requested features into an EnumSet and wrap it
 * in ProdSnsFeatures.
 */
package com.selvetor.sns.features

abstract class SnsFeatures {

    abstract fun isActive(feature: SnsFeature): Boolean

    companion object {

        @JvmStatic
        fun of(vararg features: SnsFeature): SnsFeatures {
            return ProdSnsFeatures(features = enumSetOf(*features))
        }

        /**
         * Because of the copy, later edits to the caller's set don't change the results.
         */
        @JvmStatic
        fun of(features: Set<SnsFeature>): SnsFeatures {
            return ProdSnsFeatures(features = enumSetOf(features))
        }
    }
}
