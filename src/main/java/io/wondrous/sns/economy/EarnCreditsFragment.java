/*
 * Full-screen dialog offering ways to earn currency, with a live balance. A watch-videos button,
 * and an offer-wall button when the offer wall is enabled, both hand off to the economy manager.
 * Injection runs in onCreate before super, and the view references are dropped in onDestroyView.
 * The videos button's visibility is set again on every resume. Dismissal is passed on to a
 * listening parent fragment, and show() opens at most one instance per fragment manager, keyed by
 * TAG.
 */
package io.wondrous.sns.economy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meetme.util.android.Views;

import io.wondrous.sns.core.R;

public class EarnCreditsFragment extends ProductMenuFragment {

    private static String TAG = EarnCreditsFragment.class.getSimpleName();

    private TextView mCurrencyCount;
    private TextView mWatchVideosButton;
    private TextView mTakeOffersButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens before super.onCreate, ahead of any view setup that uses
        // mEconomyManager or mEconomyViewModel.
        fragmentComponent().rechargeComponent().inject(this);

        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Dialog window fills the whole screen
        AppCompatDialog dialog = new AppCompatDialog(getContext(), getTheme()) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Set in the dialog's own onCreate so both width and height match the screen.
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        // Drops the title bar; Android needs window features requested before content is added.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_earn_credits, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCurrencyCount = view.findViewById(R.id.sns_earn_credits_currency_txt);
        mWatchVideosButton = view.findViewById(R.id.sns_video_button);
        mTakeOffersButton = view.findViewById(R.id.sns_offers_button);
        TextView topLabel = view.findViewById(R.id.sns_earn_credits_top_label);
        topLabel.setText(mEconomyManager.getCurrencyEarnButtonName());

        // The template wraps the earn-credits label, which buildFromTemplate then shrinks.
        Spannable watchVideoText = buildFromTemplate(getString(R.string.sns_watch_videos_template, getString(R.string.sns_earn_credits)));
        mWatchVideosButton.setText(watchVideoText);
        mWatchVideosButton.setOnClickListener(v -> mEconomyManager.displayEarnCredits(getActivity()));

        View touchOutsideView = view.findViewById(R.id.sns_earncredits_menu_touch_outside);
        // Dismissing while allowing state loss lets an outside tap close the dialog even after
        // state has been saved.
        touchOutsideView.setOnClickListener(v -> dismissAllowingStateLoss());


        // The offers button is made visible only here; otherwise it keeps the visibility the
        // layout gives it.
        if (mEconomyManager.isOfferWallEnabled()) {
            mTakeOffersButton = view.findViewById(R.id.sns_offers_button);

            Spannable takeOffersText = buildFromTemplate(getString(R.string.sns_take_offers_template, getString(R.string.sns_earn_credits)));
            mTakeOffersButton.setText(takeOffersText);
            mTakeOffersButton.setOnClickListener(v -> mEconomyManager.displayOfferWall(getActivity()));
            mTakeOffersButton.setVisibility(View.VISIBLE);
        }

        // The balance text follows the view model for as long as this fragment's lifecycle is
        // active.
        mEconomyViewModel.getFormattedCurrencyBalance().observe(this, balanceString -> mCurrencyCount.setText(balanceString));
    }

    /**
     * Scales the first occurrence of the earn-credits string in the template to 0.6 of the
     * surrounding size. Example: on a 20sp button the key shows at 12sp.
     */
    private Spannable buildFromTemplate(String template) {
        Spannable src = new SpannableString(template);
        // get the index of the associated key part
        int i = TextUtils.indexOf(src, getString(R.string.sns_earn_credits));
        // shrink the text of associated key to 60% of the rest of text
        src.setSpan(new RelativeSizeSpan(0.6f), i,
                i + getString(R.string.sns_earn_credits).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return src;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so the fragment holds no views once its view is destroyed.
        mCurrencyCount = null;
        mWatchVideosButton = null;
        mTakeOffersButton = null;
    }

    protected String getFragmentTag() {
        return EarnCreditsFragment.class.getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so the button follows current rewarded-video
        // availability.
        Views.setVisible(mEconomyManager.isRewardedVideoAvailable(), mWatchVideosButton);
    }

    @Override
    public int getTheme() {
        return R.style.Sns_BroadcastGifts_BottomSheetDialog_Theme;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The parent fragment hears about the dismissal only if it implements OnDismissListener.
        Fragment targetFragment = getParentFragment();
        if (targetFragment instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) targetFragment).onDismiss(dialog);
        }
    }

    /**
     * Returns false without showing anything if a fragment tagged TAG already exists, and true
     * after showing a new one.
     */
    public static boolean show(FragmentManager fragmentManager, int requestCode) {
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            EarnCreditsFragment dialog = new EarnCreditsFragment();
            dialog.show(fragmentManager, TAG);
            return true;
        } else {
            return false;
        }
    }
}
