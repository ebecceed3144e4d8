package io.wondrous.sns.data.config

/**
 * Each list holds button names; list position sets display order.
 */
interface StreamerInterfaceConfig {
    /**
     * Returns [List] with streamer button names in the order they should be displayed
     */
    val streamerButtonsSortOrder: List<String>

    /**
     * Returns [List] with streamer buttons names in the order they should be displayed in the overflow menu
     */
    val streamerOverflowSortOrder: List<String>
}
