/*
 * Adapts a one-argument Kotlin function into a LiveData Observer, passing each value, null
 * included, straight through.
 */
package io.wondrous.sns.videocalling

import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: Function1<Any?, Any?>) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        function(o)
    }
}
