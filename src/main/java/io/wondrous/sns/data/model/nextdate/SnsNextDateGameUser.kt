/*
 * Carries a user's optional gender, age and location; location defaults to null.
 */
package io.wondrous.sns.data.model.nextdate

import android.location.Location
import io.wondrous.sns.data.model.Gender

data class SnsNextDateGameUser(

    val gender: Gender?,

    val age: Int?,

    val location: Location? = null
)
