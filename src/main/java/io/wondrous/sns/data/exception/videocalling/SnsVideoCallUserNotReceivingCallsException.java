/*
 * Has no message or cause; callers recognize a callee who refuses calls by this type alone.
 */
package io.wondrous.sns.data.exception.videocalling;

import io.wondrous.sns.data.exception.SnsException;

/**
 * The called user does not take video calls.
 */
public class SnsVideoCallUserNotReceivingCallsException extends SnsException {

    public SnsVideoCallUserNotReceivingCallsException() {
        super();
    }
}
