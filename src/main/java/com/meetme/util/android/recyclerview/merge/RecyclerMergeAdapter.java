/*
 * Concatenates pieces, each wrapping one adapter, into one position space. Merged positions map to
 * a piece by summing the counts of the pieces before it, and each piece's observer shifts its own
 * notifications by that same offset. View types are remapped to merged ids through mTypes and
 * mTypeIds, so two adapters may use the same type numbers and each holder still goes back to the
 * adapter that created it.
 */
package com.meetme.util.android.recyclerview.merge;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recyclerview.layout.GridSpanSizeLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows several adapters one after the other in a single RecyclerView: headers, footers and one
 * data adapter. An inactive adapter keeps its place but shows no items.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerMergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements GridSpanSizeLookup {

    // Order here is display order; positions run through the pieces one after another.
    private final List<Piece> mPieces = new ArrayList<>();

    /** Merged view type to the adapter and its own view type. */
    private final SparseArray<TypeKey> mTypes = new SparseArray<>();

    // Inverse of mTypes. Ids are handed out in order of first sight, 0, 1, 2 and so on, and never
    // removed, so an id stays stable for the adapter's life.
    private final Map<TypeKey, Integer> mTypeIds = new HashMap<>();

    private RecyclerView.Adapter mDataAdapter;

    // Remembered so that adapters added after attaching also get onAttachedToRecyclerView.
    private RecyclerView mRecyclerView;

    public void add(RecyclerView.Adapter adapter) {
        add(mPieces.size(), adapter);
    }

    public void add(int index, RecyclerView.Adapter adapter) {
        Piece piece = new Piece(adapter);
        mPieces.add(index, piece);
        // The observer forwards the inner adapter's changes, shifted to merged positions.
        adapter.registerAdapterDataObserver(piece.observer);
        if (mRecyclerView != null) {
            adapter.onAttachedToRecyclerView(mRecyclerView);
        }
        // A full refresh, because inserting a piece shifts every later position.
        notifyDataSetChanged();
    }

    /**
     * Adds a single view, shown with the given view type.
     */
    public void add(View view, int viewType) {
        add(new RecyclerViewAdapter(view, viewType));
    }

    /**
     * Sets the adapter of the list's data, after the others; it replaces the previous one.
     */
    public void setDataAdapter(RecyclerView.Adapter adapter) {
        // The old data adapter is taken out, unregistered and detached before the new one goes in.
        if (mDataAdapter != null) {
            Piece old = find(mDataAdapter);
            if (old != null) {
                mPieces.remove(old);
                mDataAdapter.unregisterAdapterDataObserver(old.observer);
                if (mRecyclerView != null) {
                    mDataAdapter.onDetachedFromRecyclerView(mRecyclerView);
                }
            }
        }
        mDataAdapter = adapter;
        // add appends, so the data adapter goes last at this moment; pieces added afterwards come
        // after it.
        add(adapter);
    }

    public RecyclerView.Adapter getDataAdapter() {
        return mDataAdapter;
    }

    /**
     * @return the position of the data adapter's first item
     */
    public int getDataAdapterOffset() {
        // With headers of 1 and 2 items before the data adapter, the offset is 3. If the data
        // adapter is not among the pieces, the loop never breaks and the total count is returned.
        int offset = 0;
        for (Piece piece : mPieces) {
            if (piece.adapter == mDataAdapter) break;
            offset += piece.getCount();
        }
        return offset;
    }

    public int getDataItemCount() {
        return mDataAdapter == null ? 0 : mDataAdapter.getItemCount();
    }

    public void setActive(RecyclerView.Adapter adapter, boolean active) {
        Piece piece = find(adapter);
        // Setting the state a piece already has sends no refresh.
        if (piece != null && piece.active != active) {
            piece.active = active;
            notifyDataSetChanged();
        }
    }

    public void setActive(View view, boolean active) {
        for (Piece piece : mPieces) {
            // Only the first piece whose adapter holds the view is changed.
            if (RecyclerViewAdapter.hasView(piece.adapter, view)) {
                setActive(piece.adapter, active);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Piece piece : mPieces) {
            count += piece.getCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Piece piece = pieceAt(position);
        // The inner type is paired with its adapter, so adapter A's type 0 and adapter B's type 0
        // become different merged ids, for example 0 and 1.
        TypeKey key = new TypeKey(piece.adapter, piece.adapter.getItemViewType(position - piece.start));
        Integer type = mTypeIds.get(key);
        if (type == null) {
            type = mTypeIds.size();
            mTypeIds.put(key, type);
            mTypes.put(type, key);
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView asks getItemViewType before creating a holder, so the id is already
        // registered here.
        TypeKey key = mTypes.get(viewType);
        return key.adapter.onCreateViewHolder(parent, key.viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Piece piece = pieceAt(position);
        // pieceAt has just set start, so the subtraction gives the position inside that adapter.
        piece.adapter.onBindViewHolder(holder, position - piece.start);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        Piece piece = pieceAt(position);
        piece.adapter.onBindViewHolder(holder, position - piece.start, payloads);
    }

    @Override
    public int getSpanSize(int position) {
        Piece piece = pieceAt(position);
        // Adapters without their own lookup take one span per item.
        if (piece.adapter instanceof GridSpanSizeLookup) {
            return ((GridSpanSizeLookup) piece.adapter).getSpanSize(position - piece.start);
        }
        return 1;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The holder's merged view type leads back to the adapter that created it.
        RecyclerView.Adapter adapter = adapterOf(holder);
        if (adapter != null) adapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter adapter = adapterOf(holder);
        // An unknown holder answers false.
        return adapter != null && adapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter adapter = adapterOf(holder);
        if (adapter != null) adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter adapter = adapterOf(holder);
        if (adapter != null) adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        for (Piece piece : mPieces) {
            piece.adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
        for (Piece piece : mPieces) {
            piece.adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    // Null when the holder's type was never handed out by this adapter.
    private RecyclerView.Adapter adapterOf(RecyclerView.ViewHolder holder) {
        TypeKey key = mTypes.get(holder.getItemViewType());
        return key == null ? null : key.adapter;
    }

    private Piece find(RecyclerView.Adapter adapter) {
        for (Piece piece : mPieces) {
            if (piece.adapter == adapter) return piece;
        }
        return null;
    }

    /**
     * Finds the piece showing the position, with its start set.
     */
    private Piece pieceAt(int position) {
        // Inactive pieces count 0 and are skipped. With counts 1, 0 and 5, position 3 falls in the
        // third piece with start 1, which is local position 2.
        int start = 0;
        for (Piece piece : mPieces) {
            int count = piece.getCount();
            if (position < start + count) {
                piece.start = start;
                return piece;
            }
            start += count;
        }
        // Position is at or past the total count.
        throw new IndexOutOfBoundsException("No item at " + position + ", count " + start);
    }

    // Recomputed on every event, because earlier pieces may have grown or shrunk since.
    private int startOf(Piece target) {
        int start = 0;
        for (Piece piece : mPieces) {
            if (piece == target) break;
            start += piece.getCount();
        }
        return start;
    }

    // One wrapped adapter with its active state and its change observer.
    private final class Piece {
        final RecyclerView.Adapter adapter;
        /**
         * An inactive piece counts 0 items and drops its range notifications.
         */
        boolean active = true;
        /**
         * Written by pieceAt and read right after; it is not kept up to date otherwise.
         */
        int start;

        final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Forwarded even while inactive; a full refresh is the same either way.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Ranges are shifted by the piece's current start in the merged list.
                if (active) notifyItemRangeChanged(startOf(Piece.this) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                if (active) {
                    notifyItemRangeChanged(startOf(Piece.this) + positionStart, itemCount, payload);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (active) notifyItemRangeInserted(startOf(Piece.this) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (active) notifyItemRangeRemoved(startOf(Piece.this) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Sent as single moves; with start 3, a move from 2 to 5 of 2 items gives 5 to 8,
                // then 6 to 9.
                if (!active) return;
                int start = startOf(Piece.this);
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(start + fromPosition + i, start + toPosition + i);
                }
            }
        };

        Piece(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        int getCount() {
            // Reports 0 while inactive, which hides the piece's items without removing it.
            return active ? adapter.getItemCount() : 0;
        }
    }

    // Pairs an adapter with one of its view types; adapters are compared by identity, not equals.
    private static final class TypeKey {
        final RecyclerView.Adapter adapter;
        final int viewType;

        TypeKey(RecyclerView.Adapter adapter, int viewType) {
            this.adapter = adapter;
            this.viewType = viewType;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof TypeKey)) return false;
            TypeKey other = (TypeKey) o;
            return adapter == other.adapter && viewType == other.viewType;
        }

        @Override
        public int hashCode() {
            // Identity hashing matches the == test in equals, so equal keys always hash alike.
            return System.identityHashCode(adapter) * 31 + viewType;
        }
    }
}
