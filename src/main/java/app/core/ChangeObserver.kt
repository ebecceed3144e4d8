/*
 * Forwards each LiveData value to a function; the kind argument is taken and discarded.
 */
package app.core

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands every value to a function.
 */
class ChangeObserver(private val block: (Any?) -> Unit, @Suppress("UNUSED_PARAMETER") kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        block(value)
    }
}
