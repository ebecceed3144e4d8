/*
 * Comparator for SortItems that puts pinned items after all others and treats any two pinned items
 * as equal. Unpinned items are ordered by their sort keys when no Sorter is set, and otherwise by
 * whatever the Sorter returns for the pair.
 */
package app.core;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class MessageComparator implements Comparator {
    public final Sorter sortOrder;
    public final ConsentDialog context;

    public MessageComparator(Sorter sorter, ConsentDialog consentDialog) {
        this.sortOrder = sorter;
        this.context = consentDialog;
    }

    @Override // java.util.Comparator
    public final int compare(Object lhs, Object rhs) {
        SortItem a = (SortItem) lhs;
        SortItem b = (SortItem) rhs;
        if (a instanceof PinnedItem) {
            // A positive result places a pinned a after an unpinned b. The mirrored case below
            // returns -1.
            if (!(b instanceof PinnedItem)) return 1;
            return 0;
        }
        if (b instanceof PinnedItem) return -1;

        Sorter sorter = this.sortOrder;
        if (sorter == null) {
            return a.sortKey().compareTo(b.sortKey());
        }
        // The pair is passed in argument order, a then b, together with the context. The Sorter's
        // value goes through Utils.toInt and is narrowed to int to form the comparison result.
        List list = Arrays.asList(a, b);
        return (int) Utils.toInt(sorter.sort(this.context, list).value());
    }
}
