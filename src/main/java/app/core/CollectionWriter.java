/*
 * Writes a collection value element by element through one element writer, in iteration or index
 * order, null elements included. Kind 0 treats the value as an Iterable; any other kind reads it
 * reflectively as an array, so primitive arrays are boxed per element. A null value writes
 * nothing.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.Iterator;

public final class CollectionWriter extends SlotBase {

    public final int kind;
    public final SlotBase elementWriter;

    public CollectionWriter(SlotBase elementWriter, int kind) {
        super();
        this.kind = kind;
        this.elementWriter = elementWriter;
    }

    @Override
    public final void write(TypeWriter typeWriter, Object value) {
        switch (kind) {
            default:
                if (value != null) {
                    // Array.getLength throws IllegalArgumentException when the value is not an
                    // array, so kind must match the value's shape.
                    for (int i = 0, length = Array.getLength(value); i < length; ++i) {
                        elementWriter.write(typeWriter, Array.get(value, i));
                    }
                }
                return;
            case 0:
                Iterable iterable = (Iterable)value;
                if (iterable != null) {
                    Iterator iterator = iterable.iterator();
                    while (iterator.hasNext()) {
                        elementWriter.write(typeWriter, iterator.next());
                    }
                }
                return;
        }
    }
}
