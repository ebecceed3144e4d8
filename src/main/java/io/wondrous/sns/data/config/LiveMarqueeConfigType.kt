/*
 * Annotation whose companion holds the marquee config type strings; SOURCE retention drops it
 * after compilation.
 */
package io.wondrous.sns.data.config

@Retention(AnnotationRetention.SOURCE)
annotation class LiveMarqueeConfigType {
    companion object {
        const val CONFIG_TYPE_TRENDING = "trending"
        const val CONFIG_TYPE_VIEW_COUNT = "viewCount"
    }
}
