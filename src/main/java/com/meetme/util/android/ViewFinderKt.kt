/*
 * Creates property delegates that find views by id on the first read, for Activities, Dialogs,
 * Fragments, ViewHolders and views. Each call returns a new ViewBinding or OptionalViewBinding. On
 * a read, the delegate registers its Lazy under the owning object in LazyRegistry and calls
 * findView, which picks the search root from the owner's runtime type. The view found is cached
 * until ViewFinder.reset clears that owner's bindings; the next read then searches again.
 */
@file:JvmName("ViewFinderKt")

package com.meetme.util.android

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty

/**
 * Returns read-only view that lazy loads and finds views for Activities, Dialogs, Fragments, Views,
 * and RecyclerView.ViewHolders.
 */
fun <T : View> ViewGroup.viewId(@IdRes id: Int): ReadOnlyProperty<Any, T> = ViewBinding<T>(id)
/**
 * The receiver only limits where viewId may be called; the delegate ignores it and searches from
 * the property's owner.
 */
fun <T : View> Activity.viewId(@IdRes id: Int): ReadOnlyProperty<Any, T> = ViewBinding<T>(id)
fun <T : View> Dialog.viewId(@IdRes id: Int): ReadOnlyProperty<Any, T> = ViewBinding<T>(id)
fun <T : View> Fragment.viewId(@IdRes id: Int): ReadOnlyProperty<Any, T> = ViewBinding<T>(id)
@Suppress("unused")
fun <T : View> RecyclerView.ViewHolder.viewId(@IdRes id: Int): ReadOnlyProperty<Any, T> = ViewBinding<T>(id)

/**
 * Returns read-only nullable view that lazy loads and finds views for Activities, Dialogs, Fragments,
 * Views, and RecyclerView.ViewHolders.
 */
fun <T : View> ViewGroup.optionalViewId(@IdRes id: Int): ReadOnlyProperty<Any, T?> = OptionalViewBinding<T>(id)
/**
 * Nullable variant: a missing view reads as null instead of throwing.
 */
fun <T : View> Activity.optionalViewId(@IdRes id: Int): ReadOnlyProperty<Any, T?> = OptionalViewBinding<T>(id)
fun <T : View> Dialog.optionalViewId(@IdRes id: Int): ReadOnlyProperty<Any, T?> = OptionalViewBinding<T>(id)
fun <T : View> Fragment.optionalViewId(@IdRes id: Int): ReadOnlyProperty<Any, T?> = OptionalViewBinding<T>(id)
@Suppress("unused")
fun <T : View> RecyclerView.ViewHolder.optionalViewId(@IdRes id: Int): ReadOnlyProperty<Any, T?> = OptionalViewBinding<T>(id)

/**
 * Finds nullable view for its id depending on the supported types of the object.
 */
internal fun <T : View> findView(target: Any, @IdRes id: Int): T? {
    // The owner's runtime type picks the search root; a ViewHolder searches its itemView, and any
    // other type throws.
    val view: View? = when (target) {
        is Activity -> target.findViewById(id)
        is Dialog -> target.findViewById(id)
        is Fragment -> {
            // A Fragment without a view throws even for optionalViewId, so read such properties
            // only while the fragment's view exists.
            val fragmentView = target.view ?: throw IllegalStateException(
                    " Cannot find inner views when getView() is null, i.e., before onCreateView(), after onDestroyView(), or when onCreateView() returns null."
            )
            fragmentView.findViewById(id)
        }
        is RecyclerView.ViewHolder -> target.itemView.findViewById(id)
        is View -> target.findViewById(id)
        else -> throw IllegalStateException(
                "Unable to find views for this class: {targetClass = ${target::class.java.canonicalName}}."
        )
    }
    // The cast is unchecked, so a view of the wrong class fails at the read site rather than here.
    @Suppress("UNCHECKED_CAST")
    return view as T?
}
