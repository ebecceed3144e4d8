/*
 * Carries no message or cause; the type alone tells callers the call is gone.
 */
package io.wondrous.sns.data.exception.videocalling;

import io.wondrous.sns.data.exception.SnsException;

/**
 * The video call does not exist (any more).
 */
public class SnsVideoCallNotFoundException extends SnsException {

    public SnsVideoCallNotFoundException() {
        super();
    }
}
