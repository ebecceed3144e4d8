/*
 * Gift menu dialog for guests, binding the shared gift menu base to GuestVideoGiftsMenuViewModel
 * and the LIVE recharge source.
 */
package io.wondrous.sns.economy;

import android.os.Bundle;

public class GuestGiftMenuDialogFragment extends AbsGiftMenuDialogFragment<GuestVideoGiftsMenuViewModel> {

    public static String TAG = GuestGiftMenuDialogFragment.class.getSimpleName();

    public static GuestGiftMenuDialogFragment newInstance(boolean showProfileButton) {
        GuestGiftMenuDialogFragment fragment = new GuestGiftMenuDialogFragment();
        // Uses the base class's three-argument builder with false, false and the caller's flag,
        // and sets that bundle directly as the arguments.
        Bundle options = createArguments(false, false, showProfileButton);
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    protected Class<GuestVideoGiftsMenuViewModel> getViewModelClass() {
        return GuestVideoGiftsMenuViewModel.class;
    }

    @Override
    protected RechargeMenuSource getRechargeMenuSource() {
        return RechargeMenuSource.LIVE;
    }
}
