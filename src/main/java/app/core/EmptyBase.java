/*
 * Abstract base type with no members, usable only by subclassing.
 */
package app.core;

public abstract class EmptyBase {}
