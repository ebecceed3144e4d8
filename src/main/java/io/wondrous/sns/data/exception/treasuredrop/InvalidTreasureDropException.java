/*
 * Carries no message or cause; the type alone marks the drop as unusable.
 */
package io.wondrous.sns.data.exception.treasuredrop;

import io.wondrous.sns.data.exception.SnsException;

/**
 * The treasure drop is not valid (ended or unknown).
 */
public class InvalidTreasureDropException extends SnsException {

    public InvalidTreasureDropException() {
        super();
    }
}
