/*
 * Receives the tools menu entry whose row was tapped.
 */
package io.wondrous.sns.livetools.adapter

interface OnMenuItemClickListener {
    fun onItemClicked(item: ToolsMenuItem)
}
