/*
 * Integer codes 0 to 3 for action buttons; SOURCE retention keeps the annotation out of compiled
 * classes.
 */
package io.wondrous.sns.broadcast.unsupported

@Retention(AnnotationRetention.SOURCE)
internal annotation class ActionButtonType {
    companion object {
        const val NONE: Int = 0
        const val FAVORITE: Int = 1
        const val SAY_HI: Int = 2
        const val CHAT_SENT: Int = 3
    }
}
