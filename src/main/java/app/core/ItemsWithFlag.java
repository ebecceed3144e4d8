/*
 * Holds a list and a completion flag; the list is stored as passed, not copied.
 */
package app.core;

import java.util.List;

public final class ItemsWithFlag
{
    public final List items;
    public final boolean complete;

    public ItemsWithFlag(
        List items,
        boolean complete
    ) {
        this.items = items;
        this.complete = complete;
    }
}
