/*
 * Signals that a game is missing, carrying only a fixed message.
 */
package io.wondrous.sns.data.exception.nextdate

import io.wondrous.sns.data.exception.SnsException

class NextDateGameNotFoundException : SnsException("Game not found")
