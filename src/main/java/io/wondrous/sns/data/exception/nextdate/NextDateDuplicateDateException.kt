/*
 * Signals that a contestant was already picked; fixed message, no arguments.
 */
package io.wondrous.sns.data.exception.nextdate

import io.wondrous.sns.data.exception.SnsException

class NextDateDuplicateDateException : SnsException("Contestant was already chosen to date")
