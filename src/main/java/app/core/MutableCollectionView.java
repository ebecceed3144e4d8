/*
 * Combines java.util.Collection with two other interfaces into one mutable collection type.
 */
package app.core;

import java.util.Collection;

public interface MutableCollectionView extends KotlinCollectionMarker, Collection, MutableCollectionMarker {
}
