package com.meetme.util.android.recyclerview.adapter;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView.Adapter} backed by a {@link Cursor}.
 *
 * @param <VH> The view holder for cursor items
 */
public abstract class RecyclerCursorAdapter<VH extends RecyclerView.ViewHolder> extends
    RecyclerView.Adapter<VH> implements Filterable, CursorFilter.CursorFilterClient {
  protected int mRowIDColumn;
  protected RecyclerView mRecyclerView;
  private Cursor mCursor;
  private boolean mDataValid;
  private RecyclerCursorAdapter<VH>.ChangeObserver mChangeObserver;
  private DataSetObserver mDataSetObserver;
  private CursorFilter mCursorFilter;
  private FilterQueryProvider mFilterQueryProvider;
  private DataSetChangeStrategy mDataSetChangeStrategy;

  public RecyclerCursorAdapter() {
    this(null);
  }

  public RecyclerCursorAdapter(Cursor c) {
    super();

    init(c);
  }

  void init(Cursor c) {
    boolean cursorPresent = (c != null);
    mCursor = c;
    mDataValid = cursorPresent;
    // Throws if the cursor has no "_id" column; -1 marks an absent cursor.
    mRowIDColumn = cursorPresent ? c.getColumnIndexOrThrow("_id") : -1;
    mChangeObserver = new ChangeObserver();
    mDataSetObserver = new MyDataSetObserver();
    if (cursorPresent) {
      if (mChangeObserver != null) c.registerContentObserver(mChangeObserver);
      if (mDataSetObserver != null) c.registerDataSetObserver(mDataSetObserver);
    }
    // The strategy holds this adapter and sends the range notifications computed when a cursor is
    // swapped.
    mDataSetChangeStrategy = new DataSetChangeStrategyNormal(this);
  }

  /**
   * Moves the cursor to the given position and delegates to
   * {@link #onBindViewHolderCursor(RecyclerView.ViewHolder, Cursor)}.
   */
  @Override
  public void onBindViewHolder(VH viewHolder, int position) {
    // If we get an invalid cursor, we can't do anything
    if (!mDataValid) {
      // The cursor may have been invalidated or removed while the view still asks for a bind.
      throw new IllegalStateException("this should only be called when the cursor is valid");
    }

    if (!mCursor.moveToPosition(position)) {
      throw new IllegalStateException("couldn't move cursor to position " + position);
    }

    onBindViewHolderCursor(viewHolder, mCursor);
  }

  public abstract void onBindViewHolderCursor(VH viewHolder, Cursor cursor);

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);

    mRecyclerView = recyclerView;
  }

  @Override
  public int getItemCount() {
    if (mDataValid && mCursor != null) {
      return mCursor.getCount();
    } else {
      return 0;
    }
  }

  @Override
  public long getItemId(int position) {
    // Any position the cursor cannot reach yields id 0, as does an invalid or missing cursor.
    if (mDataValid && mCursor != null && mCursor.moveToPosition(position)) {
      return mCursor.getLong(mRowIDColumn);
    } else {
      return 0;
    }
  }

  /**
   * If you need full control over the cursor, use this method to get the original Cursor instance.
   *
   * @return full caller access to the existing Cursor, be careful
   */
  @Override
  public Cursor getCursor() {
    return mCursor;
  }

  @Override
  public void changeCursor(Cursor cursor) {
    // Unlike swapCursor, the replaced cursor is closed; passing the current cursor closes nothing,
    // because swap returns null.
    Cursor old = swapCursor(cursor);
    if (old != null) {
      old.close();
    }
  }

  public Cursor swapCursor(Cursor newCursor) {
    // Swapping in the same instance is a no-op and returns null, so the caller cannot close the
    // cursor still in use.
    if (newCursor == mCursor) {
      return null;
    }
    Cursor oldCursor = mCursor;
    if (oldCursor != null) {
      // Observers move from the old cursor to the new one, so events from the old cursor no longer
      // reach this adapter.
      if (mChangeObserver != null) oldCursor.unregisterContentObserver(mChangeObserver);
      if (mDataSetObserver != null) oldCursor.unregisterDataSetObserver(mDataSetObserver);
    }
    mCursor = newCursor;
    if (newCursor != null) {
      if (mChangeObserver != null) newCursor.registerContentObserver(mChangeObserver);
      if (mDataSetObserver != null) newCursor.registerDataSetObserver(mDataSetObserver);
      // Read before notifying, because a bind triggered by the notification reads the id column.
      mRowIDColumn = newCursor.getColumnIndexOrThrow("_id");
      mDataValid = true;
      // notify the observers about the new cursor
      notifyDataSetChanged(oldCursor, newCursor);
    } else {
      mRowIDColumn = -1;
      mDataValid = false;
      // notify the observers about the lack of a data set
      notifyDataSetChanged();
    }
    // Ownership of the returned cursor passes to the caller, which must close it.
    return oldCursor;
  }

  /**
   * Specify a subset of columns which should trigger notifications when their corresponding values change.
   *
   * @param projections columns by which to check for changes for notification
   */
  public void setChangeProjection(String... projections) {
    mDataSetChangeStrategy.setChangeProjection(projections);
  }

  public void setDataSetChangeStrategy(DataSetChangeStrategy strategy) {
    mDataSetChangeStrategy = strategy;
  }

  /**
   * When both cursors are present and open, {@link DataSetChangeStrategy} determines the relevant
   * changes and notifies corresponding data set change events; otherwise the whole data set is
   * reported as changed.
   *
   * @see #setChangeProjection(String...)
   * @see #setDataSetChangeStrategy(DataSetChangeStrategy)
   */
  private void notifyDataSetChanged(Cursor oldCursor, Cursor newCursor) {
    // Range diffing needs both cursors readable; otherwise the whole list is refreshed.
    if (null == oldCursor
        || null == newCursor
        || oldCursor.isClosed()
        || newCursor.isClosed()) {
      notifyDataSetChanged();
    } else {
      mDataSetChangeStrategy.onCalculateDataSetChanges(oldCursor, newCursor);
    }
  }

  /**
   * <p>Converts the cursor into a CharSequence. Subclasses should override this
   * method to convert their results. The default implementation returns an
   * empty String for null values or the default String representation of
   * the value.</p>
   *
   * @param cursor the cursor to convert to a CharSequence
   * @return a CharSequence representing the value
   */
  @Override
  public CharSequence convertToString(Cursor cursor) {
    // Returns the cursor's toString, not a column value; subclasses should override this to
    // produce display text.
    return cursor == null ? "" : cursor.toString();
  }

  /**
   * Runs a query with the specified constraint. This query is requested
   * by the filter attached to this adapter.
   * <p>
   * The query is provided by a
   * {@link FilterQueryProvider}.
   * If no provider is specified, the current cursor is not filtered and it
   * is returned.
   * </p>
   * <p>
   * Subclasses may override this method to do their own query to the database.
   * </p>
   *
   * @param constraint the constraint with which the query must be
   *                   filtered
   * @return a Cursor representing the results of the new query
   * @see #getFilter()
   * @see #getFilterQueryProvider()
   * @see #setFilterQueryProvider(FilterQueryProvider)
   */
  @Override
  public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
    if (mFilterQueryProvider != null) {
      return mFilterQueryProvider.runQuery(constraint);
    }

    // Without a provider the current cursor is returned unfiltered.
    return mCursor;
  }

  @Override
  public Filter getFilter() {
    if (mCursorFilter == null) {
      mCursorFilter = new CursorFilter(this);
    }
    return mCursorFilter;
  }

  /**
   * Returns the query filter provider used for filtering. When the
   * provider is null, no filtering occurs.
   *
   * @return the current filter query provider or null if it does not exist
   * @see #setFilterQueryProvider(FilterQueryProvider)
   * @see #runQueryOnBackgroundThread(CharSequence)
   */
  public FilterQueryProvider getFilterQueryProvider() {
    return mFilterQueryProvider;
  }

  /**
   * Sets the query filter provider used to filter the current Cursor.
   * The provider's
   * {@link FilterQueryProvider#runQuery(CharSequence)}
   * method is invoked when filtering is requested by a client of
   * this adapter.
   *
   * @param filterQueryProvider the filter query provider or null to remove it
   * @see #getFilterQueryProvider()
   * @see #runQueryOnBackgroundThread(CharSequence)
   */
  public void setFilterQueryProvider(FilterQueryProvider filterQueryProvider) {
    mFilterQueryProvider = filterQueryProvider;
  }

  /**
   * Called when the {@link ContentObserver} on the cursor receives a change notification.
   * The default implementation does nothing; sub classes may override it.
   *
   * @see ContentObserver#onChange(boolean)
   */
  protected void onContentChanged() {
  }

  private class ChangeObserver extends ContentObserver {
    public ChangeObserver() {
      // The Handler is bound to the looper of the thread that builds the adapter, and change
      // callbacks are delivered there.
      super(new Handler());
    }

    @Override
    public boolean deliverSelfNotifications() {
      // Also reports changes this process made itself, so onContentChanged runs for local writes
      // too.
      return true;
    }

    @Override
    public void onChange(boolean selfChange) {
      onContentChanged();
    }
  }

  private class MyDataSetObserver extends DataSetObserver {
    @Override
    public void onChanged() {
      mDataValid = true;
      // A requery or refresh makes the data usable again, and the whole list is redrawn.
      notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
      // take the count while the data is still valid, afterwards it reports 0
      int count = getItemCount();
      mDataValid = false;
      // The count must be read before mDataValid is cleared, since getItemCount returns 0
      // afterwards.
      notifyItemRangeRemoved(0, count);
    }
  }
}
