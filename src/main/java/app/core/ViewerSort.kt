/*
 * A missing distance counts as Float.MAX_VALUE, so 2.5 sorts before null and two nulls compare
 * equal.
 */
package app.core

import com.miratia.api.data.Viewer

/**
 * Orders viewers nearest first; a viewer without a distance goes last.
 */
class ViewerSort : Comparator<Viewer> {
    override fun compare(a: Viewer, b: Viewer): Int =
        (a.distance ?: Float.MAX_VALUE).compareTo(b.distance ?: Float.MAX_VALUE)
}
