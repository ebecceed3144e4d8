/*
 * Carries no message or cause; callers recognize a repeated claim by this type alone.
 */
package io.wondrous.sns.data.exception.treasuredrop;

import io.wondrous.sns.data.exception.SnsException;

/**
 * The user already claimed this treasure drop.
 */
public class AlreadyClaimedTreasureDropException extends SnsException {

    public AlreadyClaimedTreasureDropException() {
        super();
    }
}
