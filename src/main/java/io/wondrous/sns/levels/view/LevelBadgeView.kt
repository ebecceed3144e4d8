/*
 * Hosts a single image view that shows a level badge inside a frame layout, loaded through
 * SnsImageLoader with a placeholder. In the fit-badge mode, measuring enlarges the image past the
 * view's own box and shifts it up and left so that only the badge part of the picture fills the
 * box. Children are not clipped, so the overflow stays visible. In the fit-box mode, children are
 * measured the normal FrameLayout way. The mode comes from the sns_badgeFitMode attribute at
 * inflation and can be changed later through sizeMode.
 */
package io.wondrous.sns.levels.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import kotlin.math.min
import kotlin.math.roundToInt

class LevelBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val MODE_FIT_BADGE = 1
        const val MODE_FIT_BOX = 2

        private const val DRAW_METRICS = false

        private const val BADGE_TO_BOX_RATIO = 3 / 4.5f
        private const val BADGE_FIT_LEFT_INSET = 0.26916666666f
        private const val BADGE_FIT_TOP_INSET = 0.1375f
    }

    private val innerImageView: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            adjustViewBounds = false
            clipToPadding = false
        }
    }
    /**
     * Shared by the constructor and every fit-badge measure pass, which overwrites its width and
     * height with the computed diameter.
     */
    private val imageViewLayoutParams: MarginLayoutParams = FrameLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
    )

    var sizeMode: Int = MODE_FIT_BADGE
        set(value) {
            // Any value other than the two mode constants throws IllegalStateException, including
            // an unknown value read from XML.
            check(value == MODE_FIT_BADGE || value == MODE_FIT_BOX)
            field = value
            invalidate()
        }

    init {
        clipChildren = false
        clipToPadding = false
        context.obtainStyledAttributes(
            attrs, R.styleable.SnsLevelBadgeView
        ).run {
            sizeMode = getInt(
                R.styleable.SnsLevelBadgeView_sns_badgeFitMode, MODE_FIT_BADGE
            )
            recycle()
        }

        // addViewInLayout attaches the image without requesting another layout pass during
        // construction.
        addViewInLayout(innerImageView, 0, imageViewLayoutParams)

        if (isInEditMode) {
            innerImageView.setImageResource(R.drawable.sns_levels_badge_placeholder_inset)
        }
    }

    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        if (sizeMode == MODE_FIT_BOX) {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
            return
        }

        if (child === innerImageView) {
            val width = MeasureSpec.getSize(parentWidthMeasureSpec)
            val height = MeasureSpec.getSize(parentHeightMeasureSpec)

            // The badge image is larger than the box; scale it up so the badge fits the box
            val minDimen = min(width, height)
            // Example: a 90x120 box gives minDimen 90 and diameter round(90 / 0.6667) = 135, since
            // BADGE_TO_BOX_RATIO is 3 / 4.5.
            val diameter = (minDimen / BADGE_TO_BOX_RATIO).roundToInt()

            val params = imageViewLayoutParams.apply {
                this.width = diameter
                this.height = diameter
            }
            child.layoutParams = params
            // The offsets scale with the diameter; for 135 they come to about -36.3 px
            // horizontally and -18.6 px vertically, moving the enlarged image up and left.
            val childInsetX = -((BADGE_FIT_LEFT_INSET * diameter))
            val childInsetY = -((BADGE_FIT_TOP_INSET * diameter))
            child.translationX = childInsetX
            child.translationY = childInsetY

            val clippedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY)
            val clippedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY)

            super.measureChildWithMargins(
                child,
                clippedWidthMeasureSpec,
                widthUsed,
                clippedHeightMeasureSpec,
                heightUsed
            )
        } else {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
        }
    }

    fun loadBadgeImage(loader: SnsImageLoader, imageUrl: String?) {
        loader.loadImage(
            imageUrl,
            innerImageView,
            SnsImageLoader.Options.with().placeholder(R.drawable.sns_levels_badge_placeholder_inset)
                .build()
        )
    }
}
