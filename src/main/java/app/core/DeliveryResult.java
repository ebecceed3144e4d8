/*
 * Four outcomes of delivering a payload: success or one of three failures.
 */
package app.core;

public enum DeliveryResult {
    OK,
    TRANSIENT_ERROR,
    FATAL_ERROR,
    INVALID_PAYLOAD
}
