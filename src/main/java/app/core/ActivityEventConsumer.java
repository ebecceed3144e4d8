/*
 * Routes RxJava results, window inset changes and terms-of-service answers back to one
 * BaseActivity, with the constructor's mode picking which branch of accept() handles an emitted
 * value. Each branch casts the value to the type it expects, so an instance must be subscribed
 * only to a matching stream: account Status for modes 0 and 7, login session data for 2, Throwable
 * for 3 and 6, and Announcement for 5. Any other mode logs the user out and clears data, whatever
 * the value. The inset listener sizes a title view, and the consent callback either continues
 * loading user data or rechecks terms status.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.account.AccountActivity;
import com.miratia.api.data.Status;

import java.util.Date;

import io.reactivex.functions.Consumer;

public final class ActivityEventConsumer implements Consumer, ConsentListener, OnApplyWindowInsetsListener {
    /**
     * Selects the accept() branch and is fixed at construction, so each kind of stream needs its
     * own instance.
     */
    public final int mode;
    public final BaseActivity activity;

    public ActivityEventConsumer(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Only the top inset of the requested bars is used below.
        Insets systemBars = insets.getInsets(647);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        Resources resources = this.activity.getResources();
        // The height is the base title height plus the top inset; for example, a 56 px dimension
        // and a 24 px inset give 80 px, so the content area keeps its base height.
        layoutParams.height = resources.getDimensionPixelOffset(R.dimen.title_height) + systemBars.top;
        v.setLayoutParams(layoutParams);
        // Top padding equal to the inset pushes the content below the system bars, left and right
        // padding are kept, and bottom padding is forced to 0.
        v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), 0);
        // Insets are returned unconsumed, so views further down the hierarchy still receive them.
        return insets;
    }

    @Override
    public void onTermsAccepted(boolean z) {
        BaseActivity activity = this.activity;
        // On acceptance user data is fetched with the accepted terms version, and then the
        // settings again (fetchUserData), which the login that asked marked fetched: they count
        // as stale, or the request whose answer goes on to the home screen would be skipped; on
        // decline the status is checked again with the reason "TosDeclined".
        if (z) {
            // The version is read before refresh() runs, so the value passed on is the one stored
            // when the answer came in.
            Integer tosAcceptedVersion = Integer.valueOf(activity.settingsManager.getTosVersion());
            activity.settingsManager.refresh();
            activity.fetchUserData(tosAcceptedVersion);
            return;
        }
        String reason = "TosDeclined";
        activity.checkTosStatus(reason);
    }

    @Override
    public void accept(Object obj) {
        // Each case casts obj without checking, so a value of the wrong type throws
        // ClassCastException inside the consumer.
        switch (mode) {
            case 0: {
                Status accountStatus = (Status) obj;
                BaseActivity activity = this.activity;
                // The comparison ignores case, so "ok" also counts as success; any other status is
                // shown through showResultMessage.
                if (accountStatus.getStatus().equalsIgnoreCase("OK")) {
                    String str = "com.example.app.billing.action.PURCHASE_COMPLETE";
                    Intent purchaseCompleteIntent = new Intent(str);
                    String packageName = "com.example.app";
                    // Setting the package limits delivery of the broadcast to receivers in that
                    // one app.
                    purchaseCompleteIntent.setPackage(packageName);
                    activity.sendBroadcast(purchaseCompleteIntent);
                    Toast.makeText(activity.getBaseContext(), R.string.support_membership_activated, Toast.LENGTH_LONG).show();
                    // The supporter flag and the expiry are stored only after the broadcast and
                    // toast; the expiry write uses apply(), which commits asynchronously.
                    PreferenceUtils.putBoolean(activity.preferences, "IsSupporter", true);
                    SharedPreferences sharedPreferences = activity.preferences;
                    String string = "SubscriptionExpiration";
                    SharedPreferences.Editor editorShared = sharedPreferences.edit();
                    long subscriptionExpiration = accountStatus.getSubscriptionExpiration();
                    SharedPreferences.Editor putLongShared = editorShared.putLong(string, subscriptionExpiration);
                    putLongShared.apply();
                    // Only when the activity is an AccountActivity does a success call
                    // openBearsActivity; other activities stay where they are.
                    if (activity instanceof AccountActivity) {
                        activity.openBearsActivity();
                        return;
                    }
                    return;
                }
                String str2 = null;
                activity.showResultMessage(accountStatus, str2);
                return;
            }
            case 2: {
                BaseActivity activity = this.activity;
                // The login response is handled first, so the user id read next reflects whatever
                // it stored; the event then carries that id on the application-wide bus.
                activity.handleLoginResponse((UserSessionData) obj);
                AppEventBus bushelBus = MiratiaApplication.get(activity.getApplication()).eventBus;
                int userId = activity.settingsManager.getUserId();
                Integer valueOf = Integer.valueOf(userId);
                UserIdEvent bushelEvent = new UserIdEvent(valueOf);
                bushelBus.post(bushelEvent);
                return;
            }
            case 3: {
                Throwable th = (Throwable) obj;
                BaseActivity activity = this.activity;
                // The loading view and logo are reset and the fetching flag is cleared before the
                // error is reported, so the flag no longer shows a fetch in progress when
                // onLoadError runs.
                activity.hideLoadingView();
                activity.showTitleLogo();
                activity.settingsFetching = false;
                activity.onLoadError(th);
                return;
            }
            case 5: {
                Announcement announcement = (Announcement) obj;
                // A null announcement shows nothing and records nothing.
                if (announcement != null) {
                    BaseActivity activity = this.activity;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The dialog cannot be cancelled by back or outside taps, so it closes only
                    // through one of the buttons set below.
                    builder.setCancelable(false);
                    String message = announcement.getMessage();
                    CharSequence charSequence = message;
                    builder.setMessage(charSequence);
                    // A missing title falls back to the generic announcement string resource.
                    if (announcement.getTitle() != null) {
                        String title = announcement.getTitle();
                        CharSequence charSequence2 = title;
                        builder.setTitle(charSequence2);
                    } else {
                        int miratia_announcement = R.string.miratia_announcement;
                        builder.setTitle(miratia_announcement);
                    }
                    PreferenceManager.getDefaultSharedPreferences(activity);
                    Announcement.AnnouncementType announcementType = Announcement.AnnouncementType.UPGRADE_TO_PRO;
                    String type2 = announcement.getType();
                    String type = announcementType.getType();
                    // equals is called on the enum's type string, so an announcement whose type is
                    // null fails both checks instead of throwing.
                    boolean equals = type.equals(type2);
                    // Button layout by type: upgrade offers an upgrade action (listener mode 0)
                    // plus cancel; OS update uses the announcement's own label (mode 1) plus
                    // cancel; any other type with a URL gets close plus a view action that carries
                    // the announcement (mode 2); without a URL only OK is shown.
                    if (equals) {
                        builder.setPositiveButton(R.string.upgrade_btn, new AnnouncementActionListener(activity, 0));
                        builder.setNegativeButton(R.string.cancel_btn, new OkListener(0));
                    } else {
                        Announcement.AnnouncementType announcementType2 = Announcement.AnnouncementType.UPDATE_OS;
                        String type22 = announcement.getType();
                        String type3 = announcementType2.getType();
                        boolean equals2 = type3.equals(type22);
                        if (equals2) {
                            String buttonLabel = announcement.getButtonLabel();
                            CharSequence charSequence3 = buttonLabel;
                            builder.setPositiveButton(charSequence3, new AnnouncementActionListener(activity, 1));
                            builder.setNegativeButton(R.string.cancel_btn, new OkListener(1));
                        } else {
                            String url = announcement.getUrl();
                            if (url != null) {
                                builder.setNegativeButton(R.string.close, new OkListener(0));
                                String buttonLabel2 = announcement.getButtonLabel();
                                String payload = buttonLabel2;
                                // When the announcement gives no label, the positive button uses
                                // the localized "view" string.
                                if (buttonLabel2 == null) {
                                    payload = activity.getString(R.string.view);
                                }
                                AnnouncementActionListener listener = new AnnouncementActionListener(activity, 2, announcement);
                                builder.setPositiveButton(payload, listener);
                            } else {
                                builder.setNegativeButton(android.R.string.ok, new OkListener(1));
                            }
                        }
                    }
                    // The dialog is shown before the announcement is marked, so it is recorded as
                    // seen even if the user closes it at once.
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    AnnouncementRepository announcementRepository = activity.announcementRepository;
                    AnnouncementStore announcementStore = announcementRepository.store;
                    int announcementId = announcement.getAnnouncementID();
                    // The seen flag is keyed by the announcement id alone; for example, id 42
                    // stores true under "42".
                    String keyString = String.valueOf(announcementId);
                    boolean valueBoolean = true;
                    SharedPreferences localSharedPreferences = announcementStore.preferences;
                    SharedPreferences.Editor editorPreferences = localSharedPreferences.edit();
                    editorPreferences.putBoolean(keyString, valueBoolean);
                    editorPreferences.apply();
                    // A null or zero show interval skips this step; a non-zero interval also
                    // stores the current epoch milliseconds under a key made from the id and the
                    // suffix "-timestamp".
                    if (announcement.getShowInterval() != null) {
                        long longValue = announcement.getShowInterval().longValue();
                        boolean showIntervalSet = longValue != 0L;
                        if (showIntervalSet) {
                            AnnouncementRepository announcementRepository2 = activity.announcementRepository;
                            AnnouncementStore store = announcementRepository2.store;
                            int announcementId2 = announcement.getAnnouncementID();
                            String keyString2 = String.valueOf(announcementId2);
                            String str13 = "-timestamp";
                            String string2 = CollectionUtils2.concat(keyString2, str13);
                            long timeNow = new Date().getTime();
                            SharedPreferences sharedPreferences2 = store.preferences;
                            SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                            SharedPreferences.Editor putLong2 = editor2.putLong(string2, timeNow);
                            putLong2.apply();
                        }
                    }
                }
                return;
            }
            case 6:
                // Unlike mode 3, this only reports the error and leaves the loading view, logo and
                // fetching flag untouched.
                this.activity.onLoadError((Throwable) obj);
                return;
            case 7: {
                Status accountStatus = (Status) obj;
                BaseActivity activity = this.activity;
                // Same status check as mode 0, but success only sends the purchase broadcast and
                // confirms the shout, with no preference writes or navigation.
                if (accountStatus.getStatus().equalsIgnoreCase("OK")) {
                    Intent actionShoutIntent = new Intent("com.example.app.billing.action.PURCHASE_COMPLETE");
                    String pkg = "com.example.app";
                    actionShoutIntent.setPackage(pkg);
                    activity.sendBroadcast(actionShoutIntent);
                    Context context = activity.getBaseContext();
                    int anyString = R.string.shout_successfully_sent;
                    Toast.makeText(context, anyString, Toast.LENGTH_LONG).show();
                    return;
                }
                String str16 = null;
                activity.showResultMessage(accountStatus, str16);
                return;
            }
            default:
                // Every mode without its own case, including 1 and 4, ends the session, and the
                // emitted value is ignored.
                this.activity.logoutAndClearData();
                return;
        }
    }
}
