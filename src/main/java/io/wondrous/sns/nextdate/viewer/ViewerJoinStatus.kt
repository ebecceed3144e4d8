/*
 * Names integer codes 0 to 4 for a viewer's join state; this annotation exists only in source, not
 * at runtime.
 */
package io.wondrous.sns.nextdate.viewer

@Retention(value = AnnotationRetention.SOURCE)
annotation class ViewerJoinStatus {
    companion object {
        const val CAN_JOIN = 0
        const val DOES_NOT_MATCH_FILTERS = 1
        const val JOINED_QUEUE = 2
        const val STREAMING_NOW = 3
        const val WAS_PARTICIPANT = 4
    }
}
