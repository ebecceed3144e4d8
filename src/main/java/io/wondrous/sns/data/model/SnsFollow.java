/*
 * Only the type string is exposed; callers compare it to tell kinds of follow apart.
 */
package io.wondrous.sns.data.model;

/**
 * The result of following a user; the type tells what kind of follow was made.
 */
public interface SnsFollow {

    String getType();
}
