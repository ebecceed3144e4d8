/*
 * Drives the MoPub GDPR consent dialog through its PersonalInfoManager. askForConsentIfNeeded
 * decides whether to show the dialog, and the static flags limit it to one attempt per process.
 * When the dialog is not yet ready, it goes through loadAndShow, which loads the dialog via
 * loadConsentDialog and shows it on success. Each entry point returns quietly, or reports
 * INTERNAL_ERROR, when MoPub has no manager.
 */
package com.dratatia.miratia.ads.migration;

import com.dratatia.miratia.ads.AdHelper;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

public class MoPubGdprHelper {

    /**
     * Set as soon as askForConsentIfNeeded starts a show or load, before it is known whether that
     * works.
     */
    private static boolean consentDialogShown = false;
    private static boolean shouldShowDialogOnce = true;

    public static void askForConsentIfNeeded() {
        if (!AdHelper.getInstance().areAdsEnabled()) {
            return;
        }

        final PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
        if (personalInformationManager == null) {
            return;
        }

        if (personalInformationManager.shouldShowConsentDialog()) {
            if (shouldShowDialogOnce && consentDialogShown) {
                return;
            }
            consentDialogShown = true;
            if (personalInformationManager.isConsentDialogReady()) {
                personalInformationManager.showConsentDialog();
            } else {
                loadAndShow();
            }
        }
    }

    public static void loadAndShow() {
        final PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
        if (personalInfoManager == null) {
            return;
        }
        loadConsentDialog(new ConsentDialogListener() {
            @Override
            public void onConsentDialogLoaded() {
                personalInfoManager.showConsentDialog();
            }

            // Load failures are ignored, and askForConsentIfNeeded will not retry while
            // shouldShowDialogOnce holds.
            @Override
            public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
            }
        });
    }

    public static void loadConsentDialog(final ConsentDialogListener listener) {
        final PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
        if (personalInformationManager == null) {
            listener.onConsentDialogLoadFailed(MoPubErrorCode.INTERNAL_ERROR);
            return;
        }
        // An already loaded dialog is reported synchronously, inside this call, rather than
        // through MoPub's loader.
        if (personalInformationManager.isConsentDialogReady()) {
            listener.onConsentDialogLoaded();
        } else {
            personalInformationManager.loadConsentDialog(new ConsentDialogListener() {
                @Override
                public void onConsentDialogLoaded() {
                    listener.onConsentDialogLoaded();
                }

                @Override
                public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
                    listener.onConsentDialogLoadFailed(moPubErrorCode);
                }
            });
        }
    }

    public static boolean isNotSubjectToGdpr() {
        final PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
        // gdprApplies gives a Boolean that may be null when not yet known; only an explicit FALSE
        // yields true, so an unknown state counts as subject to GDPR.
        return personalInformationManager != null && Boolean.FALSE.equals(personalInformationManager.gdprApplies());
    }
}
