package io.wondrous.sns.feed2

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.core.R

/**
 * Bottom border of the live feed tabs, shown only when the theme's snsLiveTabBottomBorderStyle allows it.
 */
class LiveTabBottomBorder(context: Context, attrs: AttributeSet) :
    TabBottomBorderView(context, attrs, R.attr.snsLiveTabBottomBorderStyle)
