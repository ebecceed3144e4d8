/*
 * Searches a tab layout in index order for the first tab that matches a predicate, returning null
 * if none does.
 */
package io.wondrous.sns.util.extensions

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.Tab

fun TabLayout.findTab(predicate: (Tab) -> Boolean): Tab? {
    for (index in 0 until tabCount) {
        val tab = getTabAt(index)
        if (tab != null && predicate(tab)) return tab
    }
    return null
}

/**
 * Tags are compared with equals, so a tab with a null tag never matches.
 */
fun TabLayout.findTabByTag(findTag: Any): Tab? = findTab { it.tag == findTag }
