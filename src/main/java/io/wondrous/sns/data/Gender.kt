/*
 * Source-only annotation that restricts annotated String values to three gender filter constants.
 */
package io.wondrous.sns.data

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@StringDef(Gender.ALL, Gender.FEMALE, Gender.MALE)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class Gender {

    companion object {
        const val ALL = "all"
        const val FEMALE = "female"
        const val MALE = "male"
    }
}
