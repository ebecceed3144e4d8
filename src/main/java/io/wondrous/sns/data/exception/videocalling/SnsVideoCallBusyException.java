/*
 * Has no message or cause; callers detect a busy callee by this type alone.
 */
package io.wondrous.sns.data.exception.videocalling;

import io.wondrous.sns.data.exception.SnsException;

/**
 * The called user is in another call.
 */
public class SnsVideoCallBusyException extends SnsException {

    public SnsVideoCallBusyException() {
        super();
    }
}
