/*
 * Empty final implementation of CallbackContract with no members.
 */
package app.core;

public final class DefaultCallback implements CallbackContract {}
