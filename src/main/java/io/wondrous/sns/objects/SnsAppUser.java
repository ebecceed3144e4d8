/*
 * Describes a user's interest icons, bio text and whether chats can reach them.
 */
package io.wondrous.sns.objects;

import android.graphics.drawable.Drawable;

import java.util.List;

public interface SnsAppUser {

    @Deprecated
    List<Drawable> getInterestIcons();

    List<String> getInterestIconPaths();

    String getBioText();

    boolean canReceiveChats();
}
