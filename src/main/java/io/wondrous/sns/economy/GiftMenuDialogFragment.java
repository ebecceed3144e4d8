/*
 * Live-video gift menu dialog that binds the shared gift menu base to VideoGiftsMenuViewModel and
 * the LIVE recharge source. Every newInstance overload ends in the four-argument form, which packs
 * the options into the fragment's arguments. dismiss closes an instance found by its tag.
 */
package io.wondrous.sns.economy;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meetme.util.android.Bundles;

import io.reactivex.disposables.CompositeDisposable;

public class GiftMenuDialogFragment extends AbsGiftMenuDialogFragment<VideoGiftsMenuViewModel> {

    public static String TAG = GiftMenuDialogFragment.class.getSimpleName();

    private CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Shorter overloads default isVip and isKids to false and requestedTabId to null.
     */
    public static GiftMenuDialogFragment newInstance(boolean showProfileButton) {
        return newInstance(showProfileButton, false, false, null);
    }

    public static GiftMenuDialogFragment newInstance(boolean showProfileButton, boolean isVip) {
        return newInstance(showProfileButton, isVip, false, null);
    }

    public static GiftMenuDialogFragment newInstance(boolean showProfileButton, boolean isVip, boolean isKids) {
        return newInstance(showProfileButton, isVip, isKids, null);
    }

    public static GiftMenuDialogFragment newInstance(boolean showProfileButton, boolean isVip, boolean isKids, String requestedTabId) {
        GiftMenuDialogFragment fragment = new GiftMenuDialogFragment();

        Bundle options = createArguments(showProfileButton, isVip, isKids, requestedTabId);

        fragment.setArguments(Bundles.buildUpon(options).build());

        return fragment;
    }

    @Override
    protected Class<VideoGiftsMenuViewModel> getViewModelClass() {
         return VideoGiftsMenuViewModel.class;
    }

    @Override
    protected RechargeMenuSource getRechargeMenuSource() {
        return RechargeMenuSource.LIVE;
    }

    /**
     * Returns true only when the fragment registered under TAG is a GiftMenuDialogFragment and
     * close() was called on it; a missing or differently typed fragment gives false.
     */
    public static boolean dismiss(FragmentManager manager) {
        Fragment frag = manager.findFragmentByTag(TAG);

        if (frag instanceof GiftMenuDialogFragment) {
            ((GiftMenuDialogFragment) frag).close();
            return true;
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once disposed, the composite cannot be reused: in RxJava anything added to it later is
        // disposed at once.
        mDisposable.dispose();
    }
}
