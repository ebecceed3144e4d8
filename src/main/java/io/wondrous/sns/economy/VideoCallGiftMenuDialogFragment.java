/*
 * Shows the gift menu for video calls, backed by VideoCallGiftsMenuViewModel, and carries a
 * recharge flag in its arguments that both the view model and the per-product recharge check read.
 */
package io.wondrous.sns.economy;

import android.os.Bundle;

import com.meetme.util.android.Bundles;

import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.ui.RewardedVideoProduct;

public class VideoCallGiftMenuDialogFragment extends AbsGiftMenuDialogFragment<VideoCallGiftsMenuViewModel> {

    public static final String TAG = VideoCallGiftMenuDialogFragment.class.getSimpleName();

    /**
     * Arguments key for the recharge flag; newInstance writes false, and readers fall back to a
     * default when the key is absent.
     */
    private static final String KEY_RECHARGE_ENABLED = "recharge_enabled";

    public static VideoCallGiftMenuDialogFragment newInstance() {
        VideoCallGiftMenuDialogFragment fragment = new VideoCallGiftMenuDialogFragment();
        fragment.setArguments(Bundles.buildUpon(createArguments(false))
                .putBoolean(KEY_RECHARGE_ENABLED, false)
                .build());
        return fragment;
    }

    @Override
    protected Class<VideoCallGiftsMenuViewModel> getViewModelClass() {
        return VideoCallGiftsMenuViewModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true when the key is missing, for example if the fragment was built without
        // newInstance; through newInstance the value is false, so the view model's hasRewards
        // returns false.
        boolean rechargeEnabled = Bundles.getBoolean(getArguments(), KEY_RECHARGE_ENABLED, true);
        getViewModel().setRechargeEnabled(rechargeEnabled);
    }

    @Override
    public boolean isRechargeProductEnabled(Product rechargeProduct) {
        boolean enabled = super.isRechargeProductEnabled(rechargeProduct);

        // Only rewarded video products are governed by the flag; other recharge products keep the
        // parent's answer, and without arguments the parent's answer stands too, which is also the
        // fallback when the key is absent.
        if (rechargeProduct instanceof RewardedVideoProduct && null != getArguments()) {
            enabled = Bundles.getBoolean(getArguments(), KEY_RECHARGE_ENABLED, enabled);
        }

        return enabled;
    }

    @Override
    protected RechargeMenuSource getRechargeMenuSource() {
        return RechargeMenuSource.VIDEO_CALL;
    }
}
