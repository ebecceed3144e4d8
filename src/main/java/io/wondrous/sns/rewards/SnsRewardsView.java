/*
 * A FrameLayout that inflates its own layout and implements RewardedView, so callers set the icons
 * and the amount through that interface without touching child views. Resource icons go straight
 * to the ImageViews, and URL icons go through the injected SnsImageLoader.
 */
package io.wondrous.sns.rewards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.rewards.ui.RewardedView;

import javax.inject.Inject;

/**
 * The rewards button on the broadcast: an icon, the currency it pays and the amount on offer.
 */
public class SnsRewardsView extends FrameLayout implements RewardedView {

    @Inject
    SnsImageLoader mImageLoader;

    private final ImageView mMainIcon;

    private final ImageView mCurrencyIcon;

    private final TextView mRewardAmount;

    public SnsRewardsView(Context context) {
        this(context, null);
    }

    public SnsRewardsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnsRewardsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true puts the inflated children inside this view, so the findViewById calls
        // below find them on this.
        LayoutInflater.from(context).inflate(R.layout.sns_rewards_view, this, true);
        mMainIcon = findViewById(R.id.sns_rewards_main_icon);
        mCurrencyIcon = findViewById(R.id.sns_rewards_currency_icon);
        mRewardAmount = findViewById(R.id.sns_rewards_amount);
        // The layout editor runs in edit mode without the app's injector, so injection is skipped
        // there and mImageLoader stays null. Only setMainIcon with a URL uses it.
        if (!isInEditMode()) {
            Injector.get(context).inject(this);
        }
    }

    @Override
    public void setMainIcon(@DrawableRes int resId) {
        mMainIcon.setImageResource(resId);
    }

    @Override
    public void setMainIcon(@Nullable String url) {
        // A null URL clears the icon rather than leaving an earlier image in place.
        if (url == null) {
            mMainIcon.setImageDrawable(null);
        } else {
            mImageLoader.loadImage(url, mMainIcon);
        }
    }

    @Override
    public void setCurrencyIcon(@DrawableRes int resId) {
        mCurrencyIcon.setImageResource(resId);
    }

    @Override
    public void setRewardAmount(String rewardAmount) {
        mRewardAmount.setText(rewardAmount);
    }
}
