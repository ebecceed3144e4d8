/*
 * Extends plain Exception, not SnsException, so handlers that catch only SnsException won't catch
 * it.
 */
package io.wondrous.sns.data.exception.nextdate

class NextDateNotAvailableException : Exception("next|date is not present for the broadcast")
