/*
 * Lists the safety pledge pages in declaration order. Each page carries the drawable, title,
 * message and layout resources used to draw it. INTRO has its own layout and no image or message.
 * The other three pages share the common page layout.
 */
package com.selvetor.safety

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import io.wondrous.sns.core.R

enum class SafetyPledgePage(
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    @StringRes val message: Int,
    @LayoutRes val layout: Int
) {

    INTRO(
        image = NO_RESOURCE,
        title = R.string.sns_safety_pledge_intro_title,
        message = NO_RESOURCE,
        layout = R.layout.sns_safety_pledge_intro_page
    ),

    MONEY(
        image = R.drawable.sns_safety_money,
        title = R.string.sns_safety_pledge_dont_send_money_title,
        message = R.string.sns_safety_pledge_dont_send_money_message,
        layout = R.layout.sns_safety_pledge_page
    ),

    PERSONAL_INFO(
        image = R.drawable.sns_safety_phone,
        title = R.string.sns_safety_pledge_dont_share_personal_info_title,
        message = R.string.sns_safety_pledge_dont_share_personal_info_message,
        layout = R.layout.sns_safety_pledge_page
    ),

    MEET_SAFELY(
        image = R.drawable.sns_safety_contact,
        title = R.string.sns_safety_pledge_meet_safely_title,
        message = R.string.sns_safety_pledge_meet_safely_message,
        layout = R.layout.sns_safety_pledge_page
    );
}

/**
 * Marks an image or message that a page does not have, as INTRO does for both.
 */
private const val NO_RESOURCE = -1
