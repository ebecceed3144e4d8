/*
 * Offline label for a broadcaster: a video-card label whose default style comes from the
 * offline-style theme attribute.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.core.R

class SnsOfflineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.snsBroadcasterOfflineStyle
) : SnsVideoCardLabelView(context, attrs, defStyleAttr)
