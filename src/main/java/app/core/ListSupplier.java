/*
 * Value provider that returns its stored list, the same instance rather than a copy.
 */
package app.core;

import java.util.ArrayList;

public final class ListSupplier extends LambdaBase implements ValueProvider {
    public final int kind;
    public final ArrayList list;

    public ListSupplier(int i, ArrayList arrayList) {
        super(0);
        this.kind = i;
        this.list = arrayList;
    }

    @Override
    public final Object provide() {
        // The result is the same for every kind value.
        switch (this.kind) {
            case 0:
                return this.list;
            case 1:
                return this.list;
            default:
                return this.list;
        }
    }
}
