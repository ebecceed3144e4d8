/*
 * Carries no message or cause; the type alone tells callers the state.
 */
package io.wondrous.sns.data.exception;

/**
 * The server answered that it is in maintenance.
 */
public class SnsMaintenanceException extends SnsException {

    public SnsMaintenanceException() {
        super();
    }
}
