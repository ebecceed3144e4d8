/*
 * Each constant ties one error screen of the live feed to a drawable, which is exposed directly,
 * and to two string resources, which are resolved only through a Context. SUSPENDED and
 * MAINTENANCE share the image and button text and differ only in their message.
 */
package io.wondrous.sns

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.core.R

/**
 * Why the live feed can't show broadcasts: each variant has the image, message and button text
 * of its error screen.
 */
enum class EmptyScreenVariant(
    @DrawableRes val image: Int,
    @StringRes private val emptyTextRes: Int,
    @StringRes private val buttonTextRes: Int
) {
    SUSPENDED(R.drawable.sns_empty_live_unavailable, R.string.sns_empty_live_suspended, R.string.sns_empty_live_unavailable_button),
    MAINTENANCE(R.drawable.sns_empty_live_unavailable, R.string.sns_empty_live_maintenance, R.string.sns_empty_live_unavailable_button),
    NO_CONNECTION(R.drawable.sns_empty_no_connection, R.string.sns_empty_no_connection, R.string.sns_empty_no_connection_button),
    UPGRADE_APP(R.drawable.sns_empty_live_upgrade, R.string.sns_empty_live_upgrade, R.string.sns_empty_live_upgrade_button);

    /**
     * A null context gives null instead of text, so a caller without a context gets no message or
     * button label.
     */
    fun getEmptyText(context: Context?): String? = context?.getString(emptyTextRes)

    fun getButtonText(context: Context?): String? = context?.getString(buttonTextRes)
}
