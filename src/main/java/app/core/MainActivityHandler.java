/*
 * A single Function1 callback whose behavior is chosen by the kind number passed along with the
 * MainActivity; every kind returns Unit. Kind 0 takes a transaction id: in selection mode it
 * toggles that id, otherwise it opens TransactionActivity for it. Kind 1 toggles the id if
 * selection mode is on, or else starts selection mode with that id. Kind 2 hands a new transaction
 * list to the adapter and shows the tutorial group only when the list is empty. Any other kind
 * passes a Boolean selection-mode flag to the adapter.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;

import androidx.constraintlayout.widget.Group;

import com.chuckerteam.chucker.internal.ui.MainActivity;
import com.chuckerteam.chucker.internal.ui.transaction.TransactionActivity;

import java.util.List;

public final class MainActivityHandler implements Function1 {
    public final int kind;
    public final MainActivity activity;
    public MainActivityHandler(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }
    @Override
    public final Object invoke(Object obj) {
        MainActivity mainActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                long longValue = ((Long) obj).longValue();
                int i = MainActivity.Y;
                // Only a value equal to Boolean.TRUE counts as selection mode; null or false takes
                // the open-details branch.
                if (Intrinsics.areEqual(mainActivity.I().selectionModeState.getValue(), Boolean.TRUE)) {
                    mainActivity.I().toggleSelection(longValue);
                    break;
                } else {
                    Intent intent = new Intent(mainActivity, TransactionActivity.class);
                    // The id travels as a long extra under transaction_id.
                    intent.putExtra("transaction_id", longValue);
                    mainActivity.startActivity(intent);
                    break;
                }
            case 1:
                Long id = (Long) obj;
                long longValue2 = id;
                int i2 = MainActivity.Y;
                TransactionsViewModel viewModel = mainActivity.I();
                // This kind reads and writes selectionModeInput, while kind 0 reads
                // selectionModeState.
                ObservableValue selectionMode = viewModel.selectionModeInput;
                Object current = selectionMode.getValue();
                Boolean enabled = Boolean.TRUE;
                if (Intrinsics.areEqual(current, enabled)) {
                    viewModel.toggleSelection(longValue2);
                } else {
                    // Sets selectedIds from this single id before turning selection mode on, so
                    // the mode starts with this id chosen.
                    viewModel.selectedIds.setValue(Clock.singletonOf(id));
                    selectionMode.setValue(enabled);
                }
                break;
            case 2:
                List list = (List) obj;
                TransactionItemAdapter itemAdapter = mainActivity.transactionsAdapter;
                if (itemAdapter != null) {
                    itemAdapter.updateItems(list);
                    ViewBindingHolder binding = mainActivity.mainBinding;
                    if (binding != null) {
                        Group tutorialGroup = (Group) binding.tutorialGroup;
                        Intrinsics.checkNotNullExpressionValue(tutorialGroup, "tutorialGroup");
                        // 0 is View.VISIBLE and 8 is View.GONE, so the tutorial group shows only
                        // when the list is empty.
                        tutorialGroup.setVisibility(list.isEmpty() ? 0 : 8);
                        break;
                    } else {
                        // An unset binding or adapter makes the Kotlin intrinsic throw an
                        // uninitialized-property exception, so the following throw is never
                        // reached.
                        Intrinsics.throwUninitializedPropertyAccessException("mainBinding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("transactionsAdapter");
                    throw null;
                }
            default:
                Boolean bool = (Boolean) obj;
                TransactionListAdapter transactionListAdapter = mainActivity.transactionsAdapter;
                if (transactionListAdapter != null) {
                    // checkNotNull throws on a null flag, so the adapter never receives a null
                    // selectionMode.
                    Intrinsics.checkNotNull(bool);
                    transactionListAdapter.selectionMode = bool;
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("transactionsAdapter");
                    throw null;
                }
        }
        return unit;
    }
}
