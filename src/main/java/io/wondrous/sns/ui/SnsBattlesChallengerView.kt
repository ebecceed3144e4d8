/*
 * Shows a battle challenger's photo, name and win count, styled from XML attributes. Construction
 * inflates the layout, then reads the info background, border color and text appearance, falling
 * back to a blue border and a default text style when they are unset. Callers then fill in the
 * data with setUserDetails and displayUserAvatar. In the layout editor, placeholder content is
 * shown instead.
 */
package io.wondrous.sns.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

import com.makeramen.roundedimageview.RoundedImageView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R

class SnsBattlesChallengerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    private lateinit var name : TextView
    private lateinit var wins : TextView
    private lateinit var photo: RoundedImageView
    private lateinit var infoContainer: View

    init {
        initUi(context, attrs, defStyleAttr)
    }

    private fun initUi(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) {
        val view = ConstraintLayout.inflate(context, R.layout.sns_battles_challenger, this)

        photo = view.findViewById(R.id.sns_battles_challenger_photo)
        name = view.findViewById(R.id.sns_battles_challenger_name)
        wins = view.findViewById(R.id.sns_battles_challenger_wins)
        infoContainer = view.findViewById(R.id.sns_battles_challenger_info_container)

        // The typed array is recycled as soon as the three values are read and before they are
        // applied, so no attribute may be read after that point.
        context.obtainStyledAttributes(attrs, R.styleable.SnsBattlesChallengerView, defStyleAttr, 0).apply {
            // Null when the attribute is unset, in which case the info container ends up with no
            // background.
            val drawableResId = getDrawable(R.styleable.SnsBattlesChallengerView_snsChallengerInfoBackground)
            val borderColor = getColor(
                R.styleable.SnsBattlesChallengerView_snsChallengerColor,
                ResourcesCompat.getColor(resources, R.color.sns_battle_challenger_blue, null)
            )
            val textStyle = getResourceId(
                R.styleable.SnsBattlesChallengerView_snsChallengerInfoTextAppearance,
                R.style.Sns_Battles_Challenger_TextAppearance
            )
            recycle()

            TextViewCompat.setTextAppearance(name, textStyle)
            TextViewCompat.setTextAppearance(wins, textStyle)
            photo.setBorderColor(borderColor)
            infoContainer.background = drawableResId

            // This runs only in the editor preview, so on real screens the text stays as the
            // layout has it until setUserDetails is called.
            if (isInEditMode) {
                name.text = "First and Last name"
                wins.text = "52W"
                photo.setImageResource(R.drawable.sns_ic_profile_50)
            }
        }
    }

    fun displayUserAvatar(imageLoader: SnsImageLoader, avatarUrl: String?) {
        // A null URL sets the default avatar directly. Otherwise the loader gets the same drawable
        // as its error image, so a failed load looks the same.
        if (avatarUrl == null) {
            photo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sns_ic_default_profile_50_normal))
        } else {
            imageLoader.loadImage(
                avatarUrl,
                photo,
                SnsImageLoader.Options.DEFAULT.buildUpon()
                    .error(R.drawable.sns_ic_default_profile_50_normal)
                    .build()
            )
        }
    }

    fun setUserDetails(name: String, wins: Int) {
        this.name.text = name
        // The count is the format argument of sns_battles_wins, so its wording comes from that
        // resource.
        this.wins.text = resources.getString(R.string.sns_battles_wins, wins)
    }
}
