/*
 * Bottom-sheet gift menu that turns taps on gifts into calls on a GiftSelectedListener. onCreate
 * gets a levels view model and the subclass's gifts view model, then observes selected products
 * and mystery-gift info events. onViewCreated passes the premium-only flag from the arguments to
 * the view model and wires up the level progress view, the VIP tier "learn more" dialog and the
 * mystery wheel drop-rate dialog. Every selection goes through notifyGiftSelected, which uses a
 * listener set on this fragment or else one found in the fragment hierarchy. A mystery gift that
 * needs confirming opens a child MysteryWheelDialog, and its outcome comes back through
 * onActivityResult.
 */
package io.wondrous.sns.economy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.util.Strings;
import com.meetme.util.android.ActivityUtils;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.Fragments;

import io.wondrous.sns.GiftSelectedListener;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressDialogFragment;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressGiftsView;
import io.wondrous.sns.mysterywheel.MysteryWheelDialog;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateDialog;
import io.wondrous.sns.ui.adapters.GiftPagerAdapter;
import io.wondrous.sns.ui.adapters.ProductPagerAdapter;
import io.wondrous.sns.util.SnsTheme;
import io.wondrous.sns.util.fragments.OnDialogFragmentDismissListener;

import java.util.List;

public abstract class AbsGiftMenuDialogFragment<V extends AbsGiftsMenuViewModel> extends AbsPurchasableMenuDialogFragment<LockableVideoGiftProduct, V> {

    /**
     * Key under which createArguments stores the premium-only flag; onViewCreated reads it back
     * and passes it to the view model.
     */
    private static final String KEY_ONLY_SHOW_PREMIUM_GIFTS = "only_show_premium_gifts";
    /**
     * Fallbacks used by createProductAdapter when the resolved style does not set a column count
     * or page size.
     */
    private static final int DEFAULT_COLUMNS_COUNT = 4;
    private static final int DEFAULT_ITEMS_PAGE_SIZE = 8;

    /**
     * The overloads chain down to the four-argument version, filling in no premium-only filter, no
     * recharge and a null recharge source.
     */
    static Bundle createArguments(boolean showTitle) {
        return createArguments(showTitle, false);
    }

    static Bundle createArguments(boolean showTitle, boolean onlyShowPremiumGifts) {
        return createArguments(showTitle, onlyShowPremiumGifts, false);
    }

    static Bundle createArguments(boolean showTitle, boolean onlyShowPremiumGifts, boolean openRecharge) {
        return createArguments(showTitle, onlyShowPremiumGifts, openRecharge, null);
    }

    static Bundle createArguments(boolean showTitle, boolean onlyShowPremiumGifts, boolean openRecharge, @Nullable String rechargeSource) {
        // Opening the recharge screen is rejected when a title is shown, because the message
        // treats showTitle as meaning the user is broadcasting.
        if (openRecharge && showTitle) {
            throw new IllegalStateException("Can't open the recharge fragment when broadcasting!");
        }
        // The base method takes openRecharge before showTitle, the reverse of this method's order,
        // so keep the positions as written; the premium-only flag is added on top of the base
        // bundle.
        return Bundles.buildUpon(AbsPurchasableMenuDialogFragment.createArguments(openRecharge, showTitle, true, rechargeSource))
                .putBoolean(KEY_ONLY_SHOW_PREMIUM_GIFTS, onlyShowPremiumGifts)
                .build();
    }

    private LevelsGiftsViewModel mLevelsGiftsViewModel;
    private V mViewModel;
    private GiftSelectedListener mGiftSelectedListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Levels view model is scoped to this fragment and built with the shared factory from the
        // base class dependencies.
        mLevelsGiftsViewModel = ViewModelProviders.of(this, mDependencies.mViewModelFactory).get(LevelsGiftsViewModel.class);
        mViewModel = getViewModel();
        // Plain selections are handed to the listener without closing the menu, since the mystery
        // flag is false.
        mViewModel.getSelectedProduct().observe(this, gift -> notifyGiftSelected(gift, false));
        mViewModel.showProductSelectedInfoDialog().observe(this, gift -> {
            // When the wheel dialog applies, it is added as a child with only the confirm request
            // code and no target fragment; the result returns through onActivityResult. Otherwise
            // the gift is delivered at once and the menu closes.
            if (shouldShowMysteryWheelDialog(gift)) {
                Fragment dialog = MysteryWheelDialog.createInstance(gift.getSource(), gift.getId());
                dialog.setTargetFragment(null, R.id.sns_request_mystery_wheel_confirm);
                Fragments.add(getChildFragmentManager(), dialog, null);
            } else {
                notifyMysteryGiftSelected(gift);
            }
        });
    }

    /**
     * Maps tiers 1 to 3 to their display-name strings; any other tier, such as TIER_NONE, returns
     * -1.
     */
    private int findVipTierName(SnsBadgeTier tier) {
        switch (tier) {
            case TIER_1:
                return R.string.sns_tier_name_1;
            case TIER_2:
                return R.string.sns_tier_name_2;
            case TIER_3:
                return R.string.sns_tier_name_3;
        }
        return -1;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the view model keeps its current premium-only value.
        if (args != null) {
            mViewModel.setShowOnlyPremiumGifts(args.getBoolean(KEY_ONLY_SHOW_PREMIUM_GIFTS, false));
        }

        LevelViewerProgressGiftsView viewerProgressGiftView = view.findViewById(R.id.sns_gift_menu_level_gift_progress);
        viewerProgressGiftView.setOnViewClickListener(v -> mLevelsGiftsViewModel.onViewerLevelProgressGiftsViewClick());
        // These observers use the view lifecycle, so they detach when the view is destroyed,
        // unlike the fragment-scoped ones in onCreate.
        mLevelsGiftsViewModel.getUserLevel().observe(getViewLifecycleOwner(), viewerProgressGiftView::applyLevel);
        mLevelsGiftsViewModel.getShowLevelViewerProgressView().observe(getViewLifecycleOwner(), this::showLevelViewerProgressView);
        mViewModel.showLearnMore().observe(getViewLifecycleOwner(), info -> {
            // The "learn more" button is added only when the configured URL is non-empty; the
            // title and body both name the tier.
            boolean hasUrl = !Strings.isEmpty(info.url);
            String tierName = getString(findVipTierName(info.tier));
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.sns_tiered_gift_dialog_title, tierName))
                    .setMessage(getString(R.string.sns_tiered_gift_dialog_body, tierName))
                    .setNegativeButton(R.string.sns_tiered_gift_dialog_ok, (dialog, which) -> dialog.dismiss());
            if (hasUrl) {
                builder.setPositiveButton(R.string.sns_tiered_gift_dialog_learn_more, (dialog, which) -> {
                    ActivityUtils.startChromeCustomTabLink(getContext(), Uri.parse(info.url));
                });
            }
            builder.show();
        });
        // Fires for long-clicked mystery products only while the config enables "do not show",
        // opening the drop-rate dialog for that product.
        mViewModel.showMysteryWheelDropRate().observe(getViewLifecycleOwner(), product -> {
            MysteryWheelDropRateDialog dialog = MysteryWheelDropRateDialog.createInstance(product.getSource(), product.getId());
            dialog.show(getChildFragmentManager(), null);
        });
    }

    @Override
    protected ProductPagerAdapter createProductAdapter(List<LockableVideoGiftProduct> items) {
        // The style is resolved from the theme attribute, falling back to the unlockables style,
        // and the column count and page size are read from it.
        int style = SnsTheme.themeResId(
                requireContext(),
                R.attr.snsGiftsMenuStyle,
                R.style.Sns_PurchasableMenu_Unlockables
        );
        TypedArray attrs = requireContext().obtainStyledAttributes(style, R.styleable.SnsPurchasableMenu);
        int columns = attrs.getInteger(R.styleable.SnsPurchasableMenu_snsPurchasableMenuColumnCount,
                DEFAULT_COLUMNS_COUNT);
        int pageSize = attrs.getInteger(R.styleable.SnsPurchasableMenu_snsPurchasableMenuProductsPageSize,
                DEFAULT_ITEMS_PAGE_SIZE);
        // Recycle the TypedArray once both values are read.
        attrs.recycle();

        return createGiftPagerAdapter(items, columns, pageSize);
    }

    /**
     * Overridable hook; taps and long clicks go to the view model, which feeds its selection and
     * long-click pipelines.
     */
    protected ProductPagerAdapter createGiftPagerAdapter(List<LockableVideoGiftProduct> items, int columns, int pageSize) {
        return new GiftPagerAdapter(
                item -> mViewModel.handleProductSelected(item),
                item -> mViewModel.handleProductLongClicked(item),
                items,
                columns,
                pageSize,
                getImageLoader());
    }

    @Override
    public int getTheme() {
        return R.style.Sns_BroadcastGifts_BottomSheetDialog_Theme;
    }

    @Override
    protected int getLoadingDescriptionIdResource() {
        return R.string.sns_updating_gifts;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After the dialog is dismissed, a dismiss callback found in the fragment hierarchy is
        // told, with this fragment's tag.
        OnDialogFragmentDismissListener listener = FragmentUtils.findCallback(this, OnDialogFragmentDismissListener.class);
        if (listener != null) {
            listener.onDialogFragmentDismissed(this, getTag());
        }
    }

    /**
     * See {@link AbsGiftMenuDialogFragment#getGiftListener()}
     *
     * @param giftSelectedListener
     */
    public void setGiftSelectedListener(GiftSelectedListener giftSelectedListener) {
        // A listener set here takes priority over the hierarchy lookup in getGiftListener.
        mGiftSelectedListener = giftSelectedListener;
    }


    /**
     * Locates a GiftSelectedListener to notify about gift selection. A listener can be set by using
     * {@link AbsGiftMenuDialogFragment#setGiftSelectedListener(GiftSelectedListener)}`. If it's not set,
     * we try to locate it by looking up the parent fragment hierarchy. (It this fragment is child of
     * another one). The callback might be the Activity hosting this menu as well.
     *
     * If no listener is found then {@link SnsTracker#trackException(Throwable)} is invoked and the menu
     * is closed.
     *
     * @return listener or null if not found
     */
    @Nullable
    protected GiftSelectedListener getGiftListener() {
        if (mGiftSelectedListener != null) {
            return mGiftSelectedListener;
        }

        return FragmentUtils.findCallback(this, GiftSelectedListener.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the mystery wheel confirm request that carries data is handled.
        if (requestCode == R.id.sns_request_mystery_wheel_confirm
                && resultCode == Activity.RESULT_OK
                && data != null) {

            boolean mysteryGiftSent = data.getBooleanExtra("SnsSpinWheelDialog.EXTRA_MYSTERY_GIFT_SENT", false);
            if (mysteryGiftSent) {
                // The gift is read back from the info-dialog LiveData, which still holds the
                // product set when the wheel was opened.
                VideoGiftProduct videoGiftProduct = getViewModel().showProductSelectedInfoDialog().getValue();
                if (videoGiftProduct != null) {
                    notifyMysteryGiftSelected(videoGiftProduct); // carry out mystery gift logic
                }
            }
        }
    }

    private void notifyMysteryGiftSelected(VideoGiftProduct mysteryProduct) {
        notifyGiftSelected(mysteryProduct, true);
    }

    /**
     * Mystery selections also close the menu. If no listener is found, the exception is tracked
     * and the menu closes for every selection.
     */
    private void notifyGiftSelected(VideoGiftProduct product, boolean mysteryGiftSelection) {
        GiftSelectedListener giftListener = getGiftListener();
        if (giftListener != null) {
            giftListener.onGiftSelected(product);
            if (mysteryGiftSelection) {
                closeOnProductSelected(product);
            }
        } else {
            getTracker().trackException(new IllegalStateException("No gift listener available, cannot select gifts."));
            close();
        }
    }

    private void showLevelViewerProgressView(LiveDataEvent<Boolean> showLevelViewerProgressViewEvent) {
        // Takes the event's content once; a null or false value shows nothing.
        Boolean show = showLevelViewerProgressViewEvent.getContentIfNotHandled();
        if (Boolean.TRUE.equals(show)) {
            LevelViewerProgressDialogFragment.showDialog(this);
        }
    }
}
