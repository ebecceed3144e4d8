/*
 * Interface with no members; implementing it adds only the type.
 */
package app.core;

public interface ShapeMarker
{
}
