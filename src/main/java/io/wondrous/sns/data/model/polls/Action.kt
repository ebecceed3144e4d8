/*
 * Lists the actions a poll can carry; NONE is the default.
 */
package io.wondrous.sns.data.model.polls

enum class Action {
    CREATE,
    VOTE,
    END,
    NONE
}
