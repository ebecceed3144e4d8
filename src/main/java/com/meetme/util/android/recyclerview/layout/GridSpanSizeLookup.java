/*
 * Declares how many grid spans the item at an adapter position occupies.
 */
package com.meetme.util.android.recyclerview.layout;

public interface GridSpanSizeLookup {
    int getSpanSize(int position);
}
