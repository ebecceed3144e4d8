/*
 * Wraps an optional shoutout identifier; the data class gives value equality.
 */
package io.wondrous.sns.data.model

data class Shoutout(val shoutoutId: String?)
