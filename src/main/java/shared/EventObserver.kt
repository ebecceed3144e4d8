/*
 * Passes each non-null value the observed LiveData emits to block and drops nulls, so block never
 * receives null; whatever block returns is ignored.
 */
package shared

import androidx.lifecycle.Observer

/**
 * Hands each non-null value of a LiveData to a Kotlin function; the kind only tells the call sites
 * apart.
 */
class EventObserver(@JvmField val block: Function1<Any?, Any?>, @JvmField val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (value != null) {
            block.invoke(value)
        }
    }
}
