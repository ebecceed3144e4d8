/*
 * Serialization proxy for an immutable list. Only the item array is written. On deserialization,
 * readResolve swaps the proxy for a list shaped by the item count.
 */
package app.core;

import java.io.Serializable;

public final class SerializedImmutableList implements Serializable {
    private static final long serialVersionUID = 0;

    public final Object[] items;

    public SerializedImmutableList(Object[] objArr) {
        this.items = objArr;
    }

    /**
     * With 0 items it returns the shared EmptyList, with 1 item a SingletonList, and otherwise a
     * list built from a clone of the array, so the result shares no array with this proxy.
     */
    public Object readResolve() {
        Object[] objArr = this.items;
        int length = objArr.length;
        if (length == 0) {
            return EmptyList.INSTANCE;
        }
        if (length != 1) {
            return ListFactory.createFromArray(objArr.length, (Object[]) objArr.clone());
        }
        return new SingletonList(objArr[0]);
    }
}
