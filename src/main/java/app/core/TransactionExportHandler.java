/*
 * Zero-argument callback for the transaction list screen whose action code picks one of three
 * jobs. Case 0 launches ChatSuspendLambda in the view model's scope, then empties the adapter's
 * selected ids and calls e on the adapter for the current position of each id that was selected.
 * Case 1 and every other code launch an ExportShareTask in the activity's lifecycle scope, with a
 * TextExporter and the file name transactions.txt, or with a ConstraintFlowSource and
 * transactions.har. Each case returns Unit.
 */
package app.core;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.chuckerteam.chucker.internal.ui.MainActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class TransactionExportHandler implements ValueProvider {
    public final int action;
    public final MainActivity activity;

    public TransactionExportHandler(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object provide() {
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = MainActivity.DEFAULT_INDEX;
                TransactionSelectionViewModel viewModel = mainActivity.getViewModel();
                CoroutineLauncher.launch(ListenerBase.viewModelScope(viewModel), null, null, new ChatSuspendLambda(viewModel, null, 10), 3);
                TransactionsAdapter transactionsAdapter = mainActivity.transactionsAdapter;
                if (transactionsAdapter != null) {
                    Set set = transactionsAdapter.selectedIds;
                    // The ids are copied before the set is cleared, so the loop below still visits
                    // every id that was selected.
                    Set selectedCopy = ListJoiner.toSet(set);
                    set.clear();
                    Iterator it = selectedCopy.iterator();
                    // i3 only counts visited ids to guard against int overflow; it plays no part
                    // in the lookup.
                    int i3 = 0;
                    // Refresh every row that was selected before clearing
                    while (it.hasNext()) {
                        int i4 = i3 + 1;
                        if (i3 < 0) {
                            Clock.throwIndexOverflow();
                            throw null;
                        }
                        long longValue = ((Number) it.next()).longValue();
                        List<com.chuckerteam.chucker.internal.data.entity.b> currentList = transactionsAdapter.differ.f;
                        Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
                        // Linear search: i5 becomes the index of the first entry whose a_2 equals
                        // the id, or -1 if none matches; for example, an id matching the third
                        // entry gives 2.
                        Iterator<com.chuckerteam.chucker.internal.data.entity.b> it2 = currentList.iterator();
                        int i5 = 0;
                        while (true) {
                            if (it2.hasNext()) {
                                if (it2.next().a_2 == longValue) {
                                    break;
                                }
                                i5++;
                            } else {
                                i5 = -1;
                                break;
                            }
                        }
                        // Ids that are no longer in the current list are skipped.
                        if (i5 != -1) {
                            transactionsAdapter.e(i5);
                        }
                        i3 = i4;
                    }
                } else {
                    // Without an adapter this throws before anything is cleared, but only after
                    // the view-model coroutine has already been launched.
                    Intrinsics.throwUninitializedPropertyAccessException("transactionsAdapter");
                    throw null;
                }
                break;
            // This case and the default differ only in the exporter object and the file name given
            // to ExportShareTask.
            case 1:
                int i6 = MainActivity.DEFAULT_INDEX;
                TextExporter textExporter = new TextExporter(2, null, 1);
                Context applicationContext = mainActivity.getApplicationContext();
                CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(mainActivity), null, null, new ExportShareTask(mainActivity, applicationContext, textExporter, "transactions.txt", null), 3);
                break;
            default:
                // Any action code other than 0 and 1 takes this HAR export path.
                int i7 = MainActivity.DEFAULT_INDEX;
                ConstraintFlowSource constraintFlowSource = new ConstraintFlowSource(mainActivity, null, 17);
                Context applicationContext2 = mainActivity.getApplicationContext();
                CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(mainActivity), null, null, new ExportShareTask(mainActivity, applicationContext2, constraintFlowSource, "transactions.har", null), 3);
                break;
        }
        return unit;
    }
}
