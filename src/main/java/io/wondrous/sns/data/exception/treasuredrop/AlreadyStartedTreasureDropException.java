/*
 * Has no message or cause; the type alone tells callers a drop is already running.
 */
package io.wondrous.sns.data.exception.treasuredrop;

import io.wondrous.sns.data.exception.SnsException;

/**
 * A treasure drop was already started in the broadcast.
 */
public class AlreadyStartedTreasureDropException extends SnsException {

    public AlreadyStartedTreasureDropException() {
        super();
    }
}
