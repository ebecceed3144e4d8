/*
 * Compares two objects in ascending order by a rule chosen with kind: OrderedItem sortKey, view
 * top, SignalMessage seq, PositionedItem position, Viewer distance, or NamedItem sortKey for 5 and
 * any other value. Both arguments must be the type that kind expects, or the cast throws
 * ClassCastException.
 */
package app.core;

import android.view.View;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;
    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (kind) {
            case 0:
                OrderedItem oi1 = (OrderedItem) left;
                OrderedItem oi2 = (OrderedItem) right;
                return ErrorPlugins.compareValues(oi1.sortKey, oi2.sortKey);
            case 1:
                // Subtracting tops puts the higher view first: tops 40 and 100 give -60, so the
                // view at 40 sorts before the one at 100.
                return ((View) left).getTop() - ((View) right).getTop();
            case 2:
                SignalMessage sm1 = (SignalMessage) left;
                SignalMessage sm2 = (SignalMessage) right;
                return ErrorPlugins.compareValues(sm1.getSeq(), sm2.getSeq());
            case 3:
                PositionedItem pi1 = (PositionedItem) left;
                PositionedItem pi2 = (PositionedItem) right;
                return pi1.position - pi2.position;
            case 4:
                return ErrorPlugins.compareValues(
                        ((Viewer) left).getDistance(),
                        ((Viewer) right).getDistance()
                );
            case 5:
            default:
                NamedItem ni1 = (NamedItem) left;
                NamedItem ni2 = (NamedItem) right;
                return ErrorPlugins.compareValues(ni1.sortKey, ni2.sortKey);
        }
    }
}
