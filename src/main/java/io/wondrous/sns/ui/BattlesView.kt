package io.wondrous.sns.ui

/**
 * Log tag for battle view messages.
 */
private const val TAG = "BattlesView"
