/*
 * Has no message or cause; the type alone tells callers the streamer refuses challenges.
 */
package io.wondrous.sns.data.exception.battles;

import io.wondrous.sns.data.exception.SnsException;

/**
 * The streamer does not accept battle challenges.
 */
public class NotAcceptingChallengesException extends SnsException {

    public NotAcceptingChallengesException() {
        super();
    }
}
