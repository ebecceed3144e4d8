package io.wondrous.sns.livebonus

/**
 * Log tag for the live bonus feature, kept at package level.
 */
const val TAG = "LiveBonusViewModel"
