/*
 * A constraint layout that only inflates the poll layout into itself during construction and adds
 * no fields, methods or state of its own.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import io.wondrous.sns.core.R
import io.wondrous.sns.util.extensions.inflate

class PollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttrs) {

    init {
        inflate(R.layout.sns_polls_view, true)
    }
}
