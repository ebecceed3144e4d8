/*
 * Fills the empty state of the date-night screen with one of three layouts: an active event, an
 * inactive event with a known start, or no upcoming event. The layout is inflated and its child
 * views are looked up once in init. After that, callers attach the play listener and call
 * updateViewOnEventState whenever the event state changes. The play button, subtitle and confetti
 * appear only for an active event.
 */
package io.wondrous.sns.nextdate.datenight

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.meetme.util.android.Toaster
import com.meetme.util.android.Views
import io.wondrous.sns.core.R
import io.wondrous.sns.util.extensions.inflate
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DateNightEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

    ) : LinearLayout(context, attrs, defStyleAttr) {

    private val playBtn: Button
    private val title: TextView
    private val subTitle: TextView
    private val message: TextView
    private val confettiImageView: ImageView
    private val peopleImageView: ImageView
    /**
     * Reused by each update to turn the start Date into epoch millis, which do not depend on the
     * calendar's time zone. DateUtils then formats those millis for display.
     */
    private val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

    init {
        // The layout must be attached before any findViewById call below, or the lookups would
        // find nothing.
        this.inflate(R.layout.sns_date_night_empty_view, true)
        playBtn = findViewById(R.id.sns_dn_empty_view_play_btn)
        title = findViewById(R.id.sns_dn_empty_view_title)
        subTitle = findViewById(R.id.sns_dn_empty_view_subtitle)
        message = findViewById(R.id.sns_dn_empty_view_message)
        confettiImageView = findViewById(R.id.sns_dn_empty_view_confetti_iv)
        peopleImageView = findViewById(R.id.sns_dn_empty_view_people_iv)
        findViewById<TextView>(R.id.sns_dn_empty_view_learn_more).setOnClickListener {
            Toaster.toast(context, "you clicked Learn More")
        }
    }

    /**
     * Replaces any earlier listener, because a view holds only one click listener.
     */
    fun setPlayButtonClickListener(onClickListener: View.OnClickListener) {
        playBtn.setOnClickListener(onClickListener)
    }

    // Updates title, message and image for an active or inactive event. When inactive, the upcoming
    // start date and time are shown if one is known. Subtitle, play button and confetti are only
    // visible while the event is active.
    fun updateViewOnEventState(isActive: Boolean, startingDate: Date?) {
        if (isActive) {
            title.text = resources.getString(R.string.sns_date_night_active_empty_view_title)
            message.text = resources.getString(R.string.sns_date_night_active_empty_view_message)
            peopleImageView.setImageResource(R.drawable.sns_dn_people_celebrate)
        } else {
            if (startingDate == null) {
                title.text = resources.getString(R.string.sns_date_night_inactive_empty_view_no_games_title)
                message.text = resources.getString(R.string.sns_date_night_inactive_empty_view_no_games_message)
            } else {
                // Only calendar.timeInMillis is read back, so this is the same instant as
                // startingDate.
                calendar.time = startingDate
                // The title takes two format arguments from the same instant: the weekday name and
                // the time of day, e.g. "Friday" and a time in the device's 12- or 24-hour style.
                title.text = resources.getString(
                    R.string.sns_date_night_inactive_empty_view_future_game_title,
                    DateUtils.formatDateTime(context, calendar.timeInMillis, DateUtils.FORMAT_SHOW_WEEKDAY),
                    DateUtils.formatDateTime(context, calendar.timeInMillis, DateUtils.FORMAT_SHOW_TIME))
                message.text = resources.getString(R.string.sns_date_night_inactive_empty_view_future_game_message)
            }
            // Both inactive cases share this image, whether or not a start date is known.
            peopleImageView.setImageResource(R.drawable.sns_dn_graph_tunein)
        }
        // Runs after either branch, so switching from active to inactive hides the subtitle, play
        // button and confetti again.
        Views.setVisible(isActive, subTitle, playBtn, confettiImageView)
    }

}
