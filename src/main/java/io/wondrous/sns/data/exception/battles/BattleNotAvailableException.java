/*
 * Has no message or cause; callers tell this case apart by the exception type alone.
 */
package io.wondrous.sns.data.exception.battles;

import io.wondrous.sns.data.exception.SnsException;

/**
 * Battles are not available for this broadcast.
 */
public class BattleNotAvailableException extends SnsException {

    public BattleNotAvailableException() {
        super();
    }
}
