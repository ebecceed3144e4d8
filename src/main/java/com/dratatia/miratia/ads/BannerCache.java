/*
 * Keeps two MoPub banner views and hands them out in rotation. The constructor builds both with
 * the ad unit for the stored AdsNetwork key, a 320 by 50 dp size and targeting keywords. Each
 * loadAd call asks the next view in the rotation to fetch an ad. A view that loads becomes
 * activeAd and is passed to AdHelper.onBannerLoaded, while a failure goes to
 * AdHelper.onBannerFailed. Either way, the view's listener is removed until that view is loaded
 * again. CircularAdList cycles through the views and refreshes their gender and age keywords
 * before each pick.
 */
package com.dratatia.miratia.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dratatia.miratia.ads.migration.MopubKeyword;
import com.dratatia.miratia.ads.migration.MopubKeywordUtils;
import com.dratatia.miratia.ads.migration.MopubViewUtils;
import com.dratatia.miratia.util.InternationalHelper;
import com.dratatia.miratia.util.SharedPreferencesHelper;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BannerCache implements MoPubView.BannerAdListener {

    private static final int CACHE_SIZE = 2;
    private CircularAdList adList;
    private MoPubView activeAd;
    /**
     * Sizes in dp, converted to pixels for each view in getAdList.
     */
    private static final int BANNER_AD_WIDTH = 320;
    private static final int BANNER_AD_HEIGHT = 50;


    BannerCache() {
        adList = getAdList();
    }

    private CircularAdList getAdList() {
        CircularAdList mAdList = new CircularAdList();

        // Depends on ActivityWrapper.setApplication having run, because the application context
        // comes from the wrapper's base context.
        Context context = ActivityWrapper.getInstance().getApplicationContext();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        for (int i = 0; i < CACHE_SIZE; i++) {
            // Read on every pass, so both views get the same ad unit.
            String currentKey = mPrefs.getString("AdsNetwork", AdNetworks.Networks.DEFAULT_UNIT_ID.getProvider());
            MoPubView view = new MoPubView(ActivityWrapper.getInstance());
            view.setAdUnitId(AdNetworks.INSTANCE.getNetwork(currentKey).getBannerId());

            // applyDimension turns dp into pixels, so these values hold pixel sizes; at a density
            // of 2.0 they give 640 by 100.
            int adWidthDp = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BANNER_AD_WIDTH, context.getResources().getDisplayMetrics()));
            int adHeightDp = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BANNER_AD_HEIGHT, context.getResources().getDisplayMetrics()));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adWidthDp, adHeightDp);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            view.setLayoutParams(layoutParams);

            List<MopubKeyword> keywordList = Collections.singletonList(new MopubKeyword("app_version", "12.0"));

            MopubViewUtils.attachKeywords(view, keywordList);
            mAdList.addItem(view);
            // Runs after each add, so the keywords cover the views added so far; the last pass
            // covers both views.
            mAdList.updateList();
        }
        return mAdList;
    }

    MoPubView getAd() {
        // On the first call with views A and B, next returns A as activeAd, and loadAd then takes
        // B and starts B loading; A is returned without an ad request of its own.
        if (activeAd == null) {
            activeAd = adList.next();
            loadAd();
        }
        return activeAd;
    }

    boolean isAdDisplayed() {
        // True once any view has been made active, even if no ad has loaded into it yet.
        return (activeAd != null);
    }

    void loadAd() {
        MoPubView nextView = adList.next();
        nextView.loadAd();
        // The listener is attached on every load, because both callbacks remove it.
        nextView.setBannerAdListener(this);
    }

    void detachAds(LinearLayout container) {
        // Removes every cached view from the container and ignores any exception.
        for (MoPubView view : adList.getList()) {
            try {
                container.removeView(view);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        // The view that loaded becomes active, and its listener is cleared, so it reports again
        // only after a new loadAd.
        activeAd = moPubView;
        AdHelper.getInstance().onBannerLoaded(activeAd);
        activeAd.setBannerAdListener(null);
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {
        AdHelper.getInstance().onBannerFailed(moPubView, errorCode);
        moPubView.setBannerAdListener(null);
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
    }

    static class CircularAdList {

        private List<MoPubView> adList;
        /**
         * Index of the next view to hand out; it wraps to 0 once it passes the end, so two views
         * alternate A, B, A.
         */
        private int current = 0;

        MoPubView next() {
            // Keywords are refreshed on every pick, so a birthday stored after construction still
            // reaches the next request.
            this.updateList();
            if (current >= adList.size()) current = 0;
            MoPubView temp = adList.get(current);
            current++;

            return temp;
        }

        public List<MoPubView> getList() {
            return adList;
        }

        void addItem(MoPubView mv) {
            if (adList == null) {
                adList = new ArrayList<>();
            }
            adList.add(mv);
        }

        void updateList() {
            if (adList == null || adList.size() == 0) {
                return;
            }

            // The birthday is read through the first view's context.
            SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(adList.get(0).getContext());
            long birthdayTs = preferencesHelper.getBirthday();
            for (int i = 0; i < adList.size(); i++) {
                List<MopubKeyword> keywords = new ArrayList<>();
                keywords.add(new MopubKeyword("m_gender", "m"));
                // A view with no keywords yet is treated as having an empty string.
                String existingKeywords = adList.get(i).getUserDataKeywords() != null ? adList.get(i).getUserDataKeywords() : "";
                String updatedKeywords;
                // Only a nonzero birthday merges the keyword list, gender included; otherwise any
                // age keyword is removed and the list built above is not used.
                if (birthdayTs != 0L) {
                    keywords.add(new MopubKeyword("m_age", InternationalHelper.getCurrentAgeShort(birthdayTs)));
                    updatedKeywords = MopubKeywordUtils.Companion.addKeywordsToString(existingKeywords, keywords);
                } else {
                    updatedKeywords = MopubKeywordUtils.Companion.removeKeywordsFromString(existingKeywords, Collections.singletonList(
                            new MopubKeyword("m_age", "0")
                    ));
                }
                adList.get(i).setUserDataKeywords(updatedKeywords);
            }
        }
    }
}
