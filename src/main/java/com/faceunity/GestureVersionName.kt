/*
 * Annotation kept only in source, whose companion object holds the two gesture version constants,
 * 1 and 2.
 */
package com.faceunity

/**
 * gesture version
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class GestureVersionName {
    companion object {
        const val V1 = 1
        const val V2 = 2
    }
}
