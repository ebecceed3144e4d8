/*
 * Lazily binds a non-null property to the view with an id, throwing IllegalStateException naming
 * the id and property if none is found.
 */
package com.meetme.util.android

import android.view.View
import kotlin.reflect.KProperty

internal class ViewBinding<out T : View>(val id: Int) : LazyReadOnlyProperty<T>() {
    override fun create(thisRef: Any, property: KProperty<*>): T
            = findView(thisRef, id) ?: throw IllegalStateException(
            "View was not found: {id = $id, property = ${property.name}}."
    )
}
