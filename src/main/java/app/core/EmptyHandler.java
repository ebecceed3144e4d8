/*
 * Implements HandlerContract while declaring no members of its own.
 */
package app.core;

public final class EmptyHandler implements HandlerContract {
}
