/*
 * Text view that shows a viewer's level as a tinted badge, or hides itself completely when no
 * level is given.
 */
package io.wondrous.sns.levels.view.badge.profile

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import com.squareup.phrase.Phrase
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.levels.Level
import java.util.Locale

class ViewerLevelBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun applyLevel(viewerLevel: Level?) {
        if (viewerLevel != null) {
            // The badge text comes from a Phrase template filled with the level group name,
            // uppercased in the device's default locale, and the level's short name.
            text = Phrase.from(this, R.string.sns_level_viewer_badge)
                .put("level_group_name", viewerLevel.group.name.uppercase(Locale.getDefault()))
                .put("level_name", viewerLevel.shortName)
                .format()
            // The group's tint colour is wrapped as a single-state list, so the same tint applies
            // in every view state.
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(viewerLevel.group.tintColor))
            visibility = View.VISIBLE
        } else {
            // Text and tint are both reset, so the hidden view keeps no trace of the previous
            // level.
            text = null
            ViewCompat.setBackgroundTintList(this, null)
            visibility = View.GONE
        }
    }
}
