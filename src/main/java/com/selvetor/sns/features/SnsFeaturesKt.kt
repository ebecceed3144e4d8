/*
 * Adds shortcut checks for single features, builds the default-on set, and provides enumSetOf
 * helpers that use EnumSet.noneOf for empty input, since EnumSet.copyOf throws on an empty
 * collection that is not already an EnumSet.
 */
@file:JvmName("SnsFeaturesKt")

package com.selvetor.sns.features

import java.util.EnumSet

fun SnsFeatures.isLevelsOn(): Boolean {
    return isActive(SnsFeature.LEVELS)
}

fun SnsFeatures.isNextDateOn(): Boolean {
    return isActive(SnsFeature.NEXT_DATE)
}

fun SnsFeatures.isLastWeeksTopFansOn(): Boolean {
    return isActive(SnsFeature.LAST_WEEKS_TOP_FANS)
}

internal fun defaultFeatures(): Set<SnsFeature> {
    // enumSetOf with no arguments returns an empty EnumSet, which is mutable, so the cast
    // succeeds.
    return (enumSetOf<SnsFeature>() as MutableSet<SnsFeature>).apply {
        SnsFeature.values().filter { it.enabledByDefault }.forEach { add(it) }
    }
}

inline fun <reified E : Enum<E>> enumSetOf(vararg elements: E): Set<E> {
    val set = elements.toSet()
    return if (set.isEmpty()) {
        EnumSet.noneOf(E::class.java)
    } else {
        EnumSet.copyOf(set)
    }
}

inline fun <reified E : Enum<E>> enumSetOf(elements: Set<E>): Set<E> {
    return if (elements.isEmpty()) {
        EnumSet.noneOf(E::class.java)
    } else {
        EnumSet.copyOf(elements)
    }
}
