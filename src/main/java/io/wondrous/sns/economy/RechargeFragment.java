/*
 * Base fragment for the recharge (buy currency) menu: it shows the currency balance, lists
 * purchasable products in pages, and runs the in-app billing purchase flow. After the view is
 * created it connects to the billing service. Subclasses supply the products through addProducts
 * and the billing request through getPurchaseRequest. A click on a product or on the special-offer
 * card calls startPurchaseFlow, which records the product in mProductBeingPurchased and launches
 * the store intent. The result returns through onActivityResult to InAppBillings, and a cancel or
 * a store error clears the pending product.
 */
package io.wondrous.sns.economy;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meetme.util.Objects;
import com.meetme.util.android.Fragments;
import com.meetme.util.android.InAppBillings;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.ui.RewardedVideoProduct;
import io.wondrous.sns.ui.adapters.OnProductClickListener;
import io.wondrous.sns.ui.adapters.RechargeAdapter;
import io.wondrous.sns.ui.adapters.RechargePagerAdapter;
import io.wondrous.sns.ui.views.SnsSpecialOfferView;

import java.util.ArrayList;
import java.util.List;

public abstract class RechargeFragment extends ProductMenuFragment
        implements RechargeAdapter.IRechargeCallback, ServiceConnection, InAppBillings.InAppBillingListener {

    /**
     * Found by getListener among the parent fragments or the host; every method on it is optional,
     * since a missing listener is treated as allowing all products.
     */
    public interface RechargeFragmentListener {
        /**
         * By default every product is enabled; an implementer can hide some products from the
         * recharge grid and from the special-offer card.
         */
        default boolean isRechargeProductEnabled(Product product) {
            return true;
        }

        void onSpecialOfferShown();

        void onRechargeFragmentDismissed(boolean showSpecialOffer);
    }

    protected TextView mCurrencyCount;

    protected TextView mTitle;

    protected View mProductsContainer;

    protected FrameLayout mToolBar;

    protected SnsSpecialOfferView mSpecialOfferView;

    /**
     * Product whose purchase is in progress; the grid click listener starts no new purchase while
     * it is non-null, and it is cleared on cancel or on a failed start.
     */
    private Product mProductBeingPurchased;

    @Override
    public void onCreate(Bundle savedInstance) {
        // Injects before super.onCreate, so the injected dependencies are already set for any code
        // the superclass runs in onCreate.
        fragmentComponent().rechargeComponent().inject(this);
        super.onCreate(savedInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sns_fragment_recharge, container, false);

        // Grow to the same height as the containing menu dialog
        Fragment parent = getParentFragment();
        if (parent != null) {
            View parentView = parent.getView();

            if (parentView != null) {
                View other = parentView.findViewById(R.id.sns_gift_menu_container);

                if (other != null) {
                    // Copies the menu container's current height onto the inflated root, so the
                    // recharge screen fills the same area as the gift menu it covers.
                    ViewGroup.LayoutParams params = root.getLayoutParams();
                    params.height = other.getHeight();
                    root.setLayoutParams(params);
                }
            }
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mToolBar = view.findViewById(R.id.sns_recharge_toolbar);
        mProductsContainer = view.findViewById(R.id.sns_products_container);

        mCurrencyCount = view.findViewById(R.id.sns_recharge_currency_count);
        // Puts the currency icon to the left of the balance text; the three zeros mean no top,
        // right or bottom drawable.
        mCurrencyCount.setCompoundDrawablesWithIntrinsicBounds(mEconomyManager.getCurrencyDrawable(), 0, 0, 0);

        mTitle = view.findViewById(R.id.sns_recharge_title);

        mSpecialOfferView = view.findViewById(R.id.sns_special_offer);
        // The special-offer button always starts a purchase; requireNonNull throws if the card has
        // no offer product set.
        mSpecialOfferView.setOnPurchaseClickListener(v -> {
            mProductBeingPurchased = Objects.requireNonNull(mSpecialOfferView.getSpecialOfferProduct());
            startPurchaseFlow(mProductBeingPurchased);
        });

        mTitle.setOnClickListener(v -> onNavigationClicked());

        // Observing with the fragment as lifecycle owner keeps the balance text up to date while
        // the fragment is active.
        mEconomyViewModel.getFormattedCurrencyBalance().observe(this, mCurrencyCount::setText);

        // If the billing service cannot be bound, a NameNotFoundException goes to the subclass's
        // onError instead of being thrown.
        if (!InAppBillings.connectToInAppBilling(requireContext(), this)) {
            onError(new PackageManager.NameNotFoundException("Could not find billing service"));
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the view references so the detached view tree can be freed; the other view fields
        // are kept.
        mCurrencyCount = null;
        mTitle = null;
        super.onDestroyView();
    }

    @Override
    protected int getColumnCount() {
        return 2;
    }


    @Override
    protected int getItemsPerPage() {
        return 4;
    }

    /**
     * Expects views from onViewCreated to exist. For example, a list holding one enabled special
     * offer shows only the offer card and hides the toolbar and the grid. A single ordinary
     * product, or a disabled offer, falls through to the grid.
     */
    protected void addProducts(List<Product> products) {
        // Don't re-add the products once the adapter is set
        if (getAdapter() != null) return;

        // If there's only 1 product and it is a specialOffer, show the special offer card
        if (products.size() == 1) {
            final Product product = products.get(0);
            if (isProductEnabled(product) && product.isSpecialOffer()) {
                mSpecialOfferView.setOffer(product, getString(mEconomyManager.getCurrencyName()));
                mSpecialOfferView.setVisibility(View.VISIBLE);
                mToolBar.setVisibility(View.GONE);
                mProductsContainer.setVisibility(View.GONE);

                RechargeFragmentListener listener = getListener();
                if (listener != null) {
                    listener.onSpecialOfferShown();
                }

                return;
            }
        }

        // Filter out products that should be disabled
        List<Product> filtered = new ArrayList<>();
        for (Product product : products) {
            if (isProductEnabled(product)) {
                filtered.add(product);
            }
        }

        // Rewarded-video tiles go to onRewardedVideoClicked and never enter the billing flow.
        OnProductClickListener clickListener =  (product) -> {
            if (product instanceof RewardedVideoProduct) {
                onRewardedVideoClicked();
            } else {
                // Don't start another purchase if one is processing
                if (mProductBeingPurchased == null) {
                    mProductBeingPurchased = product;
                    startPurchaseFlow(mProductBeingPurchased);
                }
            }
        };

        setAdapter(new RechargePagerAdapter(
            this, clickListener, filtered, getColumnCount(), getItemsPerPage(), mImageLoader));
    }

    /**
     * Return {@code true} if the given {@link Product} is able to be clicked.
     * @param product Product to check
     * @return {@code true} if the given {@link Product} is able to be clicked.
     */
    protected boolean isProductEnabled(Product product) {
        RechargeFragmentListener listener = getListener();
        // With no listener every product counts as enabled.
        return listener == null || listener.isRechargeProductEnabled(product);
    }

    protected abstract void onError(Exception error);

    public void onRewardedVideoClicked() {}

    protected abstract Bundle getPurchaseRequest(Product product);

    /**
     * The code used both to launch the buy intent and to match its result in onActivityResult;
     * subclasses that change it keep both in step.
     */
    protected int getRequestCode() {
        return 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == getRequestCode()) {
            InAppBillings.onActivityResult(this, resultCode, data);
        }
    }

    @Override
    public void onPurchaseCanceled() {
        mProductBeingPurchased = null;
    }

    /**
     * Returns true when a purchase or a consume has started. A response of 0 (billing OK) with a
     * BUY_INTENT launches the store UI. A response of 7 consumes the earlier purchase of the same
     * product id. Any other response, a null bundle, a missing intent or a SendIntentException
     * clears the pending product, calls onPurchaseStoreError and returns false.
     */
    protected boolean startPurchaseFlow(Product product) {
        try {
            Bundle bundle = getPurchaseRequest(product);
            if (bundle != null) {
                int response = InAppBillings.getResponseCode(bundle);
                if (response == 0) {
                    PendingIntent pendingIntent = bundle.getParcelable("BUY_INTENT");
                    if (pendingIntent != null) {
                        mProductBeingPurchased = product;
                        startIntentSenderForResult(
                                pendingIntent.getIntentSender(), getRequestCode(), new Intent(), 0, 0, 0, bundle);
                        return true;
                    }
                } else if (response == 7) {
                    // Item already owned: consume the previous purchase first
                    mProductBeingPurchased = product;
                    InAppBillings.consumePreviousPurchase(
                            mProductBeingPurchased.getId(), "inapp", this);
                    return true;
                }
            }
        } catch (IntentSender.SendIntentException e) {
        }

        mProductBeingPurchased = null;
        onPurchaseStoreError();
        return false;
    }

    protected Product getProductBeingPurchased() {
        return mProductBeingPurchased;
    }

    public void onNavigationClicked() {
        RechargeFragmentListener listener = getListener();
        if (listener != null) {
            // Tells the listener whether the special-offer card was on screen when the user left.
            boolean showSpecialOffer = mSpecialOfferView.getVisibility() == View.VISIBLE;
            listener.onRechargeFragmentDismissed(showSpecialOffer);
        }

        // Removes this fragment with a slide-out animation; getFragmentManager must be non-null,
        // so the fragment has to be attached.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.sns_slide_out_right, R.anim.sns_slide_out_right)
                .remove(this)
                .commit();
    }

    private RechargeFragmentListener getListener() {
        return Fragments.findListener(this, RechargeFragmentListener.class);
    }
}
