/*
 * Wraps the list of users that Gson reads from the JSON key "Users".
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Users(
    @SerializedName("Users")
    val users: ArrayList<User>
)
