/*
 * Mutable list base combined with the RandomAccess and mutable-list marker interfaces.
 */
package app.core;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends AbstractMutableListBase implements RandomAccess, MutableListMarker {
}
