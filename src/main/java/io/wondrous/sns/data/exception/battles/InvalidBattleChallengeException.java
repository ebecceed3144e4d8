/*
 * Has no message or cause; the type alone marks the challenge as no longer usable.
 */
package io.wondrous.sns.data.exception.battles;

import io.wondrous.sns.data.exception.SnsException;

/**
 * The battle challenge is no longer valid.
 */
public class InvalidBattleChallengeException extends SnsException {

    public InvalidBattleChallengeException() {
        super();
    }
}
