/*
 * Wraps a platform AccessibilityNodeInfo.CollectionItemInfo as a plain object. obtain builds one
 * from row and column indices, their spans, and the heading and selected flags.
 */
package app.core;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemInfoCompat {
    public Object info;


    public CollectionItemInfoCompat(Object info) {
        this.info = info;
    }

    public static CollectionItemInfoCompat obtain(int rowIndex, int rowSpan, int colIndex, int colSpan, boolean heading, boolean selected) {
        return new CollectionItemInfoCompat(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, colIndex, colSpan, heading, selected));
    }
}
