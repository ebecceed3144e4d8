/*
 * A graphic node that holds a list of items and a list of transformations. It iterates through
 * ItemListIterator and bases equality and hashing on those two lists.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemList extends GraphicNode implements Iterable, MappedMarker {
    public final List items;
    public final ArrayList transformations;

    public ItemList(List list, ArrayList arrayList) {
        this.items = list;
        this.transformations = arrayList;
    }

    @Override // app.core.GraphicNode
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof ItemList)) {
            ItemList itemList = (ItemList) obj;
            // Items are compared through Intrinsics.areEqual and transformations through ArrayList.equals, which
            // is order-sensitive.
            if (Intrinsics.areEqual(this.items, itemList.items) && this.transformations.equals(itemList.transformations)) {
                return true;
            }
        }
        return false;
    }

    @Override // app.core.GraphicNode
    public final int hashCode() {
        // The nested combineHash calls fold only constants, so that part is the same for every
        // instance. The hash therefore varies with items and transformations alone, which keeps it
        // consistent with equals; items must be non-null here.
        return this.transformations.hashCode() + ((this.items.hashCode() + CollectionUtils2.combineHash(CollectionUtils2.combineHash(CollectionUtils2.combineHash(CollectionUtils2.combineHash(CollectionUtils2.combineHash(CollectionUtils2.combineHash(Float.hashCode(0.0f) * 31, 0.0f, 31), 0.0f, 31), 1.0f, 31), 1.0f, 31), 0.0f, 31), 0.0f, 31)) * 31);
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new ItemListIterator(this);
    }
}
