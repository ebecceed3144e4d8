package io.wondrous.sns.util

import android.view.View
import android.view.ViewGroup
import it.sephiroth.android.library.tooltip.Tooltip
import kotlin.jvm.JvmStatic

class TooltipHelper : Tooltip.Callback {


    /**
     * Holds the views of shown tooltips so they can be hidden by id or all together; entries are
     * added when shown and removed when hidden or failed.
     */
    private val tooltipHolder: MutableList<Tooltip.TooltipView> = mutableListOf()

    /**
     * Every builder registers this helper as its callback; without it tooltipHolder is never
     * updated.
     */
    fun createTooltipBuilder(toolTipId: Int): Tooltip.Builder {
        return Tooltip.Builder(toolTipId)
            .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
            .withCallback(this)
    }

    fun createTooltipBuilder(): Tooltip.Builder {
        return Tooltip.Builder()
            .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
            .withCallback(this)
    }
    //TODO: Warning, the visibility of the views is not based on weak reference... This might keep views in memory once the activity
    // might not be used anymore, we may need to add some smartness. For now the onTooltipFailed seems to cleanup the tooltips of the
    // holder

    fun hideAllTooltips() {
        // hide() may call onTooltipHidden, which removes from this list, so a copy is
        // iterated.
        tooltipHolder.toList().forEach { it.hide() }
    }

    fun hideTooltip(id: Int) {
        tooltipHolder.toList().forEach { if (it.tooltipId == id) it.hide() }
    }

    /* This will be called if the Tooltip creation fails. */
    override fun onTooltipFailed(view: Tooltip.TooltipView) {
        tooltipHolder.remove(view)
    }

    /* This will be called when the tooltip is requested to be shown even before the animation starts. */
    override fun onTooltipShown(view: Tooltip.TooltipView) {
        tooltipHolder.add(view)
    }

    /* This will be called when the tooltip is requested to be hidden even before the animation starts. */
    override fun onTooltipHidden(view: Tooltip.TooltipView) {
        tooltipHolder.remove(view)
    }

    fun hasToolTip(id: Int): Boolean {
        return tooltipHolder.any { it.tooltipId == id }
    }

    /* This will be called when the tooltip is requested to be hidden; if fromUser is set to true,
     the user has clicked the close button. */
    override fun onTooltipClose(view: Tooltip.TooltipView, fromUser: Boolean, containsTouch: Boolean) {
    }

    companion object {
        @JvmStatic
        fun Tooltip.TooltipView.showInWindow(windowChild: View, offsetX: Int = 0, offsetY: Int = 0) {
            // Only a TooltipView that is also a View with no parent is attached; one already in a
            // hierarchy is left as it is.
            val view = this as? View
            if (view != null && view.parent == null) {
                // Filling the root view and offsetting by top and left margins places the tooltip
                // relative to the window origin, e.g. offsetX 10 and offsetY 20 shift it 10 right
                // and 20 down.
                val marginLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                marginLayoutParams.topMargin = offsetY
                marginLayoutParams.leftMargin = offsetX
                (windowChild.rootView as ViewGroup).addView(view, marginLayoutParams)
            }
        }
    }
}
