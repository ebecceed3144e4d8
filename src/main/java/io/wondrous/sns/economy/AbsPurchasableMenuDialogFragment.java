/*
 * Hosts a full-screen dialog that shows purchasable products in a paged, optionally tabbed menu,
 * with a currency balance, a recharge entry point and an earn-credits button. Arguments built by
 * createArguments are read in onCreate and passed to a view model of the subclass's type.
 * onViewCreated then binds every view to that view model's observable values. Subclasses supply
 * the view model class, the product pager adapter, the loading text and the recharge source. The
 * fragment remembers the page that was shown for each tab while it switches tabs, and it swaps the
 * menu's background when a special offer covers it.
 */
package io.wondrous.sns.economy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meetme.util.Strings;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.Fragments;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.Views;
import com.meetme.util.android.ui.CirclePageIndicator;
import com.meetme.util.android.ui.EmptyView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsAppCompatDialogFragment;
import io.wondrous.sns.mysterywheel.MysteryWheelDoNotShowPreference;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.adapters.ProductPagerAdapter;
import io.wondrous.sns.util.fragments.OnDialogFragmentDismissListener;
import io.wondrous.sns.util.fragments.tabs.OnTabSelectedListenerStub;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements RechargeFragment.RechargeFragmentListener so that a child recharge fragment can
 * report when it is dismissed and when its special offer is shown.
 */
public abstract class AbsPurchasableMenuDialogFragment<T extends Product, V extends AbsPurchasableMenuViewModel<T>>
        extends SnsAppCompatDialogFragment implements RechargeFragment.RechargeFragmentListener {

    /**
     * Bundle keys that createArguments writes and parseArguments reads back.
     */
    private static final String KEY_IS_BROADCASTER = "key_is_broadcaster";
    private static final String KEY_OPEN_RECHARGE = "key_open_recharge";
    private static final String KEY_ENABLE_CURRENCY_MENU = "key_enable_currency_menu";
    private static final String KEY_SPECIAL_OFFER_TEXT = "special_offer_text";

    private static final int ID_SPECIAL_OFFER_TOOLTIP = 1;

    private static final String TAG_RECHARGE_FRAGMENT = "tag_recharge_fragment";

    /**
     * Holds the menu background that onSpecialOfferShown saved, so that
     * onRechargeFragmentDismissed can put it back after a successful purchase.
     */
    private Drawable mBackground;

    private ProductPagerAdapter mAdapter;
    private V mViewModel;

    /**
     * Last page index shown on each tab, saved when the tab is unselected and read back when it is
     * selected again.
     */
    private final Map<TabLayout.Tab, Integer> mSavedPageIndexPerTabMap = new HashMap<>();
    /**
     * Page index of the current tab, updated on every page change and applied when the next
     * product list arrives.
     */
    private int mSavedPageIndex = 0;

    /**
     * Rejects the combination where the user is broadcasting and the recharge screen is also asked
     * for. For example, (true, true, ...) throws, while (true, false, ...) builds a bundle holding
     * all four values.
     */
    static Bundle createArguments(boolean isBroadcaster,
                                  boolean openRechargeFragment,
                                  boolean enableCurrencyMenu,
                                  String specialOfferMessage) {
        if (isBroadcaster && openRechargeFragment) {
            throw new IllegalStateException("Can't open the recharge fragment when broadcasting!");
        }

        return Bundles.builder()
            .putBoolean(KEY_IS_BROADCASTER, isBroadcaster)
            .putBoolean(KEY_OPEN_RECHARGE, openRechargeFragment)
            .putBoolean(KEY_ENABLE_CURRENCY_MENU, enableCurrencyMenu)
            .putString(KEY_SPECIAL_OFFER_TEXT, specialOfferMessage)
            .build();
    }

    /**
     * Groups the injected collaborators in one object so that a single inject call fills them, and
     * so that the fragment itself needs no injectable fields.
     */
    public static class Dependencies {

        @Inject
        ViewModelProvider.Factory mViewModelFactory;
        @Inject
        SnsTracker mTracker;
        @Inject
        protected SnsImageLoader mImageLoader;
        @Inject
        protected PurchasableMenuEconomyHelper mPurchasableMenuEconomyHelper;
        @Inject
        MysteryWheelDoNotShowPreference mMysteryWheelDoNotShowPreference;
    }

    final Dependencies mDependencies = new Dependencies();

    protected String getRechargeFragmentTag() {
        return RechargeFragment.class.getSimpleName();
    }

    protected SnsImageLoader getImageLoader() {
        return mDependencies.mImageLoader;
    }

    protected SnsTracker getTracker() {
        return mDependencies.mTracker;
    }

    /**
     * The check is by product id, so any product whose id is in the stored preference set
     * suppresses the dialog.
     */
    protected boolean shouldShowMysteryWheelDialog(VideoGiftProduct product) {
        // Check if the product has been added to the 'Do not show mystery wheel dialog again' list.
        // If so, do not show the dialog, else show it.
        return !mDependencies.mMysteryWheelDoNotShowPreference.get()
                .contains(product.getId());
    }

    protected abstract Class<V> getViewModelClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first because the view model factory it supplies is needed a few lines
        // below.
        Injector.get(requireContext()).inject(mDependencies);
        super.onCreate(savedInstanceState);

        mViewModel = ViewModelProviders.of(this, mDependencies.mViewModelFactory).get(getViewModelClass());

        Bundle arguments = getArguments();
        // Arguments are mandatory, so a fragment created without createArguments fails here
        // instead of running with a view model that has no arguments.
        if (arguments == null) {
            throw new IllegalStateException("Arguments must be supplied");
        }

        parseArguments(arguments);
    }

    private void parseArguments(Bundle arguments) {
        // Only the broadcaster and open-recharge flags are required. A missing currency-menu flag
        // reads as false, and a missing offer text reads as null.
        if (!arguments.containsKey(KEY_IS_BROADCASTER) || !arguments.containsKey(KEY_OPEN_RECHARGE)) {
            throw new IllegalStateException("VM arguments must be supplied");
        }
        mViewModel.setArguments(
            arguments.getBoolean(KEY_IS_BROADCASTER),
            arguments.getBoolean(KEY_OPEN_RECHARGE),
            arguments.getBoolean(KEY_ENABLE_CURRENCY_MENU),
            arguments.getString(KEY_SPECIAL_OFFER_TEXT)
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_gift_menu, container, false);
    }

    @Override
    public void onDestroyView() {
        // The adapter and the saved tab pages belong to the view being destroyed. Clearing them
        // lets the next onViewCreated rebuild both from the view model's current data.
        if (mAdapter != null) {
            mAdapter.onDestroy();
            mSavedPageIndexPerTabMap.clear();
            mAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViewsToViewModel(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rewards are refreshed on every resume, so values shown before the user left the screen
        // are updated when they return.
        mViewModel.updateRewards();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismiss is forwarded only if a listener is found. With no listener, nothing beyond
        // the default dismissal happens.
        OnDialogFragmentDismissListener listener = FragmentUtils.findCallback(this, OnDialogFragmentDismissListener.class);
        if (listener != null) {
            listener.onDialogFragmentDismissed(this, getTag());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getContext(), getTheme()) {

            @Override
            public void onBackPressed() {
                Fragment rechargeFragment = getChildFragmentManager().findFragmentByTag(getRechargeFragmentTag());
                if (rechargeFragment instanceof RechargeFragment) {
                    ((RechargeFragment) rechargeFragment).onNavigationClicked();
                    return;
                }

                super.onBackPressed();
            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The dialog window is made to fill the screen. The layout's touch-outside view
                // then handles closing in place of the dialog's own outside-touch handling.
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onRechargeFragmentDismissed(boolean successfulPurchase) {
        View view = getView();
        if (successfulPurchase && view != null) {
            // restore the background and pager after the recharge fragment is gone
            ViewCompat.setBackground(view.findViewById(R.id.sns_gift_menu_bg), mBackground);
            view.findViewById(R.id.sns_product_menu_pager).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the recharge and earn-credits child fragments before dismissing, so neither is left
     * attached when the dialog goes away.
     */
    public void close() {
        FragmentManager childFragmentManager = getChildFragmentManager();

        Fragments.remove(childFragmentManager, getRechargeFragmentTag());
        Fragments.remove(childFragmentManager, EarnCreditsFragment.class.getSimpleName());
        dismiss();
    }

    public void openRechargeFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();

        // A broadcaster gets an explanatory dialog instead of a recharge screen. Otherwise a
        // recharge screen is opened only if none is already attached under TAG_RECHARGE_FRAGMENT,
        // so repeated open events do not stack duplicates.
        if (mViewModel.isBroadcasting()) {
            showRechargeErrorMessageFragment();
        } else {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG_RECHARGE_FRAGMENT);
            if (fragment == null) {
                showRechargeFragment();
            }
        }
    }

    /**
     * Looks up all views once and registers listeners and view-model observers. Every observer
     * uses this fragment as its lifecycle owner.
     */
    private void bindViewsToViewModel(@NonNull View view) {
        final ViewPager pager = view.findViewById(R.id.sns_product_menu_pager);
        final CirclePageIndicator pageIndicator = view.findViewById(R.id.sns_product_menu_indicator);
        final View progressBarContainer = view.findViewById(R.id.sns_gift_menu_progress_bar_container);
        final TextView progressDescription = view.findViewById(R.id.sns_gift_menu_progress_description);
        final EmptyView emptyView = view.findViewById(R.id.sns_product_menu_empty_view);
        final TextView diamondsTxtView = view.findViewById(R.id.sns_gift_menu_currency_txt);
        final View maintenanceContainer = view.findViewById(R.id.sns_gift_menu_maintenance_container);
        final View touchOutsideView = view.findViewById(R.id.sns_gift_menu_touch_outside);
        final TextView rechargeBtn = view.findViewById(R.id.sns_gift_menu_recharge_btn);
        final TextView rewardedVideoBtn = view.findViewById(R.id.sns_gift_menu_rewarded_video_btn);
        final View currencyMenuContainer = view.findViewById(R.id.sns_currency_menu_container);

        final TabLayout tabLayout = view.findViewById(R.id.sns_tabs);
        final TextView tooltipView = view.findViewById(R.id.sns_gift_menu_tooltip);

        progressDescription.setText(getLoadingDescriptionIdResource());

        rechargeBtn.setText(mViewModel.getCurrencyRechargeButtonName());
        // Hiding the tooltip here also ends its bounce loop, because the loop restarts only while
        // the tooltip is VISIBLE.
        rechargeBtn.setOnClickListener(v -> {
            // hide the special offer tooltip once recharge is clicked
            tooltipView.setVisibility(View.GONE);
            mViewModel.handleRechargeClick();
        });

        rewardedVideoBtn.setText(mViewModel.getCurrencyEarnButtonName());
        rewardedVideoBtn.setOnClickListener(v -> mDependencies.mPurchasableMenuEconomyHelper
            .handleOpenEarnCredits(requireActivity(), getChildFragmentManager()));

        touchOutsideView.setOnClickListener(v -> close());

        // TabLayout reports the old tab as unselected before it reports the new tab as selected.
        // Example: the user is on page 2 of tab A and taps tab B. A's entry is set to 2, then
        // mSavedPageIndex becomes B's saved value (0 the first time), and the view model switches
        // to B's products.
        tabLayout.addOnTabSelectedListener(new OnTabSelectedListenerStub() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mSavedPageIndex = mSavedPageIndexPerTabMap.containsKey(tab)
                        ? mSavedPageIndexPerTabMap.get(tab)
                        : 0;
                // The tab's tag is the PurchasableMenuTab that the tabs observer attached to it.
                mViewModel.setSelectedTab((PurchasableMenuTab) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mSavedPageIndexPerTabMap.put(tab, mSavedPageIndex);
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // No-op
            }

            @Override
            public void onPageSelected(int position) {
                mSavedPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // No-op
            }
        });

        mViewModel.getCurrencyAmountText().observe(this, diamondsTxtView::setText);
        mViewModel.isPageIndicatorEnabled().observe(this, enabled ->
            pageIndicator.setVisibility(Boolean.TRUE.equals(enabled) ? View.VISIBLE : View.INVISIBLE)
        );
        mViewModel.isInMaintenance().observe(this, inMaintenance ->
            Views.setVisible(inMaintenance, maintenanceContainer)
        );
        mViewModel.isLoading().observe(this, isLoading ->
            Views.setVisible(isLoading, progressBarContainer)
        );
        mViewModel.isEarnCurrencyVisible().observe(this, visible -> Views.setVisible(visible, rewardedVideoBtn));
        mViewModel.isRechargeAvailable().observe(this, visible -> Views.setVisible(visible, rechargeBtn));
        mViewModel.isCurrencyMenuEnabled().observe(this, visible -> Views.setVisible(visible, currencyMenuContainer));

        // The empty view and the pager swap places. The pager and indicator become INVISIBLE
        // rather than GONE, so they keep their space in the layout.
        mViewModel.showEmptyView().observe(this, isEmpty -> {
            if (Boolean.TRUE.equals(isEmpty)) {
                Views.setVisibility(View.VISIBLE, emptyView);
                Views.setVisibility(View.INVISIBLE, pager, pageIndicator);
            } else {
                Views.setVisibility(View.GONE, emptyView);
                Views.setVisibility(View.VISIBLE, pager, pageIndicator);
            }
        });

        mViewModel.onOpenRechargeEvent().observe(this, v -> openRechargeFragment());

        // Each new product list replaces the adapter. The old adapter is destroyed first, and the
        // new page count is reported to the view model.
        mViewModel.getProducts().observe(this, products -> {
            if (products != null) {
                if (mAdapter != null) {
                    mAdapter.onDestroy();
                }

                mAdapter = createProductAdapter(products);
                pager.setAdapter(mAdapter);
                pageIndicator.setViewPager(pager);
                mViewModel.updatePageCount(mAdapter.getCount());
                // Page 0 is the pager's default, so only a positive index that still fits the new
                // list is restored. For example, a saved 3 with a new count of 3 is ignored.
                if (mSavedPageIndex > 0 && mSavedPageIndex < mAdapter.getCount()) {
                    pager.setCurrentItem(mSavedPageIndex, false);
                }
            } else if (mAdapter != null) {
                mAdapter.onDestroy();
                mAdapter = null;
            }
        });

        mViewModel.areTabsVisible().observe(this, enableTabs -> Views.setVisible(enableTabs, tabLayout));

        // Tabs are rebuilt from scratch on each emission, and each new Tab starts with a saved
        // page of 0.
        mViewModel.getTabs().observe(this, tabs -> {
            tabLayout.removeAllTabs();

            if (tabs != null) {
                PurchasableMenuTab selectedTab = mViewModel.getSelectedTab().getValue();
                for (int i = 0; i < tabs.size(); i++) {
                    PurchasableMenuTab tab = tabs.get(i);
                    // With no selected tab in the view model, only the first tab added is
                    // selected, because the tab count is 0 only at that point. Otherwise the tab
                    // that is the same instance as the selected one is chosen.
                    boolean isSelected = selectedTab == null
                            ? tabLayout.getTabCount() == 0
                            : tab == selectedTab;
                    TabLayout.Tab tabView = tabLayout.newTab()
                            .setTag(tab)
                            .setText(tab.getTitleResId());
                    tabLayout.addTab(tabView, isSelected);
                    mSavedPageIndexPerTabMap.put(tabView, 0);
                }
            }
        });

        mViewModel.getSpecialOfferMessage().observe(this, message -> {
            if (!Strings.isEmpty(message)) {
                tooltipView.setText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY));
                tooltipView.setVisibility(View.VISIBLE);

                // One bounce moves the tooltip from -8 to 8 pixels and back, taking 400 ms each
                // way, so a full cycle lasts 800 ms.
                ValueAnimator animatorUp = ObjectAnimator.ofFloat(tooltipView, "translationY", -8, 8);
                animatorUp.setDuration(400);
                animatorUp.setInterpolator(new AccelerateDecelerateInterpolator());

                ValueAnimator animatorDown = ObjectAnimator.ofFloat(tooltipView, "translationY", 8, -8);
                animatorDown.setDuration(400);
                animatorDown.setInterpolator(new AccelerateDecelerateInterpolator());

                AnimatorSet bounceAnimation = new AnimatorSet();
                bounceAnimation.playSequentially(animatorUp, animatorDown);
                bounceAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // keep bouncing for as long as the tooltip stays visible
                        if (tooltipView.getVisibility() == View.VISIBLE) {
                            animation.start();
                        }
                    }
                });

                bounceAnimation.start();
            }
        });
    }

    protected V getViewModel() {
        return mViewModel;
    }

    protected abstract int getLoadingDescriptionIdResource();

    protected ProductPagerAdapter getAdapter() {
        return mAdapter;
    }

    protected abstract ProductPagerAdapter createProductAdapter(List<T> products);

    /**
     * Shown on the child fragment manager with no tag, so it is not found by the tag lookups used
     * in close or openRechargeFragment.
     */
    private void showRechargeErrorMessageFragment() {
        SimpleDialogFragment.builder()
            .setMessage(R.string.sns_guest_gift_broadcaster_recharge)
            .setNeutralButton(R.string.btn_ok)
            .show(getChildFragmentManager(),null);
    }

    private void showRechargeFragment() {
        View view = getView();
        // The tabbed recharge screen opens as a separate activity started from the host activity.
        // Otherwise the recharge fragment is added into this dialog's container.
        if (mViewModel.getIsTabbedRechargeFragmentEnabled()) {
            Intent intent = RechargeAccountActivity.createIntent(requireContext(), RechargeMenuSource.LIVE);
            requireActivity().startActivityForResult(intent, 1551);
        } else if (view != null) {
            // The transaction is posted to the view's message queue, so it runs after the current
            // pass has finished rather than from inside an observer callback.
            view.post(() -> getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.sns_slide_in_right, R.anim.sns_slide_in_right)
                    .add(R.id.sns_gift_menu_recharge_container,
                            mDependencies.mPurchasableMenuEconomyHelper.createRechargeFragment(getRechargeMenuSource()), TAG_RECHARGE_FRAGMENT)
                    .commit());
        }
        // The tracking event is sent in every case, including when the view is null and nothing
        // was shown.
        getTracker().track(TrackingEvent.LIVE_OPENED_BUY_CURRENCY_SCREEN);
    }

    protected abstract RechargeMenuSource getRechargeMenuSource();

    /**
     * Called by the recharge fragment. The background is saved before it is cleared, because
     * onRechargeFragmentDismissed restores it.
     */
    @Override
    public void onSpecialOfferShown() {
        // if we're in special offer mode, hide everything below the recharge window
        View view = getView();
        if (view != null) {
            View bgView = view.findViewById(R.id.sns_gift_menu_bg);
            mBackground = bgView.getBackground();
            ViewCompat.setBackground(bgView, new ColorDrawable(Color.TRANSPARENT));
            // The container is made INVISIBLE rather than GONE, so the layout keeps its size under
            // the offer.
            view.findViewById(R.id.sns_gift_menu_container)
                .setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The message goes through the view model, and its observer shows and animates the tooltip.
     */
    public void showSpecialOfferMessage(String message) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_RECHARGE_FRAGMENT);

        // Only set the special offer tooltip when the recharge fragment isn't shown
        if (fragment == null) {
            mViewModel.setSpecialOfferText(message);
        }
    }

    /**
     * Ignores the product and closes the whole menu. Subclasses may override this to react to
     * specific products.
     */
    protected void closeOnProductSelected(VideoGiftProduct product) {
        close();
    }
}
