/*
 * Signals that there is no next contestant; passes no message or cause to SnsException.
 */
package io.wondrous.sns.data.exception.nextdate

import io.wondrous.sns.data.exception.SnsException

class NextDateNoNextContestantException : SnsException()
