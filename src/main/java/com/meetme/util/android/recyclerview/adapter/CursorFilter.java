/*
 * Bridges the widget Filter to a cursor-backed client. performFiltering runs the client's query on
 * the filter's worker thread and wraps the cursor in FilterResults, and publishResults swaps the
 * cursor into the client afterwards.
 */
package com.meetme.util.android.recyclerview.adapter;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filters the cursor of a {@link CursorFilterClient}: the query runs on the filter's background
 * thread, and the client then changes to the resulting cursor.
 */
public class CursorFilter extends Filter {

    /**
     * The adapter whose cursor is filtered.
     */
    public interface CursorFilterClient {

        CharSequence convertToString(Cursor cursor);

        Cursor runQueryOnBackgroundThread(CharSequence constraint);

        Cursor getCursor();

        void changeCursor(Cursor cursor);
    }

    private final CursorFilterClient mClient;

    public CursorFilter(CursorFilterClient client) {
        mClient = client;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // Result values handed to the filter are cursors, so the client turns the current row into
        // text.
        return mClient.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = mClient.runQueryOnBackgroundThread(constraint);
        FilterResults results = new FilterResults();
        // A null cursor is reported as zero results with no values.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = mClient.getCursor();
        // Swaps only when there is a new cursor that differs from the current one; a null result
        // leaves the old cursor in place.
        if (results.values != null && results.values != oldCursor) {
            mClient.changeCursor((Cursor) results.values);
        }
    }
}
