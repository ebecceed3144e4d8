/*
 * Carries no message or cause; callers detect a rejected tag by this type.
 */
package io.wondrous.sns.data.exception.battles;

import io.wondrous.sns.data.exception.SnsException;

/**
 * The battle tag is not valid.
 */
public class InvalidTagException extends SnsException {

    public InvalidTagException() {
        super();
    }
}
