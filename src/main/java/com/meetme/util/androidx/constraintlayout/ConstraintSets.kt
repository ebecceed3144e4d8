/*
 * Extension functions on ConstraintSet pin a view's edges to its parent by the view's id, one edge
 * at a time or all four at once. Another sets all four margins from a Rect. The JvmName annotation
 * exposes them to Java as static methods of ConstraintSets, with the set passed as the first
 * argument.
 */
@file:JvmName("ConstraintSets")

package com.meetme.util.androidx.constraintlayout

import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet

fun ConstraintSet.connectToParent(view: View) {
  connect(view.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
  connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
  connect(view.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
  connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
}

/**
 * Each Rect field gives the margin of the edge it names: Rect(8,16,8,0) sets left 8, top 16, right
 * 8 and bottom 0.
 */
fun ConstraintSet.setMargin(view: View, rect: Rect) {
  setMargin(view.id, ConstraintSet.LEFT, rect.left)
  setMargin(view.id, ConstraintSet.TOP, rect.top)
  setMargin(view.id, ConstraintSet.RIGHT, rect.right)
  setMargin(view.id, ConstraintSet.BOTTOM, rect.bottom)
}

fun ConstraintSet.connectParentLeft(view: View) {
  connect(view.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
}

fun ConstraintSet.connectParentTop(view: View) {
  connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
}

fun ConstraintSet.connectParentRight(view: View) {
  connect(view.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
}

fun ConstraintSet.connectParentBottom(view: View) {
  connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
}
