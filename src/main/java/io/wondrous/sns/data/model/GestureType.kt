/*
 * The eight gesture kinds that a GestureProduct's type can take.
 */
package io.wondrous.sns.data.model

enum class GestureType {

    CLOSED,

    HANG,

    HEART,

    MEOW,

    POINT,

    PRAY,

    PALM,

    THUMBS
}
