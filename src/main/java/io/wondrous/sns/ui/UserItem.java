/*
 * Pairs a user's details, fixed at construction, with a mutable selection flag for list rows.
 */
package io.wondrous.sns.ui;

import io.wondrous.sns.data.model.SnsUserDetails;

public class UserItem {
    public final SnsUserDetails details;

    public boolean isSelected;

    public UserItem(SnsUserDetails details) {
        this.details = details;
    }
}
