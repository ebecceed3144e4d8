/*
 * Wraps a failure raised while running a numbered operation and keeps the source and target
 * operations and their kind alongside the cause. Its message lists the operations produced by an
 * OperationSequenceBuilder over this exception.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OperationException extends RuntimeException {
    public final Operation sourceOp;
    public final Operation targetOp;
    public final OperationKind opKind;
    public final int opNumber;


    public OperationException(Operation sourceOp, Operation targetOp, OperationKind opKind, int opNumber, Exception cause) {
        super(cause);
        this.sourceOp = sourceOp;
        this.targetOp = targetOp;
        this.opKind = opKind;
        this.opNumber = opNumber;
    }

    @Override
    public String getMessage() {
        // Drains the iterator into a list, using the empty-list constant for no items and a
        // single-item list for one.
        Iterator iterator = Futures.sequence(new OperationSequenceBuilder(this, null));
        List ops;
        if (!iterator.hasNext()) {
            ops = Constants.EMPTY_LIST;
        } else {
            Object first = iterator.next();
            if (!iterator.hasNext()) {
                ops = ListFactory.listOf(first);
            } else {
                ArrayList list = new ArrayList<>();
                list.add(first);
                while (iterator.hasNext()) {
                    list.add(iterator.next());
                }
                ops = list;
            }
        }
        // At most 50 entries are joined, one per line, then trimMargin strips the indentation up
        // to each | marker.
        String humanReadableOpsInList = ListJoiner.joinToString((Iterable) ListJoiner.take(50, ops), "\n", null, null, null, 62);
        return Strings.trimMargin("\n            |Failed to execute op number " + opNumber + ":\n            |" + humanReadableOpsInList + "\n            ");
    }
}
