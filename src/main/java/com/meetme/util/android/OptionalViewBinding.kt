/*
 * Lazily binds a property to the view with an id, or null if absent.
 */
package com.meetme.util.android

import android.view.View
import kotlin.reflect.KProperty

internal class OptionalViewBinding<out T : View>(val id: Int) : LazyReadOnlyProperty<T?>() {
    override fun create(thisRef: Any, property: KProperty<*>): T? = findView(thisRef, id)
}
