package io.wondrous.sns.api.tmg.realtime

/**
 * Settings of the realtime socket: how long it stays open after its last subscriber has gone,
 * so a quick resubscribe reuses it.
 */
class TmgRealtimeConfig(val socketReuseTimeoutInSecs: Long = 5)
