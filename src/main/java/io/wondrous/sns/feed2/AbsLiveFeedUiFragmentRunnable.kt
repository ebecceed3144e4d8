/*
 * Wraps a Kotlin lambda as a Runnable whose run simply calls it.
 */
package io.wondrous.sns.feed2

internal class AbsLiveFeedUiFragmentRunnable constructor(private val function: () -> Unit) : Runnable {
    override fun run() = function()
}
