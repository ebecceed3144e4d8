/*
 * Holds only this action string; the starting side and the receiving side must use exactly this
 * value.
 */
package app.core

/**
 * The inbox action MiratiaWorker starts NewNotificationManager with after a ping that reports
 * unread inbox messages.
 */
object MarkInboxReceiver {
    const val ACTION_SHOW_INBOX_UNREAD_COUNT = "com.dratatia.miratia.newnotificationmanager.action.SHOWINBOXUNREADCOUNT"
}
