/*
 * Shows the recharge store as a bottom-sheet dialog that hosts a child fragment, which the economy
 * manager creates for a given menu source. Callers open it with showStore, which passes the source
 * in the arguments bundle and shows the sheet under a fixed tag. hideStore and isStoreVisible find
 * it again by that same tag. The economy manager is injected in onCreate and the host listener is
 * looked up in onAttach, and then onActivityCreated builds and adds the child. Dismissal is
 * reported to the host listener, and product checks are forwarded to it.
 */
package io.wondrous.sns.chat.store;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meetme.util.android.FragmentBuilder;
import com.meetme.util.android.Fragments;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.economy.RechargeFragment;
import io.wondrous.sns.economy.RechargeMenuSource;

import javax.inject.Inject;

public class RechargeBottomSheet extends BottomSheetDialogFragment
        implements RechargeFragment.RechargeFragmentListener {

    /**
     * Implemented by a host that Fragments.findListener locates. It is told when the sheet closes
     * and can choose which products the store offers.
     */
    public interface RechargeBottomSheetCallback {

        void onRechargeDismissed();

        /**
         * Hosts that don't override this allow every product.
         */
        default boolean isRechargeProductEnabled(Product product) {
            return true;
        }
    }

    private static final String KEY_SOURCE = "source";

    public static final String TAG = "SnsRechargeBottomSheet";

    /**
     * Stays null when no host implements the callback, and both places that use it check for that.
     */
    private RechargeBottomSheetCallback mCallback;

    private Fragment mRechargeFragment;

    @Inject
    SnsEconomyManager mSnsEconomyManager;

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_HIDDEN:
                            // Turns a hidden sheet into a real dismissal, which also runs
                            // onDismiss and notifies the host.
                            dismiss();
                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onActivityCreated reads mSnsEconomyManager to
        // create the child fragment.
        Injector.get(getContext()).inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallback = Fragments.findListener(this, RechargeBottomSheetCallback.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_recharge_bottom_sheet, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.Sns_RechargeBottomSheetDialogStyle);

        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
            // With hiding turned off, the user cannot swipe the sheet away.
            behavior.setHideable(false);
        }

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();

        // The source falls back to UNKNOWN only when there are no arguments at all. If arguments
        // exist but hold no source entry, the lookup gives null.
        RechargeMenuSource source = RechargeMenuSource.UNKNOWN;
        if (args != null) {
            source = (RechargeMenuSource) args.getSerializable(KEY_SOURCE);
        }

        // The child goes into the sheet_view container of the layout inflated in onCreateView. It
        // is added through the child fragment manager, so it belongs to this sheet.
        mRechargeFragment = FragmentBuilder.builder(getContext())
                .parent(getChildFragmentManager())
                .child(mSnsEconomyManager.createRechargeFragment(source))
                .findOrAdd(R.id.sns_recharge_bottom_sheet_view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mCallback != null) {
            // The host is notified before the framework finishes the dismissal.
            mCallback.onRechargeDismissed();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the child together with the view, so the child manager keeps no child from the
        // destroyed view.
        Fragments.remove(getChildFragmentManager(), mRechargeFragment);
    }

    @Override
    public void onRechargeFragmentDismissed(boolean isButtonShown) {
        // Uses the state-loss variant so that a dismiss request arriving after state has been
        // saved does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onSpecialOfferShown() {
        // NOP
    }

    public static void showStore(@NonNull FragmentManager fm, @NonNull RechargeMenuSource source) {
        Bundle args = new Bundle(1);
        // The source travels in the arguments so that it survives fragment recreation.
        args.putSerializable(KEY_SOURCE, source);

        RechargeBottomSheet sheet = new RechargeBottomSheet();
        sheet.setArguments(args);

        sheet.show(fm, TAG);
    }

    public static void hideStore(@NonNull FragmentManager fm) {
        Fragments.remove(fm, RechargeBottomSheet.TAG);
    }

    public static boolean isStoreVisible(@NonNull FragmentManager fm) {
        return Fragments.findFragment(fm, RechargeBottomSheet.TAG) != null;
    }

    @Override
    public boolean isRechargeProductEnabled(Product product) {
        if (mCallback != null) {
            return mCallback.isRechargeProductEnabled(product);
        }
        // Without a host, this falls back to the listener interface's own default answer.
        return RechargeFragment.RechargeFragmentListener.super.isRechargeProductEnabled(product);
    }
}
