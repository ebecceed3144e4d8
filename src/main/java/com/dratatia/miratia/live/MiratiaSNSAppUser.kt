/*
 * Wraps a UserDetails as an SnsAppUser that supplies its about text as the bio, empty interest
 * lists, and chats that are always allowed.
 */
package com.dratatia.miratia.live

import android.graphics.drawable.Drawable

import com.miratia.api.data.user.UserDetails

import io.wondrous.sns.objects.SnsAppUser

class MiratiaSNSAppUser(result: UserDetails) : SnsAppUser {
    /**
     * Read once at construction, and a null about becomes an empty string.
     */
    private val bioText: String = if (result.about != null) result.about!! else ""

    override fun getInterestIcons(): List<Drawable> {
        return ArrayList()
    }

    override fun getInterestIconPaths(): List<String> {
        return ArrayList()
    }

    override fun getBioText(): String {
        return bioText
    }

    override fun canReceiveChats(): Boolean {
        return true
    }
}
