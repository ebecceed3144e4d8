/*
 * Empty abstract base type that declares no members of its own.
 */
package app.core;

public abstract class AbstractMarker {
}
