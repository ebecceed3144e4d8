/*
 * Carries no message or cause; callers recognize a repeated challenge by this type alone.
 */
package io.wondrous.sns.data.exception.battles;

import io.wondrous.sns.data.exception.SnsException;

/**
 * The same battle challenge was already sent.
 */
public class DuplicateBattleChallengeException extends SnsException {

    public DuplicateBattleChallengeException() {
        super();
    }
}
