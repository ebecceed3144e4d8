/*
 * A mini-profile button that picks one moderation or admin action from the viewer's relation to
 * the profile and from both users' admin configs. It then styles itself for that action and
 * reports taps to a listener. setupButton must be called first: it computes buttonType and then
 * applies it in setupUi. Until then buttonType is null. NONE hides the button, and ADMIN shows it
 * without a click handler.
 */
package io.wondrous.sns.miniprofile

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsLiveAdminConfigs

class ProfileActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Null until setupButton runs, and only setupButton changes it.
     */
    var buttonType: ButtonType? = null
        private set
    /**
     * Read when the tap happens, so it can be assigned before or after setupButton; when it is
     * null, taps are ignored.
     */
    var listener: OnProfileActionButtonClick? = null

    fun setupButton(
        isOwnProfile: Boolean,
        isBlockEnabled: Boolean,
        isReportEnabled: Boolean,
        isBroadcasting: Boolean,
        isBouncer: Boolean,
        userAdminConfigs: SnsLiveAdminConfigs?,
        currentUserAdminConfigs: SnsLiveAdminConfigs?
    ) {
        buttonType = getProfileActionButtonType(
            isOwnProfile,
            isBlockEnabled,
            isReportEnabled,
            isBroadcasting,
            isBouncer,
            userAdminConfigs,
            currentUserAdminConfigs
        )
        setupUi()
    }

    private fun getProfileActionButtonType(
        isOwnProfile: Boolean,
        isBlockEnabled: Boolean,
        isReportEnabled: Boolean,
        isBroadcasting: Boolean,
        isBouncer: Boolean,
        userAdminConfigs: SnsLiveAdminConfigs?,
        currentUserAdminConfigs: SnsLiveAdminConfigs?
    ): ButtonType {
        // The first match wins: own profile, then target is admin, then viewer can ban, then
        // block/report. Example: a viewer with canAdminBan on a non-admin target gets BAN even
        // with block and report disabled, while an admin target shows ADMIN even to that viewer.
        return when {
            isOwnProfile -> ButtonType.NONE
            userAdminConfigs?.isAdmin() == true -> ButtonType.ADMIN
            currentUserAdminConfigs?.canAdminBan == true -> ButtonType.BAN
            // Broadcasting outranks bouncer. Example: report enabled, block disabled, broadcasting
            // → BLOCK; not broadcasting and not a bouncer → REPORT.
            isBlockEnabled || isReportEnabled ->
                when {
                    isBroadcasting -> ButtonType.BLOCK
                    isBouncer -> ButtonType.KICK
                    isReportEnabled -> ButtonType.REPORT
                    else -> ButtonType.BLOCK
                }
            else -> ButtonType.NONE
        }
    }

    private fun setupUi() {
        // Returns early, so any earlier text, icon and click listener stay as they were.
        if (buttonType == null || buttonType == ButtonType.NONE) {
            visibility = View.GONE
            return
        }

        var textRes = NO_ID
        // The kick icon stays as the default for BAN, BLOCK and KICK; only REPORT and ADMIN
        // replace it.
        var iconRes = R.drawable.ic_kick
        var bgRes = NO_ID

        when (buttonType) {
            ButtonType.BAN -> {
                textRes = R.string.sns_mini_profile_ban
            }
            ButtonType.BLOCK -> {
                textRes = R.string.common_block
            }
            ButtonType.KICK -> {
                textRes = R.string.sns_bouncer_kick_out
            }
            ButtonType.REPORT -> {
                textRes = R.string.common_report
                iconRes = R.drawable.ic_report
            }
            ButtonType.ADMIN -> {
                textRes = R.string.sns_mini_profile_admin
                iconRes = R.drawable.sns_ic_mini_profile_admin
                bgRes = R.drawable.sns_mini_profile_admin_btn_bg
            }
            else -> Unit
        }
        // Only ADMIN supplies a background, so every other type keeps the button's existing
        // background.
        if (bgRes != NO_ID) {
            setBackgroundResource(bgRes)
        }
        if (textRes != NO_ID) {
            setText(textRes)
        }
        setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, iconRes), null, null, null)
        visibility = View.VISIBLE
        // ADMIN taps are not forwarded; every other visible type reports its buttonType to the
        // listener.
        if (buttonType == ButtonType.ADMIN) {
            setOnClickListener(null)
        } else {
            setOnClickListener {
                if (listener != null && buttonType != null) {
                    listener!!.onClick(buttonType!!)
                }
            }
        }
    }

    enum class ButtonType {
        NONE, BAN, BLOCK, KICK, REPORT, ADMIN
    }

    interface OnProfileActionButtonClick {
        fun onClick(buttonType: ButtonType)
    }

    companion object {
        /**
         * Marks "no resource chosen" so setupUi leaves the text or background unchanged.
         */
        private const val NO_ID = -1
    }
}
