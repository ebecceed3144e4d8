/*
 * A plain ViewPager for fans that runs Preconditions.checkUiThread before removeView and
 * removeViewInLayout, so a child removal called off the UI thread is checked before the pager's
 * own removal runs.
 */
package io.wondrous.sns.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.meetme.util.android.Preconditions

class SnsFansViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ViewPager(context, attrs) {

    override fun removeView(view: View?) {
        Preconditions.checkUiThread()
        super.removeView(view)
    }

    override fun removeViewInLayout(view: View?) {
        Preconditions.checkUiThread()
        super.removeViewInLayout(view)
    }
}
