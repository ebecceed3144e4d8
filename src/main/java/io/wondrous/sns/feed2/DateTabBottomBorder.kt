package io.wondrous.sns.feed2

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.core.R

/**
 * Bottom border of the date tabs, shown only when the theme's snsDateTabBottomBorderStyle allows it.
 */
class DateTabBottomBorder(context: Context, attrs: AttributeSet) :
    TabBottomBorderView(context, attrs, R.attr.snsDateTabBottomBorderStyle)
