/*
 * Callbacks reporting list changes by position as insertions, removals, moves and payload-carrying
 * changes.
 */
package app.core;

public interface ListUpdateObserver {
    void onInserted(int position, int count);

    void onRemoved(int position, int count);

    void onMoved(int fromPosition, int toPosition);

    void onChanged(int position, int count, Object payload);
}
