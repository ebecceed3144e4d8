/*
 * Bottom sheet where a user picks a winner count and an amount for a treasure drop. onCreate
 * injects dependencies, reads the arguments, gets activity-scoped view models and observes
 * winners, products and product errors; onViewCreated binds the views. The winner grid selects its
 * first option and marks amounts unavailable for that count through the view model. Tapping an
 * amount goes to the view model, which either emits the amount for a confirmation dialog or
 * signals low balance, leading to a toast for broadcasters or the recharge screen for viewers.
 * Recharge and earn-credit children hide the selection container, and back presses and dismiss
 * callbacks show it again.
 */
package io.wondrous.sns.treasuredrop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.util.Objects;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.Views;

import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.core.R;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.economy.AbsGiftsMenuViewModel;
import io.wondrous.sns.economy.EarnCreditsFragment;
import io.wondrous.sns.economy.EconomyViewModel;
import io.wondrous.sns.economy.RechargeFragment;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment;
import io.wondrous.sns.ui.fragments.TreasureDropDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class TreasureDropFragment extends SnsBottomSheetDialogFragment implements
        View.OnClickListener, TreasureDropProductListener, TreasureDropWinnersListener,
        RechargeFragment.RechargeFragmentListener, DialogInterface.OnDismissListener {

    private static final String KEY_IS_BROADCASTER = "is_broadcaster";
    private static final String KEY_BROADCASTER_ID = "broadcaster_id";
    /**
     * Number of amount cells per row in the product grid.
     */
    private static final int PRODUCT_COLUMNS = 3;
    /**
     * Winner option selected each time a new winners set arrives.
     */
    private static final int DEFAULT_POSITION = 0;

    /**
     * broadcasterId must not be null; onCreate throws if the argument is missing.
     */
    public static TreasureDropFragment newInstance(boolean isBroadcaster, String broadcasterId) {
        TreasureDropFragment treasureDropFragment = new TreasureDropFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_BROADCASTER, isBroadcaster);
        args.putString(KEY_BROADCASTER_ID, broadcasterId);
        treasureDropFragment.setArguments(args);
        return treasureDropFragment;
    }

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    SnsEconomyManager mEconomyManager;

    private TreasureDropViewModel mViewModel;
    private AbsGiftsMenuViewModel mGiftsMenuViewModel;
    private EconomyViewModel mEconomyViewModel;

    private ImageView mInfoImg;
    private ConstraintLayout mContainer;

    private RecyclerView mWinnersRecyclerView;
    private TreasureDropWinnersAdapter mWinnersAdapter;
    private RecyclerView mProductsRecyclerView;
    private TreasureDropProductsAdapter mAdapter;
    private String mBroadcasterId;
    private boolean mIsBroadcaster;
    /**
     * Winner count currently selected; 0 until the first winners set arrives. It is passed to
     * hasNonActiveAmounts and to the confirmation dialog.
     */
    private int mWinners = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before mViewModelFactory is used below.
        Injector.get(requireContext()).inject(this);
        Bundle args = Objects.requireNonNull(getArguments());
        mIsBroadcaster = args.getBoolean(KEY_IS_BROADCASTER, false);
        mBroadcasterId = Objects.requireNonNull(args.getString(KEY_BROADCASTER_ID), "Missing broadcasterId");
        // Scoped to the activity, so other fragments of the same activity share these view model
        // instances.
        mViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory)
                .get(TreasureDropViewModel.class);
        mGiftsMenuViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory)
                .get(AbsGiftsMenuViewModel.class);
        mEconomyViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory)
                .get(EconomyViewModel.class);
        // LiveData delivers only once this fragment is started, which is after onViewCreated has
        // bound the recycler views.
        mViewModel.getNumberOfWinners().observe(this, this::onNumberOfWinnersReceived);
        mViewModel.getProducts().observe(this, this::onProductsReceived);
        mViewModel.getGetProductsError().observe(this, this::onProductsError);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back closes an open recharge child instead of the whole sheet.
        return new BottomSheetDialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(RechargeFragment.class.getSimpleName());
                if (fragment != null) {
                    dismissRechargeFragment(fragment);
                } else {
                    dismiss();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_treasure_drop_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On each global layout pass the sheet is forced to the expanded state, so it opens at
        // full height.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            final FrameLayout bottomSheet = ((BottomSheetDialog) getDialog())
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        bindViews(view);
        mInfoImg.setOnClickListener(this);
    }

    private void onProductsError(Throwable e) {
        // On a product load error the grid is hidden, a toast is shown and the sheet closes.
        mProductsRecyclerView.setVisibility(View.GONE);
        Toaster.toast(getContext(), R.string.sns_treasure_drop_active_error);
        dismiss();
    }

    private void onProductsReceived(Set<Integer> products) {
        // A new adapter is built for every emission; the grid order follows the set's iteration
        // order.
        mAdapter = new TreasureDropProductsAdapter(this);
        mProductsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), PRODUCT_COLUMNS));
        List<TreasureDropItem> items = new ArrayList<>();
        for (int product : products) {
            items.add(new TreasureDropItem(product, true));
        }
        mAdapter.submitList(items);
        mProductsRecyclerView.setAdapter(mAdapter);
        // Uses the current mWinners; if winners have not arrived yet it is still 0.
        if (mViewModel.hasNonActiveAmounts(mWinners)) {
            mAdapter.updateUnavailableProducts(mViewModel.getNonActiveProducts());
        }
    }

    private void onNumberOfWinnersReceived(Set<Integer> winners) {
        mWinnersAdapter = new TreasureDropWinnersAdapter(this);
        // One column per option puts every winner count on a single row. The set must not be
        // empty: GridLayoutManager needs a span count of at least 1, and position 0 is read below.
        int columnNumber = winners.size();

        mWinnersRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnNumber));
        mWinnersAdapter.setItems((new ArrayList<>(winners)));
        mWinnersRecyclerView.setAdapter(mWinnersAdapter);
        // Each new winners set resets the selection to the first option.
        updateAvailableOptions(DEFAULT_POSITION);
    }

    @Override
    public void onClick(View v) {
        if (v == mInfoImg) {
            LiveUtils.createTreasureDropDialog(mIsBroadcaster, requireContext(), mEconomyManager)
                    .show(getChildFragmentManager(), null);
        }
    }

    public void openRechargeFragment() {
        // The tag check keeps a second recharge fragment from being stacked; hiding the container
        // leaves the recharge view alone in the sheet.
        if (getChildFragmentManager().findFragmentByTag(RechargeFragment.class.getSimpleName()) == null) {
            mContainer.setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.sns_slide_in_right,
                            R.anim.sns_slide_in_right)
                    .add(R.id.sns_menu_recharge_container,
                            mEconomyManager.createRechargeFragment(RechargeMenuSource.LIVE),
                            RechargeFragment.class.getSimpleName())
                    .commit();
        }
    }

    private void openEarnCreditFragment() {
        // When rewarded video or the offer wall is available, the in-sheet earn-credits screen is
        // shown and the selection is hidden.
        if (hasRewards()) {
            EarnCreditsFragment.show(getChildFragmentManager(), R.id.sns_earn_credits);
            mContainer.setVisibility(View.GONE);
        } else if (mEconomyManager.isOfferWallEnabled()) {
            mEconomyManager.displayOfferWall(getActivity());
        } else if (mEconomyManager.isRewardedVideoAvailable()){
            mEconomyManager.displayEarnCredits(getActivity());
        }
    }

    /**
     * Restores the selection container after closing either a recharge or an earn-credits child.
     */
    public void dismissRechargeFragment(@NonNull Fragment fragment) {
        if (fragment instanceof RechargeFragment) {
            ((RechargeFragment) fragment).onNavigationClicked();
        }
        if (fragment instanceof EarnCreditsFragment) {
            ((EarnCreditsFragment) fragment).dismiss();
        }
        mContainer.setVisibility(View.VISIBLE);
    }

    private void bindViews(View view) {
        mContainer = view.findViewById(R.id.sns_treasure_drop_selection_container);
        mInfoImg = view.findViewById(R.id.img_treasure_drop_info);
        mProductsRecyclerView = view.findViewById(R.id.drop_amount_rv);
        mWinnersRecyclerView = view.findViewById(R.id.winners_rv);
        TextView mCurrencyAmount = view.findViewById(R.id.sns_gift_menu_currency_txt);
        // Balance text is observed with the fragment as owner, while the view model events below
        // use the view lifecycle owner.
        mEconomyViewModel.getFormattedCurrencyBalance().observe(this, mCurrencyAmount::setText);

        TextView mRechargeBtn = view.findViewById(R.id.sns_gift_menu_recharge_btn);
        TextView mRewardedVideoBtn = view.findViewById(R.id.sns_gift_menu_rewarded_video_btn);
        // Broadcasters get neither the recharge button nor the earn button.
        if (mIsBroadcaster) {
            mRechargeBtn.setVisibility(View.GONE);
            mRewardedVideoBtn.setVisibility(View.GONE);
        } else {
            mRechargeBtn.setText(mEconomyManager.getCurrencyRechargeButtonName());
            mRechargeBtn.setOnClickListener((v) -> openRechargeFragment());
            mRewardedVideoBtn.setText(mEconomyManager.getCurrencyEarnButtonName());
            mRewardedVideoBtn.setOnClickListener((v) -> openEarnCreditFragment());
            // Seeds the gifts menu view model with reward availability before observing whether
            // the earn button should show.
            mGiftsMenuViewModel.updateRewards(hasRewards());
            mGiftsMenuViewModel.isEarnCurrencyVisible().observe(this, visible -> Views.setVisible(visible, mRewardedVideoBtn));
        }
        // Broadcasters see a toast naming the currency; viewers are taken to recharge.
        mViewModel.onInsufficientBalance().observe(getViewLifecycleOwner(), o -> {
            if (mIsBroadcaster) {
                String message = getString(R.string.sns_not_enough_credits_for_treasure_drop, getString(mEconomyManager.getCurrencyName()));
                Toaster.toast(getContext(), message);
            } else {
                openRechargeFragment();
            }
        });
        // The view model emits the chosen amount as a string, which opens the confirmation dialog.
        mViewModel.onShowItemConfirmation().observe(getViewLifecycleOwner(), this::showConfirmationDialog);
    }

    private boolean hasRewards() {
        return mEconomyManager.isRewardedVideoAvailable() || mEconomyManager.isOfferWallEnabled();
    }

    @Override
    public int getTheme() {
        return R.style.Theme_Sns_BottomSheetDialog;
    }

    @Override
    public void onItemClicked(TreasureDropItem item) {
        mViewModel.onItemClicked(item);
    }

    private void showConfirmationDialog(String mAmount) {
        // The config id is looked up from the selected winner count together with the amount.
        String treasureDropId = mViewModel.getTreasureDropConfigId(mWinners, mAmount);
        String currencyName = getString(mEconomyManager.getCurrencyName());
        TreasureDropDialogFragment treasureDropDialogFragment = TreasureDropDialogFragment.newInstance(treasureDropId, mAmount, mWinners, mBroadcasterId, currencyName);
        treasureDropDialogFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Changing the winner count recomputes unavailable amounts; an empty list clears the earlier
     * marks. Marks are applied only once products have arrived and mAdapter exists.
     */
    private void updateAvailableOptions(int position) {
        // The adapter item at position is the winner count itself.
        mWinners = mWinnersAdapter.getItem(position);
        mWinnersAdapter.selectItem(position);
        // Products may not have arrived yet; onProductsReceived applies the marks itself later.
        if (mAdapter == null) {
            return;
        }
        if (mViewModel.hasNonActiveAmounts(mWinners)) {
            mAdapter.updateUnavailableProducts(mViewModel.getNonActiveProducts());
        } else {
            mAdapter.updateUnavailableProducts(Collections.emptyList());
        }
    }

    @Override
    public void onWinnersClicked(int position) {
        updateAvailableOptions(position);
    }

    @Override
    public void onRechargeFragmentDismissed(boolean isDismissed) {
        // Restores the selection whatever the flag says.
        mContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSpecialOfferShown() {

    }

    /**
     * Called when this sheet's dialog or a child dialog shown from here is dismissed; the
     * selection container is made visible again.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Only this sheet's own dialog runs the superclass dismiss handling; a child dialog
        // closing just restores the container.
        if (dialogInterface == getDialog()) {
            super.onDismiss(dialogInterface);
        }
        mContainer.setVisibility(View.VISIBLE);
    }
}
