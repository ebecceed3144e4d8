package app.core;

/**
 * An abstract class with no members.
 */
public abstract class EmptyBase {
}
