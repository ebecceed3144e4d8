/*
 * Inflates a layout with this view group as its parent; when attached, as by default, the returned
 * view is the group itself.
 */
package io.wondrous.sns.util.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attach: Boolean = true): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attach)
