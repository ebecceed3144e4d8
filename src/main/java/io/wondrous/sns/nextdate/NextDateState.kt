/*
 * Holds a single state constant, a user location request.
 */
package io.wondrous.sns.nextdate

enum class NextDateState {
    USER_LOCATION_REQUEST
}
