package app.core;

import java.util.RandomAccess;

/**
 * Marks list implementations that support fast indexed access.
 */
public abstract class RandomAccessList extends AbstractListBase implements ModifiableList, RandomAccess {
	
}
