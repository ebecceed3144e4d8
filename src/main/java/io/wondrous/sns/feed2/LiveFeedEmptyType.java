/*
 * Lists the empty-feed states, each pairing a message string resource with a button label string
 * resource.
 */
package io.wondrous.sns.feed2;

import androidx.annotation.StringRes;

import io.wondrous.sns.core.R;

public enum LiveFeedEmptyType {

    CHANGE_FILTERS(R.string.sns_empty_broadcast_filters_used, R.string.sns_empty_broadcast_change_filters_button),
    FOLLOWING_TAB(R.string.sns_empty_broadcasts_following, R.string.sns_view_trending_broadcast),
    /**
     * START_BROADCAST has -1 in place of a message resource, so only its button string is a real
     * resource id.
     */
    START_BROADCAST(-1, R.string.sns_start_broadcast);

    public final int buttonStringId;
    public final int messageStringId;

    /**
     * The parameters take the message first and the button second, the reverse of the order in
     * which the fields are declared.
     */
    LiveFeedEmptyType(
            @StringRes int messageStringId,
            @StringRes int buttonStringId) {
        this.buttonStringId = buttonStringId;
        this.messageStringId = messageStringId;
    }
}
