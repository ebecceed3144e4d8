/*
 * The message always reads "Unauthorized: " followed by the code, for example "Unauthorized: 401"
 * for code 401.
 */
package io.wondrous.sns.data.exception;

/**
 * The server refused the session (HTTP 401); code holds the status.
 */
public class UnauthorizedException extends SnsException {

    public final int code;

    public UnauthorizedException(int code) {
        super("Unauthorized: " + code);
        this.code = code;
    }
}
