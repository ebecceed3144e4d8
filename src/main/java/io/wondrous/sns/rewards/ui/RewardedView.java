/*
 * Contract for a view that shows a reward: a main icon from a drawable or a nullable URL, a
 * currency icon, amount text, visibility and click handling.
 */
package io.wondrous.sns.rewards.ui;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

public interface RewardedView {

    void setMainIcon(@DrawableRes int resId);

    void setMainIcon(@Nullable String url);

    void setCurrencyIcon(@DrawableRes int resId);

    void setVisibility(int visibility);

    void setRewardAmount(String rewardAmount);

    void setOnClickListener(View.OnClickListener onClickListener);

}
