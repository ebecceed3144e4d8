package io.wondrous.sns.bonus.payout

/**
 * Both timestamps are epoch milliseconds, and 0 means the value was never stored.
 */
class BonusPayoutRequestInfo(
    val lastRequestTimestamp: Long,
    /** Timestamp of the award month that was last shown to the streamer */
    val lastShownAwardMonthTimestamp: Long
)
