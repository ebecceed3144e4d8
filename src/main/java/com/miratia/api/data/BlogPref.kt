/*
 * Holds the two notification switches, for follows and likes, from JSON.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class BlogPref(
	@SerializedName("NotifyFollow") val notifyFollow: Boolean,
	@SerializedName("NotifyLike") val notifyLike: Boolean
)
