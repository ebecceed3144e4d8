/*
 * Wraps the list Gson reads from a JSON object's Bars key.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Bars(@SerializedName("Bars")val bars: ArrayList<Bar>)
