/*
 * Keeps a search query, a list of selected transaction ids and a selection-mode flag as observable
 * values, and derives two mediated values from them. toggleSelection adds or removes an id, then
 * sets selection mode to whether any id remains. loadTransactions reads both values to query
 * either only the selected rows or every row of the Chucker Room database. The transaction
 * repository must be set before loadTransactions runs, or it throws IllegalStateException.
 */
package app.core;

import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionSelectionViewModel extends BaseViewModel {

    /**
     * Source for the transactions mediator; later changes reach it through the observer added in
     * the constructor.
     */
    public final Consumer searchQuery = new Consumer("");

    /**
     * Replaced as a whole by toggleSelection on each call, rather than changed in place by this
     * class.
     */
    public final Consumer selectedIds = new Consumer(Constants.EMPTY_LIST);

    /**
     * Written by toggleSelection and read by loadTransactions and the selectionModeState mediator.
     */
    public final Consumer selectionMode = new Consumer(Boolean.FALSE);

    public final MediatorValue transactions;

    public final MediatorValue selectionModeState;

    public TransactionSelectionViewModel() {
        super();
        Transformer transformer = new Transformer(1);
        StateCell stateCell = new StateCell();
        Object value$iv = this.searchQuery.value;
        // Versioned.UNSET marks a value that was never set. Comparing against it decides whether
        // each mediator starts with a value or starts empty.
        Object obj$iv = Versioned.UNSET;
        MediatorValue mls$iv;
        // The mediator is seeded only when the query has a value and the transformed source also
        // has one. Otherwise it starts empty and waits for the source.
        if (value$iv != obj$iv) {
            Versioned source = (Versioned) transformer.apply(this.searchQuery.getValue());
            mls$iv = source.value != obj$iv ? new MediatorValue(source.getValue()) : new MediatorValue();
        } else {
            mls$iv = new MediatorValue();
        }
        ActionHandler actionHandler = new ActionHandler(transformer, stateCell, mls$iv, 10);
        // Later searchQuery changes are passed to actionHandler, which holds the transformer, the
        // state cell and this mediator.
        mls$iv.addSource(this.searchQuery, new SourceObserver(actionHandler, 8));
        this.transactions = mls$iv;
        Flag flag = new Flag();
        // The flag stays true only when selectionMode had no value at construction time. It is
        // cleared below when the mediator is seeded.
        flag.enabled = true;
        MediatorValue mls$iv2;
        if (this.selectionMode.value != obj$iv) {
            flag.enabled = false;
            mls$iv2 = new MediatorValue(this.selectionMode.getValue());
        } else {
            mls$iv2 = new MediatorValue();
        }
        ActionFunction actionFunction = new ActionFunction(mls$iv2, 7, flag);
        mls$iv2.addSource(this.selectionMode, new SourceObserver(actionFunction, 8));
        this.selectionModeState = mls$iv2;
    }

    // In selection mode with a non-empty selection only the selected transactions are loaded, otherwise all of them.
    public final Object loadTransactions(Completion completion) {
        // A null list is treated as empty, so it falls through to loading all transactions.
        List list = (List) this.selectedIds.getValue();
        if (list == null) {
            list = Constants.EMPTY_LIST;
        }
        // Comparing with Boolean.TRUE also treats a null mode as off.
        if (Intrinsics.areEqual(this.selectionMode.getValue(), Boolean.TRUE) && !((Collection) list).isEmpty()) {
            TransactionRepository repository = TypefaceLoadHelper.instance;
            if (repository == null) {
                throw new IllegalStateException("You can't access the transaction repository if you don't initialize it!");
            }
            TransactionDao dao = ((ChuckerDatabase) repository.database).transactionDao();
            StringBuilder builder = new StringBuilder();
            builder.append("SELECT * FROM transactions WHERE id IN (");
            // Adds placeholders for list.size() ids. The same list goes to TransactionQuery with
            // the finished SQL.
            SqlPlaceholders.append(list.size(), builder);
            String sql = builder.append(")").toString();
            return SuspendQueries.execute(completion, dao.roomDatabase, true, false, new TransactionQuery(0, sql, list));
        }
        TransactionRepository repository = TypefaceLoadHelper.instance;
        if (repository == null) {
            throw new IllegalStateException("You can't access the transaction repository if you don't initialize it!");
        }
        // Reached when selection mode is off or no id is selected; the query is given by
        // RoomCallable(25).
        return SuspendQueries.execute(completion, ((ChuckerDatabase) repository.database).transactionDao().roomDatabase, true, false, new RoomCallable(25));
    }

    public final void toggleSelection(long id) {
        Versioned selected = this.selectedIds;
        List list = (List) selected.getValue();
        if (list == null) {
            list = Constants.EMPTY_LIST;
        }
        ArrayList collection = ListJoiner.toArrayList((Collection) list);
        // contains boxes the long to Long. remove is given a Long, so it removes by value and not
        // by index.
        if (collection.contains(id)) {
            collection.remove(Long.valueOf(id));
        } else {
            collection.add(Long.valueOf(id));
        }
        selected.setValue(collection);
        // Selection mode follows the list. For example, toggling 5 on [5] leaves [] and sets the
        // mode to false, while toggling 7 on [] gives [7] and true.
        Boolean newState = !collection.isEmpty();
        this.selectionMode.setValue(newState);
    }
}
