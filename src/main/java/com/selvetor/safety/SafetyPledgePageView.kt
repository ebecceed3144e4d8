/*
 * Inflates the layout named by the page into this view and fills in the page's image, title and
 * optional message, formatting each string with the app name. The adapter then calls
 * setBackgroundCheckTextEnabled, setProgress and setButtonListener. Kotlin runs property
 * initializers and init blocks in the order they are written, so the lookups below see the
 * inflated children.
 */
package com.selvetor.safety

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meetme.util.android.Views
import io.wondrous.sns.core.R

class SafetyPledgePageView(
    context: Context,
    private val page: SafetyPledgePage,
    appName: String
) : ConstraintLayout(context) {

    // The layout must be inflated before the views below are looked up
    init {
        inflate(context, page.layout, this)
    }

    private val image: ImageView = findViewById(R.id.safety_pledge_page_image)
    private val title: TextView = findViewById(R.id.safety_pledge_page_title)
    /**
     * message and progress may be missing from a page layout. The other views are declared
     * non-null, so construction throws if their ids are absent.
     */
    private val message: TextView? = findViewById(R.id.safety_pledge_page_message)
    private val button: Button = findViewById(R.id.safety_pledge_page_next_button)
    private val backgroundCheck: TextView = findViewById(R.id.safety_pledge_page_background_check)
    private val progress: TextView? = findViewById(R.id.safety_pledge_page_progress)

    init {
        // An image value of -1 means no image is set, so the view keeps whatever the layout gives
        // it.
        if (page.image != -1) {
            image.setImageResource(page.image)
        }
        // appName is passed as a format argument, so strings without a placeholder are left
        // unchanged.
        title.text = resources.getString(page.title, appName)
        message?.text = resources.getString(page.message, appName)
        backgroundCheck.text = resources.getString(R.string.sns_safety_pledge_no_background_checks, appName)
    }

    fun setBackgroundCheckTextEnabled(showBackgroundCheckText: Boolean) {
        Views.setVisible(showBackgroundCheckText, backgroundCheck)
    }

    fun setProgress(currentPage: Int, pageCount: Int) {
        // Does nothing when the layout has no progress view.
        progress?.text = resources.getString(R.string.sns_safety_pledge_progress, currentPage, pageCount)
    }

    fun setButtonListener(listener: SafetyPledgePagerListener) {
        // This replaces any earlier click listener, and the click reports this view's page so the
        // caller knows which page was acknowledged.
        button.setOnClickListener {
            listener.onNextButton(page)
        }
    }

    interface SafetyPledgePagerListener {
        fun onNextButton(page: SafetyPledgePage)
    }
}
