/*
 * Builds the app's home screen: a sectioned list of menu icons, the support button, interstitial
 * ads, the safety-pledge prompt, a birthday prompt and an in-page opt-out view. onCreate fills a
 * SectionedAdaptor with four Icon lists and registers broadcast receivers that refresh badges,
 * load or show interstitials, report uploads and raise incoming-call alerts. Taps on the list go
 * to onItemClick, which opens a URL, runs a callable or starts an activity, depending on what the
 * tapped Icon holds. The "LastInterstitial" preference is shared by loadInterstitial and
 * displayInterstitial to space ads apart. Receivers registered in onCreate are released in
 * onDestroy.
 */
package com.dratatia.miratia.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.miratia.api.data.LivestreamSummary;
import com.dratatia.miratia.R;
import com.dratatia.miratia.adaptor.HomeAdaptor;
import com.dratatia.miratia.adaptor.SectionedAdaptor;
import com.dratatia.miratia.ads.AdHelper;
import com.dratatia.miratia.ads.AdNetworks;
import com.dratatia.miratia.dependencies.DependencyRegistry;
import com.dratatia.miratia.model.Icon;
import com.dratatia.miratia.util.BirthdayPickerHelper;
import com.dratatia.miratia.util.InternationalHelper;
import com.dratatia.miratia.util.SharedPreferencesHelper;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.selvetor.interstitials.TmgInterstitial;
import com.selvetor.safety.SafetyPledgeFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class HomeActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener, MoPubInterstitial.InterstitialAdListener {

    /**
     * Shows the broadcast's "EXTRA_MESSAGE" text as the body of an "Upload Complete" system
     * dialog.
     */
    public class UploadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("EXTRA_MESSAGE");
            displayUploadComplete(message);
        }
    }

    /**
     * Tells the user a video upload is still running in the background; the broadcast's extras are
     * not read.
     */
    public class UploadNotCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            displayUploadNotComplete();
        }
    }

    /**
     * Lets other components ask this screen to preload an interstitial by broadcasting
     * INTERSTITIAL_LOAD.
     */
    public class InterstitialLoadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadInterstitial();
        }
    }

    /**
     * Lets other components ask this screen to show an already loaded interstitial by broadcasting
     * INTERSTITIAL_DISPLAY.
     */
    public class InterstitialDisplayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            displayInterstitial();
        }
    }

    /**
     * This receiver and the three after it all do the same thing: they redraw the list so each
     * row's badge count is rebuilt from current data.
     */
    public class NewMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBadge();
        }
    }

    public class NewFollowerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBadge();
        }
    }

    public class NewLikeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBadge();
        }
    }

    public class NewMeetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBadge();
        }
    }

    /**
     * Hands the whole intent to handleIncomingCall, which reads the "EXTRA_CALL" parcel from it.
     */
    public class IncomingCallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("com.dratatia.miratia.manager.action.INCOMING_CALL");
            handleIncomingCall(intent);
        }
    }

    /**
     * Hides the "Loading..." header that handleCcpa shows once the opt-out page has finished
     * loading.
     */
    public class CcpaWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            hideHeaderMessage();
        }
    }

    /**
     * Dialog ids passed to the framework's showDialog(int) mechanism and resolved in
     * onCreateDialog.
     */
    private final static int DIALOG_CANNOT_CONNECT_ID = 1;
    private final static int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    private static final String APP_PNAME = "com.dratatia.miratia";
    /**
     * Public so that senders elsewhere in the app can build matching intents; on Android 13+ the
     * receiver is not exported, so only broadcasts from this app reach it.
     */
    public static final String INTERSTITIAL_LOAD =
            "com.dratatia.miratia.home.action.INTERSTITIAL_LOAD";
    public static final String INTERSTITIAL_DISPLAY =
            "com.dratatia.miratia.home.action.INTERSTITIAL_DISPLAY";

    /**
     * Each receiver field is null while unregistered, so registerBroadcastReceivers and
     * unregisterBroadcastReceivers can test it to avoid registering or unregistering twice.
     */
    private NewMessageReceiver mNewMessageReceiver;
    private NewFollowerReceiver mNewFollowerReceiver;
    private NewLikeReceiver mNewLikeReceiver;
    private NewMeetReceiver mNewMeetReceiver;
    private InterstitialLoadReceiver mInterstitialLoadReceiver;
    private InterstitialDisplayReceiver mInterstitialDisplayReceiver;
    private UploadNotCompleteReceiver mUploadNotCompleteReceiver;
    private UploadCompleteReceiver mUploadCompleteReceiver;
    private IncomingCallReceiver mIncomingCallReceiver;

    /**
     * Holds the four menu sections in order; updateBadge calls notifyDataSetChanged on it, so it
     * must exist before any receiver is registered.
     */
    private SectionedAdaptor mSectionedAdaptor;
    private SharedPreferencesHelper mSharedPrefsHelper;
    /**
     * Both stay null until the opt-out item is first opened; onBackPressed checks them before use.
     */
    private RelativeLayout mCcpaLayout;
    private LinearLayout mLayoutRoot;

    // ad
    protected MoPubInterstitial mInterstitial;

    protected static final String TAG = "HOME_ACTIVITY";

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        // Must be created before getSupportText and the get...Section builders run, because they
        // read feature flags through it.
        mSharedPrefsHelper = new SharedPreferencesHelper(this);

        Button btnSupport = (Button) findViewById(R.id.support_button);
        // MULTIPLY with a translucent black darkens whatever background drawable the button
        // already has instead of replacing it.
        btnSupport.getBackground().setColorFilter(0xA4000000, PorterDuff.Mode.MULTIPLY);
        btnSupport.setText(getSupportText());
        ListView lv = (ListView) findViewById(android.R.id.list);
        lv.setOnItemClickListener(this);


        // Sections are shown in the order they are added; each section's icon list is built once
        // here, so a feature flag that changes later only takes effect when the activity is
        // created again.
        mSectionedAdaptor = new SectionedAdaptor(this);
        mSectionedAdaptor.addSection("Welcome!", new HomeAdaptor(this, getMainSection()));
        mSectionedAdaptor.addSection("Resources", new HomeAdaptor(this, getResourceSection()));
        mSectionedAdaptor.addSection("Other", new HomeAdaptor(this, getOtherSection()));
        mSectionedAdaptor.addSection("Legal", new HomeAdaptor(this, getLegalSection()));

       lv.setAdapter(mSectionedAdaptor);
        // Receivers are registered only after the adapter is set, because their handlers call
        // updateBadge, which dereferences mSectionedAdaptor.
        updateBadge();
        registerBroadcastReceivers();

        // mopub
        AdHelper.getInstance().initMopub(() -> {
            String adNetwork = mSharedPrefsHelper.getAdsNetwork();
            mInterstitial = new MoPubInterstitial(this,
                    AdNetworks.INSTANCE.getNetwork(adNetwork).getInterstitialId());
            mInterstitial.setInterstitialAdListener(this);
            loadInterstitial();

        });

        checkForMissedPurchases();

        // When live video is enabled, the live component is initialised before the tooltip that
        // points users to it is shown.
        if (mSharedPrefsHelper.getTmgVideoEnabled()) {
            DependencyRegistry.getSnsLive().init();
            displayToolTip(getString(R.string.live_feature_tool_tip_message), 3, getString(R.string.live_tip));
        }

        // Runs last, so the birthday prompt can appear over the fully built home list.
        showDatePickerDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is redisplayed each time the user comes back to this
        // screen.
        AdHelper.getInstance().displayBanner(this);

        mCompositeDisposable.add(DependencyRegistry.getSnsLive().component().interstitials().getTmgInterstitial()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(interstitial -> {
                    // The pledge is shown if the live component asks for it or if the screen was
                    // opened with an "EXTRA_NEWPROFILE" extra; the extra alone is enough even when
                    // the stream emits another interstitial.
                    if (interstitial == TmgInterstitial.SAFETY_PLEDGE
                            || (getIntent().getExtras() != null && getIntent().getExtras().containsKey("EXTRA_NEWPROFILE"))) {

                        final SafetyPledgeFragment safetyPledgeFragment = SafetyPledgeFragment.newInstance();
                        safetyPledgeFragment.show(getSupportFragmentManager(), "SafetyPledgeFragment");

                        // Observe the pledge dismissal after a short delay
                        new Handler().postDelayed(() -> {
                            safetyPledgeFragment.getSafetyPledgeViewModel().getDismiss().observe(this, dismiss -> {
                                if (dismiss) {
                                    // Only a true dismiss value reports acceptance, and it does so
                                    // for the user id saved in preferences.
                                    mCompositeDisposable.add(
                                            mApiRepository.acceptSafetyGuidelines(mSharedPrefsHelper.getUserId())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribeOn(Schedulers.io())
                                                    .subscribe());
                                }
                            });
                        }, 1000);
                    }
                }, this::handleError));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Looks the dialog up by the tag used in onResume; observers are removed before dismissing
        // so that dismissing it here does not report the guidelines as accepted.
        final SafetyPledgeFragment safetyPledgeDialog =
                (SafetyPledgeFragment) getSupportFragmentManager().findFragmentByTag("SafetyPledgeFragment");
        if (safetyPledgeDialog != null) {
            safetyPledgeDialog.getSafetyPledgeViewModel().getDismiss().removeObservers(this);
            safetyPledgeDialog.dismiss();
        }
    }

    /**
     * The order of the add calls is the order shown on screen; optional entries are included only
     * when their flag is set at build time. Most icons carry an activity class, while the diamonds
     * entry carries a callable that runs the cashout navigation.
     */
    protected ArrayList<Icon> getMainSection() {

        ArrayList<Icon> icons = new ArrayList<Icon>();

        icons.add(new Icon(R.drawable.ic_bears, "Bears", BearsActivity.class));
        icons.add(new Icon(R.drawable.ic_messages, "Messages", ConversationsActivity.class));
        if (mSharedPrefsHelper.getTmgVideoEnabled()) {
            icons.add(new Icon(R.drawable.ic_live, getString(R.string.live), LiveFeedActivity.class));
        }
        icons.add(new Icon(R.drawable.ic_viewers, "Viewers", ViewersActivity.class));

        icons.add(new Icon(R.drawable.ic_video, "Video Calls", LivestreamCallsActivity.class));
        if (mSharedPrefsHelper.isMyFeedEnabled()) {
            icons.add(new Icon(R.drawable.ic_blog, "My Feed", BlogActivity.class));
        }
        icons.add(new Icon(R.drawable.ic_profile, "Profile", ProfileActivity.class));

        if (mSharedPrefsHelper.getShowFavoritesPage()) {
            icons.add(new Icon(R.drawable.nav_ic_favorites,
                    getString(R.string.sns_following), LiveFollowersActivity.class));
        }
        if (mSharedPrefsHelper.areGalleriesEnabled()) {
            icons.add(new Icon(R.drawable.ic_gallery, "Galleries", GalleriesActivity.class));
        }
        icons.add(new Icon(R.drawable.ic_search, "Search", SearchActivity.class));
        if (mSharedPrefsHelper.isFlashEnabled()) {
            icons.add(new Icon(R.drawable.ic_flash, "FLASH!", FlashActivity.class));
        }
        if (mSharedPrefsHelper.isShoutEnabled()) {
            icons.add(new Icon(R.drawable.ic_shout, "SHOUT!", ShoutActivity.class));
        }
        icons.add(new Icon(R.drawable.ic_checkins, "Checkins", VenuesActivity.class));
        icons.add(new Icon(R.drawable.ic_meet, "Meets", MeetsActivity.class));
        if (mSharedPrefsHelper.getShowCreditPage()) {
            icons.add(new Icon(R.drawable.credit_balance_icon,
                    getString(R.string.credits), CreditsActivity.class));
        }
        if (DependencyRegistry.getSnsAppSpecifics().getEconomyManager().isCashoutEnabled()) {
            icons.add(new Icon(R.drawable.nav_ic_diamonds, getString(R.string.sns_diamonds), () -> {
                DependencyRegistry.getSnsAppSpecifics().navigateToCashoutPage(this);
                return null;
            }));
        }

        return icons;
    }

    /**
     * A fixed list with no feature flags; both entries open activities.
     */
    protected ArrayList<Icon> getResourceSection() {

        ArrayList<Icon> icons = new ArrayList<Icon>();

        icons.add(new Icon(R.drawable.ic_events, "Events", EventsActivity.class));
        icons.add(new Icon(R.drawable.ic_bars, "Bars", BarsActivity.class));

        return icons;
    }

    /**
     * Mixes all three Icon kinds: activity classes, web URLs and callables that return null once
     * their side effect is done.
     */
    protected ArrayList<Icon> getOtherSection() {

        ArrayList<Icon> icons = new ArrayList<Icon>();

        icons.add(new Icon(R.drawable.ic_notes, "Notes", NotesActivity.class));
        icons.add(new Icon(R.drawable.ic_bears, "Advertise", mSharedPreferencesHelper.getWebRoot() + "/ads/"));
        icons.add(new Icon(R.drawable.ic_refer, "Refer a Friend", () -> {
            onReferClick();
            return null;
        }));
        icons.add(new Icon(R.drawable.ic_store, "Shop", "http://www.zazzle.com/miratia"));
        icons.add(new Icon(R.drawable.ic_play, "Rate Us", () -> {
            onRateClick();
            return null;
        }));

        return icons;
    }

    /**
     * Every entry is a URL under the web root. The opt-out entry is added only when the CCPA
     * warning flag is set; onItemClick spots it by its caption and opens it inside this screen
     * instead of the browser.
     */
    protected ArrayList<Icon> getLegalSection() {

        ArrayList<Icon> icons = new ArrayList<Icon>();

        icons.add(new Icon(R.drawable.ic_legal,
                getString(R.string.terms_of_service_menu), mSharedPreferencesHelper.getWebRoot() + "/tos/"));
        icons.add(new Icon(R.drawable.ic_legal,
                getString(R.string.profile_guidelines_menu), mSharedPreferencesHelper.getWebRoot() + "/guidelines/"));
        icons.add(new Icon(R.drawable.ic_legal,
                getString(R.string.privacy_policy_menu), mSharedPreferencesHelper.getWebRoot() + "/privacy/"));
        icons.add(new Icon(R.drawable.ic_legal,
                getString(R.string.safety_guidelines_menu), mSharedPreferencesHelper.getWebRoot() + "/safety/"));

        if (mSharedPreferencesHelper.ShouldShowCcpaWarning()) {
            icons.add(new Icon(R.drawable.ic_legal,
                    getString(R.string.do_not_sell_my_info_menu), mSharedPreferencesHelper.getWebRoot() + "/ccpa/"));
        }


        return icons;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Read on every start, so a change in membership state shows up when the user returns from
        // another screen.
        Boolean supporter = mSharedPrefsHelper.isSupporter();
        Button btnSupport = (Button) findViewById(R.id.support_button);

        if (supporter) {
            btnSupport.setText("PRO Membership");
        } else {
            btnSupport.setText("Upgrade to PRO!");
        }
    }

    /**
     * Supporters get the fixed donate label; everyone else gets one entry of the Support string
     * array, picked at random. For an array of 5 messages, nextInt(5) gives an index from 0 to 4.
     */
    protected String getSupportText() {

        String supportText = "Donate to MiraTia";

        if (!mSharedPrefsHelper.isSupporter()) {
            // Get a random buy pro message
            String[] messages = getResources().getStringArray(R.array.Support);
            supportText = messages[new Random(System.currentTimeMillis()).nextInt(messages.length)];
        }

        return supportText;
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // Ids not listed here fall through to the base class.
        switch (id) {
            case DIALOG_CANNOT_CONNECT_ID:
                return createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);

            case DIALOG_BILLING_NOT_SUPPORTED_ID:
                return createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
            default:
                return super.onCreateDialog(id);
        }
    }

    /**
     * Builds a dialog that cannot be cancelled with back or an outside tap; OK only closes it, and
     * "Learn more" opens the help URI in a viewer.
     */
    private Dialog createDialog(int titleId, int messageId) {

        String helpUrl = "http://market.android.com/support/bin/answer.py?answer=1050566&" + "hl=%lang%&dl=%region%";

        final Uri helpUri = Uri.parse(helpUrl);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId)
                .setIcon(android.R.drawable.stat_sys_warning)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton("Learn more", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
                        startActivity(intent);
                    }
                });
        return builder.create();
    }

    @Override
    protected void onDestroy() {

        // The ad object is destroyed and every registered receiver released when the activity
        // ends, so none of them outlive it.
        super.onDestroy();
        if (mInterstitial != null) {
            mInterstitial.destroy();
        }
        unregisterBroadcastReceivers();
    }

    /**
     * Preloads an ad only if interstitials are enabled and enough hours have passed since the last
     * display. Example: interval 2 gives 7,200,000 ms; an ad shown 3,600,000 ms ago is within that
     * window, so nothing loads. A LastInterstitial of 0 means none was ever shown, so there is no
     * wait. The debug flag skips the wait.
     */
    protected void loadInterstitial() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (mSharedPrefsHelper.shouldDisplayInterstitial()) {

            long lastInterstitial = preferences.getLong("LastInterstitial", 0);
            boolean shouldDisplay = true;

            if (lastInterstitial != 0) {

                int interval = preferences.getInt("InterstitialInterval", 0);
                long minInterstitial = 60 * 60 * 1000 * interval;
                long currentTime = new Date().getTime();

                if ((currentTime - lastInterstitial) <= minInterstitial) {
                    shouldDisplay = false;
                }
            }

            if (shouldDisplay || mSharedPrefsHelper.isDebugAdInterstitial()) {
                // Skipping the load when an ad is already ready means repeated load broadcasts do
                // not fetch another one.
                if (mInterstitial != null && !mInterstitial.isReady()) {
                    mInterstitial.load();
                }
            }
        }
    }

    /**
     * Shows the ad only when one is ready and records the time in "LastInterstitial", which starts
     * the wait that loadInterstitial checks.
     */
    protected void displayInterstitial() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (mSharedPrefsHelper.shouldDisplayInterstitial()) {
            if (mInterstitial != null && mInterstitial.isReady()) {
                mInterstitial.show();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("LastInterstitial", new Date().getTime());
                editor.commit();
            }
        }
    }

    protected void displayUploadNotComplete() {
        String title = "Upload Not Complete";
        String message = "Your video is still uploading and will continue to do so in the background.  We will notify you when the upload is complete.";
        showSystemDialog(title, message);
    }

    protected void displayUploadComplete(String message) {

        String title = "Upload Complete";
        showSystemDialog(title, message);
    }

    /**
     * The same filter variable is reused for each action; each block runs only when its receiver
     * field is null, so calling this again does not register a receiver twice.
     */
    private void registerBroadcastReceivers() {

        IntentFilter filter = null;

        if (mNewMessageReceiver == null) {
            filter = new IntentFilter("com.dratatia.miratia.newnotificationmanager.action.MESSAGECOUNT_UPDATE");
            mNewMessageReceiver = new NewMessageReceiver();
            registerAppReceiver(mNewMessageReceiver, filter);
        }

        if (mNewFollowerReceiver == null) {
            filter = new IntentFilter("com.dratatia.miratia.newnotificationmanager.action.NEWFOLLOWERCOUNT_UPDATE");
            mNewFollowerReceiver = new NewFollowerReceiver();
            registerAppReceiver(mNewFollowerReceiver, filter);
        }

        if (mNewLikeReceiver == null) {
            filter = new IntentFilter("com.dratatia.miratia.newnotificationmanager.action.NEWLIKECOUNT_UPDATE");
            mNewLikeReceiver = new NewLikeReceiver();
            registerAppReceiver(mNewLikeReceiver, filter);
        }

        if (mNewMeetReceiver == null) {
            filter = new IntentFilter("com.dratatia.miratia.newnotificationmanager.action.NEWMEETCOUNT_UPDATE");
            mNewMeetReceiver = new NewMeetReceiver();
            registerAppReceiver(mNewMeetReceiver, filter);
        }

        if (mInterstitialLoadReceiver == null) {
            filter = new IntentFilter(INTERSTITIAL_LOAD);
            mInterstitialLoadReceiver = new InterstitialLoadReceiver();
            registerAppReceiver(mInterstitialLoadReceiver, filter);
        }

        if (mInterstitialDisplayReceiver == null) {
            filter = new IntentFilter(INTERSTITIAL_DISPLAY);
            mInterstitialDisplayReceiver = new InterstitialDisplayReceiver();
            registerAppReceiver(mInterstitialDisplayReceiver, filter);
        }

        if (mUploadNotCompleteReceiver == null) {
            filter = new IntentFilter("com.dratatia.miratia.profile.action.UPLOAD_NOTCOMPLETE");
            mUploadNotCompleteReceiver = new UploadNotCompleteReceiver();
            registerAppReceiver(mUploadNotCompleteReceiver, filter);
        }

        if (mUploadCompleteReceiver == null) {
            filter = new IntentFilter("com.dratatia.miratia.upload.action.UPLOAD_COMPLETE");
            mUploadCompleteReceiver = new UploadCompleteReceiver();
            registerAppReceiver(mUploadCompleteReceiver, filter);
        }

        if (mIncomingCallReceiver == null) {
            filter = new IntentFilter("com.dratatia.miratia.manager.action.INCOMING_CALL");
            mIncomingCallReceiver = new IncomingCallReceiver();
            registerAppReceiver(mIncomingCallReceiver, filter);
        }
    }

    /**
     * On Android 13 (TIRAMISU) and later, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent
     * from this app; older versions take no flag.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Each field is set back to null after unregistering, so a later registerBroadcastReceivers
     * call creates and registers fresh receivers.
     */
    private void unregisterBroadcastReceivers() {

        if (mNewMessageReceiver != null) {
            unregisterReceiver(mNewMessageReceiver);
            mNewMessageReceiver = null;
        }

        if (mNewFollowerReceiver != null) {
            unregisterReceiver(mNewFollowerReceiver);
            mNewFollowerReceiver = null;
        }

        if (mNewLikeReceiver != null) {
            unregisterReceiver(mNewLikeReceiver);
            mNewLikeReceiver = null;
        }

        if (mNewMeetReceiver != null) {
            unregisterReceiver(mNewMeetReceiver);
            mNewMeetReceiver = null;
        }

        if (mInterstitialLoadReceiver != null) {
            unregisterReceiver(mInterstitialLoadReceiver);
            mInterstitialLoadReceiver = null;
        }

        if (mInterstitialDisplayReceiver != null) {
            unregisterReceiver(mInterstitialDisplayReceiver);
            mInterstitialDisplayReceiver = null;
        }

        if (mUploadNotCompleteReceiver != null) {
            unregisterReceiver(mUploadNotCompleteReceiver);
            mUploadNotCompleteReceiver = null;
        }

        if (mUploadCompleteReceiver != null) {
            unregisterReceiver(mUploadCompleteReceiver);
            mUploadCompleteReceiver = null;
        }

        if (mIncomingCallReceiver != null) {
            unregisterReceiver(mIncomingCallReceiver);
            mIncomingCallReceiver = null;
        }
    }

    /**
     * Reads the class name of the top activity in the first running task. Unless that name equals
     * "test" (case ignored), it starts LivestreamAlertActivity with the call summary from
     * "EXTRA_CALL" as "EXTRA_LIVESTREAM".
     */
    public void handleIncomingCall(Intent intent) {

        ActivityManager am =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String topclass = am.getRunningTasks(1).get(0).topActivity.getClassName();

        if (topclass.compareToIgnoreCase("test") != 0) {
            LivestreamSummary call = intent.getExtras().getParcelable("EXTRA_CALL");

            Intent liveintent = new Intent(this, LivestreamAlertActivity.class);

            liveintent.putExtra("EXTRA_LIVESTREAM", call);
            startActivity(liveintent);

        }
    }

    /**
     * Redraws every row from the adapter's data so badge counts refresh; it does not fetch new
     * counts itself.
     */
    public void updateBadge() {

        mSectionedAdaptor.notifyDataSetChanged();
    }

    /**
     * Swaps the main layout for an in-page web view of the opt-out page and shows a loading header
     * until CcpaWebClient hides it. Tapping the title logo routes to onHomeClick.
     */
    private void handleCcpa(Icon icon) {
        showHeaderMessage("Loading...");
        mCcpaLayout = (RelativeLayout) findViewById(R.id.web_view_root);
        mCcpaLayout.setVisibility(View.VISIBLE);
        mLayoutRoot = (LinearLayout) findViewById(R.id.layout_root);
        mLayoutRoot.setVisibility(View.GONE);

        final ImageView header = (ImageView) findViewById(R.id.title_logo);
        header.setOnClickListener(this::onHomeClick);

        final WebView myWebView = (WebView) findViewById(R.id.not_sell_my_info_web_view);
        myWebView.loadUrl(icon.getUrl());
        myWebView.setWebViewClient(new HomeActivity.CcpaWebClient());
        myWebView.setHorizontalScrollBarEnabled(false);
        myWebView.setVerticalScrollBarEnabled(false);

        // The checkbox starts from the locally saved opt-out state. Each click sends the new state
        // to the server; on success the state is saved locally, and on error the box is flipped
        // back so it matches the last saved state.
        final CheckBox optOutCheck = findViewById(R.id.not_sell_my_info_check);
        optOutCheck.setChecked(mSharedPreferencesHelper.getCcpaOptedOut());
        optOutCheck.setOnClickListener(v -> {
            mCompositeDisposable.add(mApiRepository.setCcpaInfo(mSharedPreferencesHelper.getUserId(), optOutCheck.isChecked())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        optOutCheck.setChecked(optOutCheck.isChecked());
                        mSharedPreferencesHelper.setCcpaOptedOut(optOutCheck.isChecked());
                    }, e -> {
                        handleError(e);
                        optOutCheck.setChecked(!optOutCheck.isChecked());
                    }));
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // The position is resolved through the sectioned adapter, which maps a flat list position
        // to an Icon in one of its sections.
        Icon icon = (Icon) mSectionedAdaptor.getItem(position);

        // Dispatch order is URL first, then callable, then activity class, so an Icon is expected
        // to carry exactly one of these.
        if (icon.hasUrl()) {
            if (icon.getCaption().equalsIgnoreCase(getString(R.string.do_not_sell_my_info_menu))) {
                handleCcpa(icon);
            } else {
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(icon.getUrl()));
                startActivity(browser);
                mEventsManager.logTypeEvent("menu_click", icon.getCaption());
            }

        } else if (icon.hasCallable()) {
            // Exceptions from a menu callable are printed and swallowed, so a failing entry leaves
            // the user on this screen.
            try {
                icon.getCallable().call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(this, icon.getCls());
            // CLEAR_TOP reuses an existing instance of the target activity in the task and
            // finishes the activities above it, instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            mEventsManager.logTypeEvent("menu_click", icon.getCaption());
        }
    }

    private void showDatePickerDialog() {

        // Age stays 0 when the helper returns null, so the age check passes and only the saved
        // birthday decides.
        int age = 0;
        String ageStr = InternationalHelper.getCurrentAgeShort(mSharedPrefsHelper.getBirthday());
        if (ageStr != null) {
            age = Integer.parseInt(ageStr);
        }

        // Shows the picker only when no birthday has been saved (stored value 0).
        if (age < 18 && mSharedPrefsHelper.getBirthday() == 0) {

            BirthdayPickerHelper helper = new BirthdayPickerHelper(this, mCompositeDisposable, mApiRepository);
            // Fire it up!
            helper.showDatePickerDialog();
        }
    }

    public void onHelpClick(View view) {

        // Uses the "Support" URL from default preferences when one is stored and falls back to the
        // built-in help URL otherwise.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String supportUrl = prefs.getString("Support", "https://helpdesk.example/support/solutions");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(supportUrl)));

    }

    public void onSupportClick(View view) {

        startActivity(new Intent(this, SupporterActivity.class));
    }

    /**
     * Fills a share intent with the subject and the ReferTemplate.htm asset converted from HTML to
     * styled text, then lets the user choose the app to send it with.
     */
    public void onReferClick() {

        Intent i = new Intent(Intent.ACTION_SEND);
        String message = readTextFromAsset("ReferTemplate.htm");

        i.setType("text/html");
        i.putExtra(Intent.EXTRA_SUBJECT, "MiraTia Android App for Bears");
        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));

        startActivity(Intent.createChooser(i, "Send mail..."));
        mEventsManager.logTypeEvent("menu_click", "Refet a Friend");
    }

    public void onRateClick() {

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
        mEventsManager.logTypeEvent("menu_click", "Rate Us");
    }

    /**
     * Copies the asset into memory in 1024-byte chunks and decodes the bytes with the platform
     * default charset. If an IOException occurs, the text read so far is returned, which is empty
     * when the asset cannot be opened.
     */
    private String readTextFromAsset(String assetName) {

        ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();

        InputStream is = null;
        byte[] b = new byte[1024];
        int i;

        try {
            is = getAssets().open(assetName);

            while ((i = is.read(b)) != -1)
                byteArrayOutput.write(b, 0, i);

            byteArrayOutput.close();
            is.close();
        } catch (IOException exception) {
        }

        return byteArrayOutput.toString();
    }


    @Override
    public void onBackPressed() {
        // While the opt-out view is showing, back closes it and restores the main list instead of
        // leaving the activity.
        if (mCcpaLayout != null && mLayoutRoot != null && mCcpaLayout.getVisibility() == View.VISIBLE) {
            mCcpaLayout.setVisibility(View.GONE);
            mLayoutRoot.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    // mopub ads

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    /**
     * Reloading on dismiss goes through the same interval check. Right after a display,
     * LastInterstitial is the current time, so with a nonzero interval the next load waits until
     * that interval has passed.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        loadInterstitial();
    }
}
