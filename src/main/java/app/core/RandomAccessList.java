/*
 * Abstract BaseMutableList that adds the RandomAccess marker and ModifiableList.
 */
package app.core;

import java.util.RandomAccess;

public abstract class RandomAccessList extends BaseMutableList
    implements RandomAccess, ModifiableList
{

    public RandomAccessList()
    {
    }
}
