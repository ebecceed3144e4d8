/*
 * Three outcomes of a configuration step: success or one of two failures.
 */
package app.core;

public enum ConfigResult {
    OK,
    BAD_CONFIG,
    AUTH_ERROR
}
