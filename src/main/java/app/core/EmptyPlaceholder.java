/*
 * Declares a final subclass of m33 that adds no members of its own.
 */
package app.core;

public final class EmptyPlaceholder extends m33 {
}
