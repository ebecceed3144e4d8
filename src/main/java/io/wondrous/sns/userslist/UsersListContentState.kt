/*
 * Display states a user list screen can be in, covering loading, content, errors and empty
 * results.
 */
package io.wondrous.sns.userslist

enum class UsersListContentState {
    LOADING,
    NO_LOADING,
    CONTENT,
    ERROR,
    ERROR_NO_INTERNET,
    EMPTY_DATA,
    EMPTY_SEARCH_DATA
}
