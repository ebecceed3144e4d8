package com.miratia.api.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/** Object of a JSON API call */
data class Blogs (
	@SerializedName("Status") val status: Status?,
	@SerializedName("Blogs") val blogs: ArrayList<BlogMessage>
)
