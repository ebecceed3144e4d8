/*
 * Resizes the touched view as the finger drags. On press it records the touch point and the view's
 * current size. Each move sets the layout width and height to that saved size plus the drag
 * offset, kept between the size first seen and the size of the enclosing content view. A second
 * release within 250 ms restores the first size. Both bounds are captured on the first touch and
 * then kept, so sharing one instance between views would mix their bounds.
 */
package com.meetme.util.android.view

import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * On touch listener to resize touched view.
 */
class ResizeTouchListener : View.OnTouchListener {
  private var xDown = 0
  private var yDown = 0
  private var dx = 0
  private var dy = 0
  private var originalWidth = 0
  private var originalHeight = 0
  private var savedWidth = 0
  private var savedHeight = 0
  private var maxWidth = 0
  private var maxHeight = 0
  private var lastUpEventTime: Long = 0

  override fun onTouch(v: View, event: MotionEvent): Boolean {
    val x = event.x.toInt()
    val y = event.y.toInt()
    // Zero means not yet captured; the first measured size becomes both the lower limit and the
    // size restored.
    if (originalWidth == 0 || originalHeight == 0) {
      originalWidth = v.measuredWidth
      originalHeight = v.measuredHeight
    }
    if (maxWidth == 0 || maxHeight == 0) {
      val contentView = findContentView(v)
      maxWidth = contentView.measuredWidth
      maxHeight = contentView.measuredHeight
    }
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        xDown = x
        yDown = y
        savedWidth = v.measuredWidth
        savedHeight = v.measuredHeight
        println("Action down" + " x=" + xDown + " y=" + yDown)
      }
      MotionEvent.ACTION_UP -> {
        xDown = 0
        yDown = 0
        val now = System.currentTimeMillis()
        val delta = now - lastUpEventTime
        // A second release within 250 ms restores the original size
        if (delta < 250) {
          v.layoutParams.width = originalWidth
          v.layoutParams.height = originalHeight
          v.requestLayout()
          lastUpEventTime = 0
        } else {
          lastUpEventTime = now
        }
      }
      MotionEvent.ACTION_MOVE -> {
        dx = x - xDown
        dy = y - yDown
        // Min is applied before max, so the original size wins over the content limit: saved 100,
        // drag +50, max 120, original 80 gives min(150,120)=120, then max(120,80)=120.
        v.layoutParams.width = max(min(savedWidth + dx, maxWidth), originalWidth)
        v.layoutParams.height = max(min(savedHeight + dy, maxHeight), originalHeight)
        v.requestLayout()
      }
      else -> {
        return false
      }
    }
    return true
  }

  /**
   * Recurses up through parents until it reaches the view whose id is android.R.id.content, and
   * returns that view.
   */
  private fun findContentView(v: View): View {
    var view = v
    if (view.id != android.R.id.content) {
      view = findContentView(view.parent as View)
    }
    return view
  }
}
