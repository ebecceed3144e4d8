/*
 * Declares a final class implementing w10 without adding any members of its own.
 */
package app.core;

public final class NoOpHolder implements w10 {
}
