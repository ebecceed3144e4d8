/*
 * Header for one battle challenger showing their name, win count and diamond total. Init inflates
 * the layout, binds the three text views and applies a text appearance to each from XML
 * attributes. setUserInfo seeds the running totals, and updateDiamondCount and onUserWin then add
 * to them, so setUserInfo should come first or the increments start from zero. setMaxWidth also
 * narrows the name text.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.meetme.util.TextHelper
import io.wondrous.sns.core.R
import io.wondrous.sns.util.extensions.inflate

class SnsBattlesChallengerHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttrs) {

    private lateinit var name: TextView
    private lateinit var wins: TextView
    private lateinit var diamonds: TextView

    /**
     * The raw totals are kept apart from the text views because the displayed text is formatted,
     * and increments need the plain numbers.
     */
    private var totalWins: Int = 0
    private var totalDiamonds: Long = 0

    init {
        initUi(context, attrs, defStyleAttrs)
    }

    private fun initUi(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) {
        inflate(R.layout.sns_battle_challenger_header, true)
        name = findViewById(R.id.sns_challenger_header_name)
        wins = findViewById(R.id.sns_challenger_header_wins)
        diamonds = findViewById(R.id.sns_challenger_header_diamonds)

        // Each text appearance falls back to a default style when the attribute is not set, and
        // the TypedArray is recycled once all three reads are done.
        context.obtainStyledAttributes(
            attrs, R.styleable.SnsBattlesChallengerHeaderView, defStyleAttrs, 0).apply {

            getResourceId(R.styleable.SnsBattlesChallengerHeaderView_snsNameTextAppearance, R.style.SnsChallengersHeaderViewStyle_TextAppearance_Name)
                .also { TextViewCompat.setTextAppearance(name, it) }

            getResourceId(R.styleable.SnsBattlesChallengerHeaderView_snsWinsTextAppearance, R.style.SnsChallengersHeaderViewStyle_TextAppearance_Secondary)
                .also { TextViewCompat.setTextAppearance(wins, it) }

            getResourceId(R.styleable.SnsBattlesChallengerHeaderView_snsDiamondsTextAppearance, R.style.SnsChallengersHeaderViewStyle_TextAppearance_Secondary)
                .also { TextViewCompat.setTextAppearance(diamonds, it) }

            recycle()
        }

        // Placeholder values so the layout preview shows a filled header.
        if (isInEditMode) {
            name.text = "First and Last name"
            wins.text = "45W"
            diamonds.text = "23,400"
            setBackgroundResource(R.drawable.sns_battle_challenger_header_bg_red)
        }
    }

    fun setUserInfo(userName: String, wins: Int, diamonds: Long) {
        this.totalWins = wins
        this.name.text = userName
        this.wins.text = resources.getString(R.string.sns_battles_wins, this.totalWins)
        this.totalDiamonds = diamonds
        this.diamonds.text = TextHelper.numberToSuffix(this.totalDiamonds)
    }

    /**
     * Adds a delta instead of replacing the total; for example, a total of 1000 followed by
     * updateDiamondCount(500) gives 1500, which numberToSuffix then formats.
     */
    fun updateDiamondCount(diamonds: Long) {
        totalDiamonds += diamonds
        this.diamonds.text = TextHelper.numberToSuffix(totalDiamonds)
    }

    fun onUserWin() {
        totalWins++
        wins.text = resources.getString(R.string.sns_battles_wins, totalWins)
    }

    /**
     * The name gets the given width minus twice the grid padding; with 16px padding and a value of
     * 300, the name's max width is 268.
     */
    override fun setMaxWidth(value: Int) {
        super.setMaxWidth(value)

        val filterMargins = resources.getDimensionPixelSize(R.dimen.sns_grid_padding) * 2
        name.maxWidth = value - filterMargins
    }

    fun getUserWins() = totalWins
}
