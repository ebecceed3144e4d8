/*
 * Adapts the live-streaming SDK's app hooks to this app by answering its session-token, user
 * lookup, messaging, blocking, cashout and navigation requests, and by exposing fixed feature
 * flags and identifiers. Network work goes through the API repository or the SDK data layer on the
 * IO scheduler, and results are delivered on the main thread. Each observer disposes itself once
 * it gets a result or an error. Sent messages are also written to the local chat-message content
 * provider. A nested economy manager reads its flags from the authentication manager, and the
 * injected economy config supplies the rewards URL for the cashout page.
 */
package com.dratatia.miratia.live;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import bolts.Task;
import bolts.TaskCompletionSource;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.miratia.api.data.ChatMessage;
import com.dratatia.miratia.ApiRepository;
import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.R;
import com.dratatia.miratia.dependencies.DependencyRegistry;
import com.dratatia.miratia.manager.FirebaseEventsManager;
import com.dratatia.miratia.provider.MiratiaContract;
import com.dratatia.miratia.ui.bears.BearsActivity;
import com.dratatia.miratia.ui.CreditsProductsFragment;
import com.dratatia.miratia.ui.LiveBroadcastActivity;
import com.dratatia.miratia.ui.LiveFeedActivity;
import com.dratatia.miratia.ui.LiveFeedFavoritesActivity;
import com.dratatia.miratia.ui.LiveFollowersActivity;
import com.dratatia.miratia.ui.user.UserActivity;
import com.dratatia.miratia.util.AuthenticationManager;
import com.meetme.util.Strings;
import com.meetme.util.android.ActivityUtils;
import com.meetme.util.android.Toaster;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;
import io.wondrous.sns.blockedusers.BlockedUsersActivity;
import io.wondrous.sns.bouncers.BouncersActivity;
import io.wondrous.sns.contentguidelines.ContentGuidelinesActivity;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.followers.FavoritesTab;
import io.wondrous.sns.oauth.OAuthInterceptor;
import io.wondrous.sns.objects.SnsAppUser;
import io.wondrous.sns.streamhistory.StreamHistoryActivity;
import io.wondrous.sns.bonus.StreamerBonusActivity;
import io.wondrous.sns.bonus.StreamerBonusScreenType;
import io.wondrous.sns.tracking.AppDefinition;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.bolts2.RxTask;

/**
 * The singleton scope lets an injector that honours it reuse one instance, together with the
 * economy manager and app definition built in its constructor.
 */
@Singleton
public class MiratiaLiveImpl extends SnsAppSpecifics {

    private static final String TAG = MiratiaLiveImpl.class.getSimpleName();
    private final MiratiaApplication mApp;
    private final ApiRepository mApiRepository;
    private final AuthenticationManager mAuthManager;
    /**
     * Built in the constructor from the auth manager rather than injected; getEconomyManager
     * returns this same object on every call.
     */
    private final SnsEconomyManager mEconomy;
    /**
     * Read only by navigateToCashoutPage, for the rewards base URL.
     */
    private final TmgEconomyConfig mEconomyConfig;
    private final AppDefinition mAppDef;

    @Inject
    public MiratiaLiveImpl(Context context,
                          ApiRepository apiRepository,
                          AuthenticationManager authManager,
                          TmgEconomyConfig tmgEconomyConfig) {
        super(context);
        mApp = MiratiaApplication.get(context);
        mApiRepository = apiRepository;
        mAuthManager = authManager;
        mEconomy = new EconomyImpl(mAuthManager);
        mEconomyConfig = tmgEconomyConfig;
        // Identity reported to the SDK. The name is resolved from the string resource on each
        // call, and the id, version and business id are fixed constants.
        mAppDef = new AppDefinition() {
            @Override
            public String getAppName() {
                return mApp.getString(R.string.app_name);
            }

            @Override
            public String getAppId() {
                return "com.dratatia.miratia";
            }

            @Override
            public String getAppVersion() {
                return "12.0";
            }

            @Override
            public String getBusinessId() {
                return "miratia";
            }
        };
    }

    @Override
    public Task<String> fetchUpdatedSessionTokenAsync(Task<Void> ignoredTask) {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(mAuthManager.getTmgVideoParseToken());
        return source.getTask();
    }

    @Override
    public AppDefinition getAppDefinition() {
        return mAppDef;
    }

    @Override
    public Intent getLiveBroadcastActivityIntent(Context context) {
        return new Intent(context, LiveBroadcastActivity.class);
    }

    @Override
    public void sayHi(final Context context, final SnsUserDetails userDetails) {
        // Delegates to sendMessage with the localized greeting text, so it follows the same
        // analytics, send and save path.
        sendMessage(context, userDetails, context.getString(R.string.say_hi_message_content));
    }

    @Override
    public void sendMessage(Context context, SnsUserDetails userDetails, final String message) {
        // The analytics event is logged before the send is attempted, so it is counted even if the
        // request fails. The timeout is 15 × 60 × 1000 = 900000 ms, and collection is re-enabled
        // on every call.
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(context);
        firebase.setSessionTimeoutDuration(15 * 60 * 1000);
        firebase.setAnalyticsCollectionEnabled(true);
        new FirebaseEventsManager(firebase).logSendMessageEvent("text");
        // The network user id is parsed as an Integer, so a non-numeric id throws
        // NumberFormatException here before anything is sent. Because subscribeOn acts on the
        // upstream whatever its position, the request runs on IO and the callbacks run on the main
        // thread.
        mApiRepository.sendMessage(Integer.valueOf(userDetails.getNetworkUserId()), message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<ChatMessage>() {
                    @Override
                    public void onNext(ChatMessage chatMessage) {
                        // Only the first emitted message is saved: disposing right after the save
                        // stops any later emissions and the completion call from arriving.
                        saveMessage(context, chatMessage, Integer.valueOf(userDetails.getNetworkUserId()), message, userDetails.getFullName());
                        dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Send failures are dropped: there is no user feedback, and nothing is
                        // written locally.
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        // Reached only when the stream completes without emitting, because onNext
                        // has already disposed in every other case.
                        if (!isDisposed()) {
                            dispose();
                        }
                    }
                });
    }

    /**
     * Inserts the sent message into the local chat table as outgoing and already read, keyed by
     * the other user's id. It runs on the main thread because onNext calls it.
     */
    private void saveMessage(Context context,
                             ChatMessage msgObj,
                             int withId,
                             String message,
                             String fullName) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("withId", withId);
        values.put("fromMe", 1);
        values.put("isRead", 1);

        // A null message leaves the column out of the insert instead of writing an empty value.
        if (message != null) {
            values.put("message", message);
        }
        values.put("voice", msgObj.getVoice());

        // Scales the server timestamp by 1000; for example, 1500000000.5 becomes 1500000000500.0.
        // The value is stored as a Double, not a long.
        Double timestampObj = 1000.0 * msgObj.getTimeStamp();
        values.put("timestamp", timestampObj);
        values.put("FromName", fullName);

        // The returned row URI is ignored, so a failed insert goes unnoticed.
        resolver.insert(MiratiaContract.ChatMessageTable.CONTENT_URI, values);
    }

    @Override
    public Task<SnsAppUser> getAppUserInBackground(final SnsMiniProfile profile) {
        SnsUserDetails userDetails = profile.getUserDetails();
        if (userDetails == null) {
            return Task.forError(new Exception("Unable to fetch user with no user details"));
        }

        return RxTask.forTask(
                mApiRepository.getUserDetails(Integer.valueOf(userDetails.getNetworkUserId()))
        ).onSuccess(task -> new MiratiaSNSAppUser(task.getResult()));
    }

    @Override
    public boolean openProfile(Context context, SnsUserDetails userDetails) {
        Intent intent = new Intent(context, UserActivity.class);
        // The user id is sent as an Integer extra, so the reader must use getIntExtra under
        // "EXTRA_USER_ID".
        intent.putExtra("EXTRA_USER_ID", Integer.valueOf(userDetails.getNetworkUserId()));
        // Extras are read by key, so these names must match what UserActivity looks up.
        intent.putExtra("EXTRA_THUMBNAIL", userDetails.getProfilePicLarge());
        intent.putExtra("EXTRA_NAME", userDetails.getFullName());
        context.startActivity(intent);
        return true;
    }

    @Override
    public void blockUser(Context context, SnsUserDetails userDetails) {
        DependencyRegistry.getSnsData().relations().blockUsers(Arrays.asList(userDetails.getTmgUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }
                });
    }

    @Override
    public void navigateToLegacyBlockUsersList(Context context) {
        context.startActivity(getBlockedUsersActivityIntent(context));
    }

    @Override
    public Intent getBlockedUsersActivityIntent(Context context) {
        return BlockedUsersActivity.getIntent(context);
    }

    @Override
    public void navigateToLive(Context applicationContext) {
        // Opens the live feed with the UNKNOWN tab, leaving the choice of tab to LiveFeedActivity.
        navigateToLiveTab(applicationContext, LiveFeedTab.UNKNOWN);
    }

    @Override
    public Intent getFavoritesActivityIntent(Context context, FavoritesTab startTab) {
        return LiveFollowersActivity.createIntent(context, startTab);
    }

    @Override
    public Intent getBouncersActivityIntent(Context context) {
        return BouncersActivity.createIntent(context);
    }

    @Override
    public Intent getStreamHistoryActivityIntent(Context context) {
        return StreamHistoryActivity.createIntent(context);
    }

    @Override
    public Intent getStreamerBonusActivityIntent(Context context, StreamerBonusScreenType screenType) {
        return StreamerBonusActivity.getIntent(context, screenType);
    }

    @Override
    public Intent getLiveFeedFavoritesActivityIntent(Context context) {
        return LiveFeedFavoritesActivity.createIntent(context);
    }

    @Override
    public void navigateToLiveTab(Context context, LiveFeedTab tab) {
        Intent intent = new Intent(context, LiveFeedActivity.class);
        // LiveFeedActivity must read the starting tab back under this same key.
        intent.putExtra("extra_starting_tab", tab);
        context.startActivity(intent);
    }

    @Override
    public Intent getContentGuidelinesActivityIntent(Context context, String guidelinesUrl, String tosUrl) {
        return ContentGuidelinesActivity.createInstance(context, guidelinesUrl, tosUrl);
    }


    @Override
    public SnsEconomyManager getEconomyManager() {
        return mEconomy;
    }

    @Override
    public void navigateToAlternativeScreen(Context context) {
        Intent intent = new Intent(context, BearsActivity.class);
        // Uses the same string as both the extra key and its value.
        intent.putExtra("Nearby", "Nearby");
        context.startActivity(intent);
    }

    @Override
    public void navigateToCashoutPage(Context context) {
        // Get the access token from the OauthInterceptor, which will give us our tmg video access token
        // Decorate the cashout page URL with the access_token parameter
        OAuthInterceptor oAuthInterceptor = DependencyRegistry.getSnsComponent().oauthInterceptor();
        // A fresh HTTP client is built for this call, and the value the Single emits is ignored;
        // it serves only to sequence the getToken read that follows.
        oAuthInterceptor.getSubSingle(createHttpClientBuilder().build())
                .flatMap(v -> {
                    String baseUrl = mEconomyConfig.getRewardsBaseUrl();
                    // An empty rewards URL fails the chain, which ends in onError and shows the
                    // generic retry toast.
                    if (Strings.isEmpty(baseUrl)) {
                        return Single.error(new IllegalArgumentException("No Url Available"));
                    }

                    // The token is appended unencoded as the only query parameter, which relies on
                    // the base URL having no query string of its own. The rewards URLs from the
                    // economy config end in a slash.
                    return Single.just(Uri.parse(baseUrl + "?access_token=" + oAuthInterceptor.getToken()));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        // Opens the page in a Chrome custom tab on the main thread, as observeOn
                        // arranges.
                        ActivityUtils.startChromeCustomTabLink(context, uri);
                        dispose();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toaster.toast(context, R.string.errors_generic_default_try_again);
                        dispose();
                    }
                });
    }

    /**
     * Answers the SDK's economy questions. The feature flags are read from the auth manager on
     * each call, so they follow its current state, while currency icons and labels are fixed
     * resources.
     */
    static class EconomyImpl extends SnsEconomyManager {
        private final AuthenticationManager mAuthManager;

        public EconomyImpl(AuthenticationManager authenticationManager) {
            mAuthManager = authenticationManager;
        }

        @Override
        public boolean isCashoutEnabled() {
            return mAuthManager.isCashoutEnabled();
        }

        @Override
        public boolean isShowingGifts() {
            return mAuthManager.areGiftsEnabled();
        }

        @Override
        public Fragment createRechargeFragment(RechargeMenuSource source) {
            // Creates a new credits-products fragment on each call and passes the menu source
            // through.
            return CreditsProductsFragment.newInstance(null, source);
        }

        @Override
        public boolean freeGiftsEnabled() {
            return mAuthManager.areFreeGiftsEnabled();
        }

        @Override
        public int getCurrencyDrawable() {
            return R.drawable.sns_ic_coin;
        }

        @Override
        public int getCurrencyEarnButtonName() {
            return R.string.sns_earn_credits;
        }

        @Override
        public int getCurrencyName() {
            return R.string.credits;
        }

        @Override
        public int getCurrencyRechargeButtonName() {
            return R.string.buy_credits;
        }
    }

    /**
     * The flags, email, web page, currency code and notification values below are constants, so
     * they act the same for every user and build.
     */
    @Override
    public boolean isDebugging() {
        return false;
    }

    @Override
    public boolean isLiveFeedbackModuleEnabled() {
        return true;
    }

    @Override
    public boolean isLiveFeedbackModuleOnlyForEnglish() {
        return true;
    }

    @Override
    public String getLiveFeedbackModuleEmail() {
        return "livefeedback@sampleapp.example";
    }

    @Override
    public boolean isStreamerSearchEnabled() {
        return true;
    }

    @Override
    public boolean isAdvancedFiltersEnabled() {
        return true;
    }

    @Override
    public boolean hideInterestInAdvancedFilters() {
        return true;
    }

    @Override
    public boolean isTopStreamerEnabled() { return true; }

    @Override
    public String getTopStreamerWebPage() {
        return "https://talent.video.sampleapp.example/top-streamer.html";
    }

    @Override
    public String giftCurrency() {
        return "GRC";
    }

    @Override
    public int getNotificationAppIcon() { return R.drawable.ic_stat_name; }

    /**
     * Android keeps the user's notification channel settings per id, so changing this string
     * creates a new channel with default settings.
     */
    @Override
    public String getNotificationChannelId() {
        return "com.dratatia.miratia.live";
    }

}
