/*
 * Base RecyclerView adapter backed by a PaginatedCollection, for subclasses that supply the view
 * holders. Every read goes through getCollectionResponse, so after swapCollectionResponse all
 * members work on the new collection. Each change (clear, remove, append) edits the collection's
 * object list first and then sends the matching fine-grained notification. An optional callback is
 * kept for subclasses through getCallback. onDestroy clears the tracked disposables and drops the
 * callback.
 */
package io.wondrous.sns.ui.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.Strings;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.wondrous.sns.data.model.PaginatedCollection;

import java.util.ArrayList;
import java.util.List;

public abstract class CollectionAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private PaginatedCollection<T> mCollection;
    private IAdapterCallback mCallback;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    public CollectionAdapter(final PaginatedCollection<T> collection, final IAdapterCallback callback) {
        mCollection = collection;
        mCallback = callback;
    }

    public CollectionAdapter(final PaginatedCollection<T> collection) {
        this(collection, null);
    }

    @Deprecated
    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void clear() {
        // The size is captured before reset so that the removal notice covers the rows that were
        // on screen.
        int size = getItemCount();
        getCollectionResponse().reset();
        notifyItemRangeRemoved(0, size);
    }

    public T remove(int position) {
        T object = getCollectionResponse().getObjects().remove(position);
        notifyItemRemoved(position);
        return object;
    }

    public boolean remove(T object) {
        int index = indexOf(object);
        // An object that is not in the list gives -1, which returns false without removing
        // anything or notifying. A null element that is found is removed but still reports false.
        return index > -1 && remove(index) != null;
    }

    public int indexOf(T object) {
        return getCollectionResponse().getObjects().indexOf(object);
    }

    @Override
    public int getItemCount() {
        return getCollectionResponse().getObjects().size();
    }

    public boolean isEmpty() {
        return getCollectionResponse().getObjects().isEmpty();
    }

    public T getItem(int position) {
        return getCollectionResponse().getObjects().get(position);
    }

    public String getScore() {
        String score = getCollectionResponse().getScore();
        // An empty score from the collection is reported as "0".
        return Strings.isEmpty(score) ? "0" : score;
    }

    public boolean canLoadMoreFromApi() {
        return getCollectionResponse().hasMore();
    }

    public void updateCollectionResponse(@NonNull final PaginatedCollection<T> items) {
        // Both counts are read before appending. For example, with 20 items shown and 10 appended,
        // rows 20 to 29 are reported as inserted.
        int start = getItemCount();
        int count = items.getObjects().size();
        mCollection.append(items);
        notifyItemRangeInserted(start, count);
    }

    public void swapCollectionResponse(@NonNull final PaginatedCollection<T> items) {
        mCollection = items;
        // The old and new collections are not compared, so every row is refreshed.
        notifyDataSetChanged();
    }

    public List<T> getCollectionList() {
        return getCollectionResponse().getObjects();
    }

    public ArrayList<T> retainCollectionList() {
        // Returns a copy, so later changes to the returned list do not affect the adapter's data.
        return new ArrayList<>(getCollectionList());
    }

    public PaginatedCollection<T> getCollectionResponse() {
        return mCollection;
    }

    public void onDestroy() {
        mCompositeDisposable.clear();
        mCallback = null;
    }

    protected IAdapterCallback getCallback() {
        return mCallback;
    }
}
