/*
 * Callback for the settings screen whose action code, fixed at construction, selects what to do
 * with the value it is invoked with. Each case casts that value to the type it expects, so a
 * handler must receive only values of its own case's type. Case 0 takes loaded user details and
 * builds the three settings lists. The other cases either report errors through the activity or
 * react to status results and video-call state by logging out, finishing the activity, showing a
 * toast or reloading the profile. Every case returns Unit.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.SettingsActivity;
import com.miratia.api.data.Status;
import com.miratia.api.data.user.UserDetails;

import io.wondrous.sns.util.extensions.ViewExtensionsKt;
import retrofit2.HttpException;

import java.util.ArrayList;

public final class SettingsUpdateHandler implements Function1 {
    /**
     * Selects the branch of invoke; codes 0 to 10 have their own branch, and any other code falls
     * to the default network-error branch.
     */
    public final int action;
    /**
     * Activity whose views, preferences and fields the cases read or update.
     */
    public final SettingsActivity activity;

    public SettingsUpdateHandler(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        SettingsActivity settingsActivity = this.activity;
        switch (this.action) {
            case 0:
                UserDetails userDetails = (UserDetails) value;
                Intrinsics.checkNotNullParameter(userDetails, "userDetails");
                // Stored so that case 8 can later write this user's anonymous-viewing value to
                // preferences.
                settingsActivity.currentUser = userDetails;
                ClientSettings binding = settingsActivity.binding;
                // Kotlin lateinit check: if the binding is not set yet, this throws
                // UninitializedPropertyAccessException, and the throw null after it is not
                // reached.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Vertical, non-reversed list; only this list has its item animator removed, while
                // the support and account lists below keep theirs.
                binding.settingsList.setLayoutManager(new LinearLayoutManager(settingsActivity, LinearLayoutManager.VERTICAL, false));
                binding.settingsList.setItemAnimator(null);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(settingsActivity);
                // The divider drawable is replaced only when the resource resolves; otherwise the
                // decoration keeps the drawable it was built with.
                Drawable drawable = settingsActivity.getDrawable(R.drawable.user_item_divider);
                if (drawable != null) {
                    dividerItemDecoration.dividerDrawable = drawable;
                }
                binding.settingsList.addItemDecoration(dividerItemDecoration);
                // The anonymous-viewing and travel rows each get a fresh BooleanHolder, handed to
                // their UserSettingToggle together with the user details and a distinct int, 0
                // here and 1 for travel.
                BooleanHolder anonymousHolder = new BooleanHolder();
                // Rows are added in display order, and conditional rows are simply skipped, so the
                // positions of later rows shift when those rows are absent.
                ArrayList settingsItems = new ArrayList();
                String anonymousViewingLabel = settingsActivity.getString(R.string.anonymous_viewing);
                Intrinsics.checkNotNullExpressionValue(anonymousViewingLabel, "getString(...)");
                settingsItems.add(new ProfileMenuItem(anonymousViewingLabel, userDetails.getAnonymousViewing(), new UserSettingToggle(settingsActivity, anonymousHolder, userDetails, 0)));
                // This row shows the activity's acceptsVideoCalls field, which case 6 sets from the
                // video-call state, not a value from the user details.
                boolean acceptsVideoCalls = settingsActivity.acceptsVideoCalls;
                String acceptVideoCallsLabel = settingsActivity.getString(R.string.accept_video_calls);
                Intrinsics.checkNotNullExpressionValue(acceptVideoCallsLabel, "getString(...)");
                settingsItems.add(new ProfileMenuItem(acceptVideoCallsLabel, acceptsVideoCalls, new SettingsClickListener(settingsActivity, 0)));
                // Just the constant 1, reused below as the int argument of several listeners.
                int secondAction = 1;
                // Mirror the server's shout blocking into the local receive-shouts preference
                if (userDetails.getShouldBlockShouts() != null) {
                    PreferencesStore preferencesStore = settingsActivity.settingsManager;
                    Boolean shouldBlockShouts = userDetails.getShouldBlockShouts();
                    Intrinsics.checkNotNull(shouldBlockShouts);
                    // Example: a server value of shouldBlockShouts = true stores receive-shouts as
                    // false; a null server value leaves the stored preference untouched.
                    boolean receiveShouts = !shouldBlockShouts.booleanValue();
                    SharedPreferences.Editor editor = preferencesStore.prefs.edit();
                    CollectionUtils2.putFlag(ProfileCounterKey.IS_RECEIVE_SHOUTS_ENABLED, editor, receiveShouts);
                }
                // The receive-shouts row appears unless SHOULD_SHOW_RECEIVE_SHOUTS is stored as
                // false; a missing key counts as true.
                if (settingsActivity.settingsManager.prefs.getBoolean(ProfileCounterKey.SHOULD_SHOW_RECEIVE_SHOUTS.getKey(), true)) {
                    String receiveShoutsLabel = settingsActivity.getString(R.string.receive_shouts);
                    Intrinsics.checkNotNullExpressionValue(receiveShoutsLabel, "getString(...)");
                    settingsItems.add(new ProfileMenuItem(receiveShoutsLabel, settingsActivity.settingsManager.isReceiveShoutsEnabled(), new SettingsItemListener(settingsActivity, 0)));
                }
                BooleanHolder travelHolder = new BooleanHolder();
                String travelIndicatorLabel = settingsActivity.getString(R.string.travel_indicator);
                Intrinsics.checkNotNullExpressionValue(travelIndicatorLabel, "getString(...)");
                settingsItems.add(new ProfileMenuItem(travelIndicatorLabel, userDetails.getTravelIndicator(), new UserSettingToggle(settingsActivity, travelHolder, userDetails, secondAction)));
                String showToolTipsLabel = settingsActivity.getString(R.string.show_tool_tips);
                Intrinsics.checkNotNullExpressionValue(showToolTipsLabel, "getString(...)");
                // Tooltips count as on when the ShowTooltips key has never been written.
                settingsItems.add(new ProfileMenuItem(showToolTipsLabel, settingsActivity.settingsManager.prefs.getBoolean("ShowTooltips", true), new SettingsOptionHandler(settingsActivity, 0)));
                String metricSystemLabel = settingsActivity.getString(R.string.use_metric_system);
                Intrinsics.checkNotNullExpressionValue(metricSystemLabel, "getString(...)");
                settingsItems.add(new ProfileMenuItem(metricSystemLabel, settingsActivity.settingsManager.usesMetricSystem(), new SettingsClickListener(settingsActivity, secondAction)));
                // The do-not-sell row is added only when the settings manager reports that the
                // CCPA warning applies, and its handler also receives the user details.
                if (settingsActivity.settingsManager.shouldShowCcpaWarning()) {
                    String doNotSellLabel = settingsActivity.getString(R.string.do_not_sell_my_info_menu);
                    Intrinsics.checkNotNullExpressionValue(doNotSellLabel, "getString(...)");
                    settingsItems.add(new ProfileMenuItem(doNotSellLabel, settingsActivity.settingsManager.isCcpaOptedOut(), new MultiTypeHandler(settingsActivity, 0, userDetails)));
                }
                // The notification settings row is added only on API 26 and later, where per-app
                // notification channel settings exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String notificationSettingsLabel = settingsActivity.getString(R.string.notification_settings);
                    Intrinsics.checkNotNullExpressionValue(notificationSettingsLabel, "getString(...)");
                    settingsItems.add(new ProfileMenuItem(notificationSettingsLabel, new SettingsItemListener(settingsActivity, secondAction), false));
                }
                // The adapter is created after every row has been added, so it receives the
                // complete list.
                binding.settingsList.setAdapter(new ProfileMenuAdapter(settingsActivity, settingsItems));
                // The binding is read again and checked before each use; each check throws in the
                // same way if it is still unset.
                ClientSettings userIdBinding = settingsActivity.binding;
                if (userIdBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The user id is shown as its decimal string.
                userIdBinding.userIdView.setText(String.valueOf(userDetails.getUserId()));
                ClientSettings userIdClickBinding = settingsActivity.binding;
                if (userIdClickBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                userIdClickBinding.userIdView.setOnClickListener(new ClickDispatcher2(12, settingsActivity));
                ClientSettings supportBinding = settingsActivity.binding;
                if (supportBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The support and account lists get the same vertical layout and divider setup as
                // the settings list.
                supportBinding.supportList.setLayoutManager(new LinearLayoutManager(settingsActivity, LinearLayoutManager.VERTICAL, false));
                DividerItemDecoration supportDivider = new DividerItemDecoration(settingsActivity);
                Drawable supportDividerDrawable = settingsActivity.getDrawable(R.drawable.user_item_divider);
                if (supportDividerDrawable != null) {
                    supportDivider.dividerDrawable = supportDividerDrawable;
                }
                supportBinding.supportList.addItemDecoration(supportDivider);
                ArrayList supportItems = new ArrayList();
                String contactSupportLabel = settingsActivity.getString(R.string.contact_support);
                Intrinsics.checkNotNullExpressionValue(contactSupportLabel, "getString(...)");
                supportItems.add(new ProfileMenuItem(contactSupportLabel, new SettingsOptionHandler(settingsActivity, secondAction), false));
                String manageSubscriptionLabel = settingsActivity.getString(R.string.manage_subscription);
                Intrinsics.checkNotNullExpressionValue(manageSubscriptionLabel, "getString(...)");
                supportItems.add(new ProfileMenuItem(manageSubscriptionLabel, new SettingsClickListener(settingsActivity, 2), false));
                supportBinding.supportList.setAdapter(new ProfileMenuAdapter(settingsActivity, supportItems));
                ClientSettings accountBinding = settingsActivity.binding;
                if (accountBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                accountBinding.accountList.setLayoutManager(new LinearLayoutManager(settingsActivity, LinearLayoutManager.VERTICAL, false));
                DividerItemDecoration accountDivider = new DividerItemDecoration(settingsActivity);
                Drawable accountDividerDrawable = settingsActivity.getDrawable(R.drawable.user_item_divider);
                if (accountDividerDrawable != null) {
                    accountDivider.dividerDrawable = accountDividerDrawable;
                }
                accountBinding.accountList.addItemDecoration(accountDivider);
                // The same listener classes appear with different int arguments across the three
                // lists (for example SettingsItemListener with 0 to 3), so that argument is what
                // tells their rows apart.
                ArrayList accountItems = new ArrayList();
                String logOutLabel = settingsActivity.getString(R.string.log_out);
                Intrinsics.checkNotNullExpressionValue(logOutLabel, "getString(...)");
                accountItems.add(new ProfileMenuItem(logOutLabel, new SettingsItemListener(settingsActivity, 2), false));
                String goOfflineLabel = settingsActivity.getString(R.string.go_offline);
                Intrinsics.checkNotNullExpressionValue(goOfflineLabel, "getString(...)");
                accountItems.add(new ProfileMenuItem(goOfflineLabel, new SettingsOptionHandler(settingsActivity, 2), false));
                String lockPrivateMediaLabel = settingsActivity.getString(R.string.lock_private_media);
                Intrinsics.checkNotNullExpressionValue(lockPrivateMediaLabel, "getString(...)");
                accountItems.add(new ProfileMenuItem(lockPrivateMediaLabel, new SettingsClickListener(settingsActivity, 3), false));
                String deleteAccountLabel = settingsActivity.getString(R.string.delete_account);
                Intrinsics.checkNotNullExpressionValue(deleteAccountLabel, "getString(...)");
                accountItems.add(new ProfileMenuItem(deleteAccountLabel, new SettingsItemListener(settingsActivity, 3), false));
                String clearCacheLabel = settingsActivity.getString(R.string.clear_cache);
                Intrinsics.checkNotNullExpressionValue(clearCacheLabel, "getString(...)");
                accountItems.add(new ProfileMenuItem(clearCacheLabel, new SettingsOptionHandler(settingsActivity, 3), false));
                ClientSettings overlayBinding = settingsActivity.binding;
                if (overlayBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The loading overlay is hidden just before the account adapter is attached, which
                // is the last step of this case.
                ViewExtensionsKt.setVisible(overlayBinding.loading.getRoot(), false);
                accountBinding.accountList.setAdapter(new ProfileMenuAdapter(settingsActivity, accountItems));
                return unit;
            case 1:
                // Any status result leads to logoutAndClearData; the status itself is not read.
                Status accountStatus = (Status) value;
                settingsActivity.logoutAndClearData();
                return unit;
            case 2:
                // This case only shows the generic network error.
                Throwable deleteError = (Throwable) value;
                settingsActivity.showNetworkError();
                return unit;
            case 3:
                // Shows the private-media-locked message as a long toast built with the
                // application context, whatever the status contains.
                Status lockStatus = (Status) value;
                Toast.makeText(settingsActivity.getApplicationContext(), settingsActivity.getString(R.string.private_media_locked_msg), Toast.LENGTH_LONG).show();
                return unit;
            case 4:
                Throwable lockError = (Throwable) value;
                settingsActivity.showNetworkError();
                return unit;
            case 5:
                Throwable throwable = (Throwable) value;
                // Unlike the other error cases, the throwable goes to handleFailure, and a null
                // value fails this parameter check first.
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                settingsActivity.handleFailure(throwable);
                return unit;
            case 6:
                VideoCallState state = (VideoCallState) value;
                // Stores the video-call setting and then reloads the profile for the stored user
                // id; the settings rows read acceptsVideoCalls only when case 0 next runs.
                settingsActivity.acceptsVideoCalls = state.isEnabled();
                settingsActivity.userViewModel.loadProfile(settingsActivity.settingsManager.getUserId());
                return unit;
            case 7:
                Throwable videoCallStateError = (Throwable) value;
                settingsActivity.showNetworkError();
                return unit;
            case 8:
                Status status = (Status) value;
                Intrinsics.checkNotNullParameter(status, "status");
                ClientSettings savedBinding = settingsActivity.binding;
                if (savedBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayout loadingOverlay = savedBinding.loading.getRoot();
                Intrinsics.checkNotNullExpressionValue(loadingOverlay, "getRoot(...)");
                ViewExtensionsKt.setVisible(loadingOverlay, false);
                // finish only asks for the activity to close, so the preference write below still
                // runs.
                settingsActivity.finish();
                UserDetails currentUser = settingsActivity.currentUser;
                // When no user has been stored, nothing is written; apply saves the value
                // asynchronously.
                if (currentUser != null) {
                    boolean anonymousViewing = currentUser.getAnonymousViewing();
                    SharedPreferences prefs = settingsActivity.settingsManager.prefs;
                    Intrinsics.checkNotNullExpressionValue(prefs, "getPrefs(...)");
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("AnonymousViewing", anonymousViewing);
                    editor.apply();
                }
                return unit;
            case 9:
                // Like case 8, this hides the overlay and finishes, so the screen closes on this
                // error too.
                Throwable saveError = (Throwable) value;
                settingsActivity.showNetworkError();
                ClientSettings failedBinding = settingsActivity.binding;
                if (failedBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayout failedLoadingOverlay = failedBinding.loading.getRoot();
                Intrinsics.checkNotNullExpressionValue(failedLoadingOverlay, "getRoot(...)");
                ViewExtensionsKt.setVisible(failedLoadingOverlay, false);
                settingsActivity.finish();
                return unit;
            case 10:
                Throwable logoutError = (Throwable) value;
                // An HttpException with code 404 still leads to SettingsActivity.logout; other
                // HTTP codes and non-HTTP errors only show the network error.
                if ((logoutError instanceof HttpException) && ((HttpException) logoutError).code() == 404) {
                    SettingsActivity.logout(settingsActivity);
                } else {
                    settingsActivity.showNetworkError();
                }
                return unit;
            default:
                // Action codes outside 0 to 10 land here and must be given a Throwable.
                Throwable error = (Throwable) value;
                settingsActivity.showNetworkError();
                return unit;
        }
    }
}
