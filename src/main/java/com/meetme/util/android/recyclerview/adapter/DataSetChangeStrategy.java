/*
 * Base for cursor diffing. onCalculateDataSetChanges fills the shared index and count fields from
 * both cursors, and subclasses then walk the rows and call performNotify with the ranges they
 * find. The fields hold only the last comparison, so they are valid just after that call.
 */
package com.meetme.util.android.recyclerview.adapter;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Works out which rows changed between an adapter's old and new cursor and notifies the adapter
 * of them. Rows are told apart by their "_id" column and, when a change projection is set, by the
 * values of its columns.
 */
public abstract class DataSetChangeStrategy {

    /**
     * Both cursors must have this column, or getColumnIndexOrThrow throws
     * IllegalArgumentException.
     */
    private static final String ROW_ID_COLUMN = "_id";

    /**
     * The kinds of notification, UNKNOWN for none.
     */
    protected enum Notify {
        UNKNOWN, CHANGE, REMOVE, INSERT
    }

    /**
     * Receives the range notifications from performNotify.
     */
    protected final RecyclerView.Adapter mAdapter;

    protected String[] mChangeProjection;

    /** Indexes of the change projection's columns, in the cursors being compared. */
    protected int[] mChangeProjectionIndexes;

    /**
     * The id column may sit at different positions in the two cursors, so each has its own index.
     */
    protected int mOldRowIdColumnIndex;

    protected int mNewRowIdColumnIndex;

    /** The row count of the longer of the two cursors. */
    protected int mMaxCount;

    public DataSetChangeStrategy(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Sets the columns whose values tell whether a row with the same id changed; null compares
     * the ids alone.
     */
    public void setChangeProjection(String... projection) {
        mChangeProjection = projection;
    }

    /**
     * Reads the columns and counts of both cursors; subclasses then notify the changes.
     */
    protected void onCalculateDataSetChanges(Cursor oldCursor, Cursor newCursor) {
        mOldRowIdColumnIndex = oldCursor.getColumnIndexOrThrow(ROW_ID_COLUMN);
        mNewRowIdColumnIndex = newCursor.getColumnIndexOrThrow(ROW_ID_COLUMN);
        // An old cursor of 8 rows and a new one of 10 give 10, enough steps to visit every row of
        // either cursor.
        mMaxCount = Math.max(oldCursor.getCount(), newCursor.getCount());
        if (mChangeProjection != null) {
            mChangeProjectionIndexes = new int[mChangeProjection.length];
            for (int i = 0; i < mChangeProjection.length; i++) {
                // Indexes are taken from the new cursor only, and equals reads the same index from
                // both, so the old cursor must hold these columns at the same positions.
                mChangeProjectionIndexes[i] = newCursor.getColumnIndexOrThrow(mChangeProjection[i]);
            }
        } else {
            mChangeProjectionIndexes = null;
        }
    }

    /**
     * Translates one kind of change into the matching adapter range call.
     */
    protected void performNotify(Notify action, int positionStart, int itemCount) {
        switch (action) {
            case CHANGE:
                mAdapter.notifyItemRangeChanged(positionStart, itemCount);
                break;
            case REMOVE:
                mAdapter.notifyItemRangeRemoved(positionStart, itemCount);
                break;
            case INSERT:
                mAdapter.notifyItemRangeInserted(positionStart, itemCount);
                break;
            // UNKNOWN sends nothing.
            case UNKNOWN:
            default:
                break;
        }
    }

    /**
     * Compares one column of the two cursors' current rows, as text.
     */
    static boolean equals(Cursor old, Cursor newer, int index) {
        // Reads both values as strings, so columns of different types are compared by their text;
        // two nulls count as equal.
        return TextUtils.equals(old.getString(index), newer.getString(index));
    }
}
