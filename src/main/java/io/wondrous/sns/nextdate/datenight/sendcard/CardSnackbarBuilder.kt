/*
 * Holds a message and image URL until build creates the matching DateNightSendCardSnackbar.
 */
package io.wondrous.sns.nextdate.datenight.sendcard

internal class CardSnackbarBuilder(private val message: String, private val imageUrl: String) {

    fun build(): DateNightSendCardSnackbar = DateNightSendCardSnackbar(message, imageUrl)
}
