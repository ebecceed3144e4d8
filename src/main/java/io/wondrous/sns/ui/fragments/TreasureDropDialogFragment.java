/*
 * Confirms, and then starts, a treasure drop for a broadcaster. The arguments carry the drop id,
 * the product text, a winners count, the broadcaster id and the currency, and bindViews fills the
 * message and wires the two buttons. The positive container calls startTreasureDrop on the
 * activity-scoped TreasureDropViewModel. The result and error observers registered in onCreate
 * then close this dialog and, when its parent is a TreasureDropFragment, that parent too. The view
 * model factory is injected at the start of onCreate, before it is used.
 */
package io.wondrous.sns.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.util.android.Toaster;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.treasuredrop.AlreadyStartedTreasureDropException;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsAppCompatDialogFragment;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.treasuredrop.TreasureDropViewModel;

import javax.inject.Inject;

public class TreasureDropDialogFragment extends SnsAppCompatDialogFragment {

    private final static String KEY_TREASURE_DROP_ID = "TreasureDropDialogFragment.TREASURE_DROP_ID";
    private final static String KEY_PRODUCT_TEXT = "TreasureDropDialogFragment.CREDITS_TEXT";
    private final static String KEY_WINNERS_TEXT = "TreasureDropDialogFragment.WINNERS_TEXT";
    private final static String KEY_BROADCASTER_ID = "TreasureDropDialogFragment.BROADCASTER_ID";
    private final static String KEY_APP_CURRENCY = "TreasureDropDialogFragment.APP_CURRENCY";

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    private TreasureDropViewModel mViewModel;

    private String mBroadcasterId;

    public static TreasureDropDialogFragment newInstance(@NonNull String treasureDropId, @NonNull String creditsText,
                                                         int winnersText, @NonNull String broadcasterId,
                                                         @NonNull String appCurrency) {
        final Bundle params = new Bundle(5);
        params.putString(KEY_TREASURE_DROP_ID, treasureDropId);
        params.putString(KEY_PRODUCT_TEXT, creditsText);
        params.putInt(KEY_WINNERS_TEXT, winnersText);
        params.putString(KEY_BROADCASTER_ID, broadcasterId);
        params.putString(KEY_APP_CURRENCY, appCurrency);

        final TreasureDropDialogFragment treasureDropDialogFragment = new TreasureDropDialogFragment();
        treasureDropDialogFragment.setArguments(params);
        return treasureDropDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come first because mViewModelFactory is read a few lines below to build
        // the view model.
        Injector.get(requireContext()).inject(this);
        super.onCreate(savedInstanceState);
        // Scoping to the activity means this dialog shares one TreasureDropViewModel instance with
        // any other fragment of the same activity that asks for it.
        mViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(TreasureDropViewModel.class);
        mViewModel.getStartTreasureDrop().observe(this, this::onTreasureDropStarted);
        mViewModel.getStartTreasureDropError().observe(this, this::onStartTreasureDropError);
    }

    private void onTreasureDropStarted(Boolean hasStartedTreasureDrop) {
        // Null and false are ignored; only a true result closes the dialogs.
        if (Boolean.TRUE.equals(hasStartedTreasureDrop)) {
            dismiss();
            dismissTreasureDropFragment();
        }
    }

    /**
     * Known error types get specific toasts and anything else gets a generic one; in every case
     * both dialogs are closed.
     */
    private void onStartTreasureDropError(Throwable throwable) {
        if (throwable instanceof TemporarilyUnavailableException) {
            Toaster.toast(getContext(), R.string.sns_treasure_drop_maintenance_error);
        } else if (throwable instanceof AlreadyStartedTreasureDropException) {
            Toaster.toast(getContext(), R.string.sns_treasure_drop_already_started_error);
        } else {
            Toaster.toast(getContext(), R.string.sns_activate_treasure_drop_error);
        }
        dismiss();
        dismissTreasureDropFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle params = getArguments();
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setContentView(R.layout.sns_treasure_drop_dialog_fragment);
        bindViews(params, dialog);
        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.Sns_Dialog_Panel;
    }

    private void bindViews(Bundle params, final Dialog dialog) {
        if (params == null) {
            dismissAllowingStateLoss();
            return;
        }

        String treasureDropId = params.getString(KEY_TREASURE_DROP_ID, null);
        String productText = params.getString(KEY_PRODUCT_TEXT, null);
        // The winners value is a count, not a string resource; 0 means missing. For example, 3 is
        // shown as "3" in the message.
        int winnersText = params.getInt(KEY_WINNERS_TEXT, 0);
        String appCurrency = params.getString(KEY_APP_CURRENCY, null);
        mBroadcasterId = params.getString(KEY_BROADCASTER_ID, null);

        // The broadcaster id is not checked here, so a null one is passed as-is to
        // startTreasureDrop.
        if (treasureDropId == null || productText == null || winnersText == 0 || appCurrency == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Format arguments are in the order product text, currency, winners count.
        String msg = getString(R.string.sns_treasure_drop_confirmation_dialog_msg, productText, appCurrency, String.valueOf(winnersText));
        ((TextView) dialog.findViewById(R.id.sns_treasure_drop_dialog_msg)).setText(msg);
        ((TextView) dialog.findViewById(R.id.sns_treasure_drop_credit_tv)).setText(productText);
        dialog.findViewById(R.id.sns_treasure_drop_dialog_negative_tv).setOnClickListener(v -> {
            dismiss();
        });

        ((RelativeLayout) dialog.findViewById(R.id.sns_positive_btn_container)).setOnClickListener(v -> {
            // The outcome arrives through the observers set up in onCreate, so the dialog stays
            // open until then, and each further tap starts another request.
            mViewModel.startTreasureDrop(mBroadcasterId, treasureDropId);
        });
    }

    private void dismissTreasureDropFragment() {
        // The parent is cast only when its tag equals the TreasureDropFragment simple name; any
        // other parent is left open.
        if (getParentFragment() == null) {
            return;
        }
        if (getParentFragment().getTag() != null &&
            getParentFragment().getTag().equals(TreasureDropFragment.class.getSimpleName())) {
            ((TreasureDropFragment) getParentFragment()).dismiss();
        }
    }
}
