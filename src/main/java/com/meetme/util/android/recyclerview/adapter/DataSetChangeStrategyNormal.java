package com.meetme.util.android.recyclerview.adapter;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Strategy which walks both cursors position by position and notifies contiguous ranges of
 * changed, removed and inserted rows.
 */
public class DataSetChangeStrategyNormal extends DataSetChangeStrategy {

  public DataSetChangeStrategyNormal(RecyclerView.Adapter adapter) {
    super(adapter);
  }

  @Override
  protected void onCalculateDataSetChanges(Cursor oldCursor, Cursor newCursor) {
    super.onCalculateDataSetChanges(oldCursor, newCursor);

    // UNKNOWN means no run is open; each run is a contiguous range of one action that is flushed
    // when the action changes.
    Notify action = Notify.UNKNOWN;

    // Using the values from setup we can determine the proper positions in the
    // cursors over which the rows have changed.

    int startingPosition = 0;
    String oldId;
    String newId;

    // mMaxCount covers the longer of the two cursors, so rows past the shorter one are removals or
    // insertions.
    for (int x = 0; x < mMaxCount; x++) {
      boolean oldCursorMoved = oldCursor.moveToPosition(x);

      if (oldCursorMoved) {
        // old row exists, compare it with the new one
        oldId = oldCursor.getString(mOldRowIdColumnIndex);
        boolean newCursorMoved = newCursor.moveToPosition(x);

        if (newCursorMoved) {
          // We have some old and new, id's changed?
          newId = newCursor.getString(mNewRowIdColumnIndex);

          // Same ID and same change projection values, means it did not change
          if (TextUtils.equals(oldId, newId)
              && (null == mChangeProjection || equals(oldCursor, newCursor, mChangeProjectionIndexes))) {
            if (Notify.UNKNOWN != action) {
              // An unchanged row ends the open run, e.g. a change run from 2 with x = 5 notifies 3
              // rows.
              performNotify(action, startingPosition, x - startingPosition);
              action = Notify.UNKNOWN;
            }
            // otherwise id stayed the same and not part of change projection or change projection
            // results are the same, no need to notify
          } else {
            // Ids are different or changes projection was set and had different values there
            if (Notify.CHANGE != action) {
              if (Notify.UNKNOWN != action) {
                performNotify(action, startingPosition, x - startingPosition);
              }

              action = Notify.CHANGE;
              // Rows with differing ids count as changes in place, not as moves, because rows are
              // compared only by position.
              startingPosition = x;
            }
          }

        } else {
          // No new cursor position, Old is bigger
          if (Notify.REMOVE != action) {
            if (Notify.UNKNOWN != action) {
              performNotify(action, startingPosition, x - startingPosition);
            }

            action = Notify.REMOVE;
            startingPosition = x;
          }
        }

      } // end if (oldCursorMoved)
      else {
        // No old cursor position, we have a new row to insert
        if (Notify.INSERT != action) {
          if (Notify.UNKNOWN != action) {
            performNotify(action, startingPosition, x - startingPosition);
          }

          action = Notify.INSERT;
          startingPosition = x;
        }
      }

    } // mMaxCount

    // Flushes the last run up to mMaxCount; if it is still UNKNOWN this passes UNKNOWN to
    // performNotify.
    performNotify(action, startingPosition, mMaxCount - startingPosition);
  }

  static boolean equals(Cursor old, Cursor newer, int... indices) {
    for (int i : indices) {
      // All listed columns must match; an empty index list counts as equal.
      if (!equals(old, newer, i)) return false;
    }

    return true;
  }
}
