package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.databinding.LoadingBinding;
import com.dratatia.miratia.ui.SettingsActivity;
import com.miratia.api.data.Status;
import com.miratia.api.data.user.UserDetails;

import io.wondrous.sns.util.extensions.ViewExtensionsKt;
import retrofit2.HttpException;

import java.util.ArrayList;

/**
 * One callback object per result path of the settings screen; the action code picks which branch
 * invoke runs.
 */
public final class SettingsUpdateHandler implements Function1 {
    public final int action;
    public final SettingsActivity activity;

    public SettingsUpdateHandler(SettingsActivity settingsActivity, int i) {
        this.action = i;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Action codes: 0 builds the whole screen from loaded user details, 6 reloads them, 8 and
        // 9 close the screen, and the others show a message or error or log out.
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        SettingsActivity settingsActivity = this.activity;
        switch (i) {
            case 0:
                UserDetails userDetails = (UserDetails) obj;
                int i2 = SettingsActivity.defaultFlag;
                // Null details fail here, before anything on screen has changed.
                Intrinsics.checkNotNullParameter(userDetails, "userDetails");
                // Stored so that case 8 can later copy its anonymous-viewing value into
                // preferences.
                settingsActivity.currentUser = userDetails;
                ClientSettings binding = settingsActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((RecyclerView) binding.settingsList).setLayoutManager(new LinearLayoutManager(settingsActivity, 1, false));
                ((RecyclerView) binding.settingsList).setItemAnimator(null);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(settingsActivity);
                Drawable drawable = settingsActivity.getDrawable(R.drawable.user_item_divider);
                // Without the drawable, the decoration keeps its own default divider.
                if (drawable != null) {
                    dividerItemDecoration.dividerDrawable = drawable;
                }
                ((RecyclerView) binding.settingsList).addItemDecoration(dividerItemDecoration);
                BooleanHolder anonymousHolder = new BooleanHolder();
                ArrayList arrayList = new ArrayList();
                String string = settingsActivity.getString(R.string.anonymous_viewing);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                arrayList.add(new ProfileMenuItem(string, userDetails.getAnonymousViewing(), new UserSettingToggle(settingsActivity, anonymousHolder, userDetails, 0)));
                // This row shows the activity's loggingOut field, which case 6 sets from the
                // video-call state, not a value from the user details.
                boolean z = settingsActivity.loggingOut;
                String string2 = settingsActivity.getString(R.string.accept_video_calls);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                arrayList.add(new ProfileMenuItem(string2, z, new SettingsClickListener(settingsActivity, 0)));
                // Index 1 passed to handlers such as UserSettingToggle and SettingsClickListener
                // selects their second action.
                int i3 = 1;
                // Mirror the server's shout blocking into the local receive-shouts preference
                if (userDetails.getShouldBlockShouts() != null) {
                    PreferencesStore consentInfo = settingsActivity.settingsManager;
                    Boolean shouldBlockShouts = userDetails.getShouldBlockShouts();
                    Intrinsics.checkNotNull(shouldBlockShouts);
                    // The preference is the inverse of the server flag: blocked true is stored as
                    // receive false.
                    boolean receiveShouts = !shouldBlockShouts.booleanValue();
                    SharedPreferences.Editor editor = consentInfo.prefs.edit();
                    CollectionUtils2.putFlag(ProfileCounterKey.IS_RECEIVE_SHOUTS_ENABLED, editor, receiveShouts);
                }
                // The receive-shouts row is shown unless that preference is explicitly false.
                if (settingsActivity.settingsManager.prefs.getBoolean(ProfileCounterKey.SHOULD_SHOW_RECEIVE_SHOUTS.getKey(), true)) {
                    String string3 = settingsActivity.getString(R.string.receive_shouts);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    arrayList.add(new ProfileMenuItem(string3, settingsActivity.settingsManager.isReceiveShoutsEnabled(), new SettingsItemListener(settingsActivity, 0)));
                }
                BooleanHolder travelHolder = new BooleanHolder();
                String string4 = settingsActivity.getString(R.string.travel_indicator);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                arrayList.add(new ProfileMenuItem(string4, userDetails.getTravelIndicator(), new UserSettingToggle(settingsActivity, travelHolder, userDetails, i3)));
                String string5 = settingsActivity.getString(R.string.show_tool_tips);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                arrayList.add(new ProfileMenuItem(string5, settingsActivity.settingsManager.prefs.getBoolean("ShowTooltips", true), new SettingsOptionHandler(settingsActivity, 0)));
                String string6 = settingsActivity.getString(R.string.use_metric_system);
                Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                arrayList.add(new ProfileMenuItem(string6, settingsActivity.settingsManager.usesMetricSystem(), new SettingsClickListener(settingsActivity, i3)));
                if (settingsActivity.settingsManager.shouldShowCcpaWarning()) {
                    String string7 = settingsActivity.getString(R.string.do_not_sell_my_info_menu);
                    Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                    arrayList.add(new ProfileMenuItem(string7, settingsActivity.settingsManager.isCcpaOptedOut(), new MultiTypeHandler(settingsActivity, 0, userDetails)));
                }
                // The notification settings row is added only on API 26 and later.
                if (Build.VERSION.SDK_INT >= 26) {
                    String string8 = settingsActivity.getString(R.string.notification_settings);
                    Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                    arrayList.add(new ProfileMenuItem(string8, new SettingsItemListener(settingsActivity, i3), false));
                }
                ((RecyclerView) binding.settingsList).setAdapter(new ProfileMenuAdapter(settingsActivity, arrayList));
                ClientSettings clientSettings = settingsActivity.binding;
                if (clientSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextView) clientSettings.userIdView).setText(String.valueOf(userDetails.getUserId()));
                ClientSettings clientSettings2 = settingsActivity.binding;
                if (clientSettings2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextView) clientSettings2.userIdView).setOnClickListener(new ClickDispatcher2(12, settingsActivity));
                ClientSettings clientSettings3 = settingsActivity.binding;
                if (clientSettings3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((RecyclerView) clientSettings3.supportList).setLayoutManager(new LinearLayoutManager(settingsActivity, 1, false));
                DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(settingsActivity);
                Drawable drawable2 = settingsActivity.getDrawable(R.drawable.user_item_divider);
                if (drawable2 != null) {
                    dividerItemDecoration2.dividerDrawable = drawable2;
                }
                ((RecyclerView) clientSettings3.supportList).addItemDecoration(dividerItemDecoration2);
                ArrayList arrayList2 = new ArrayList();
                String string9 = settingsActivity.getString(R.string.contact_support);
                Intrinsics.checkNotNullExpressionValue(string9, "getString(...)");
                arrayList2.add(new ProfileMenuItem(string9, new SettingsOptionHandler(settingsActivity, i3), false));
                String string10 = settingsActivity.getString(R.string.manage_subscription);
                Intrinsics.checkNotNullExpressionValue(string10, "getString(...)");
                arrayList2.add(new ProfileMenuItem(string10, new SettingsClickListener(settingsActivity, 2), false));
                ((RecyclerView) clientSettings3.supportList).setAdapter(new ProfileMenuAdapter(settingsActivity, arrayList2));
                ClientSettings clientSettings4 = settingsActivity.binding;
                if (clientSettings4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((RecyclerView) clientSettings4.accountList).setLayoutManager(new LinearLayoutManager(settingsActivity, 1, false));
                DividerItemDecoration dividerItemDecoration3 = new DividerItemDecoration(settingsActivity);
                Drawable drawable3 = settingsActivity.getDrawable(R.drawable.user_item_divider);
                if (drawable3 != null) {
                    dividerItemDecoration3.dividerDrawable = drawable3;
                }
                ((RecyclerView) clientSettings4.accountList).addItemDecoration(dividerItemDecoration3);
                ArrayList arrayList3 = new ArrayList();
                String string11 = settingsActivity.getString(R.string.log_out);
                Intrinsics.checkNotNullExpressionValue(string11, "getString(...)");
                arrayList3.add(new ProfileMenuItem(string11, new SettingsItemListener(settingsActivity, 2), false));
                String string12 = settingsActivity.getString(R.string.go_offline);
                Intrinsics.checkNotNullExpressionValue(string12, "getString(...)");
                arrayList3.add(new ProfileMenuItem(string12, new SettingsOptionHandler(settingsActivity, 2), false));
                String string13 = settingsActivity.getString(R.string.lock_private_media);
                Intrinsics.checkNotNullExpressionValue(string13, "getString(...)");
                arrayList3.add(new ProfileMenuItem(string13, new SettingsClickListener(settingsActivity, 3), false));
                String string14 = settingsActivity.getString(R.string.delete_account);
                Intrinsics.checkNotNullExpressionValue(string14, "getString(...)");
                arrayList3.add(new ProfileMenuItem(string14, new SettingsItemListener(settingsActivity, 3), false));
                String string15 = settingsActivity.getString(R.string.clear_cache);
                Intrinsics.checkNotNullExpressionValue(string15, "getString(...)");
                arrayList3.add(new ProfileMenuItem(string15, new SettingsOptionHandler(settingsActivity, 3), false));
                ClientSettings clientSettings5 = settingsActivity.binding;
                if (clientSettings5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The loading overlay is hidden before the last adapter is attached.
                ViewExtensionsKt.setVisible(((LoadingBinding) clientSettings5.loading).getRoot(), false);
                ((RecyclerView) clientSettings4.accountList).setAdapter(new ProfileMenuAdapter(settingsActivity, arrayList3));
                return unit;
            case 1:
                Status accountStatus = (Status) obj;
                int i4 = SettingsActivity.defaultFlag;
                // Any account status in this branch leads to logout, whatever its content.
                settingsActivity.logoutAndClearData();
                return unit;
            case 2:
                Throwable it = (Throwable) obj;
                int i5 = SettingsActivity.defaultFlag;
                settingsActivity.showNetworkError();
                return unit;
            case 3:
                Status it2 = (Status) obj;
                int i6 = SettingsActivity.defaultFlag;
                Toast.makeText(settingsActivity.getApplicationContext(), settingsActivity.getString(R.string.private_media_locked_msg), 1).show();
                return unit;
            case 4:
                Throwable it3 = (Throwable) obj;
                int i7 = SettingsActivity.defaultFlag;
                settingsActivity.showNetworkError();
                return unit;
            case 5:
                Throwable throwable = (Throwable) obj;
                int i8 = SettingsActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                settingsActivity.handleFailure(throwable);
                return unit;
            case 6:
                VideoCallState state = (VideoCallState) obj;
                int i9 = SettingsActivity.defaultFlag;
                // The video-call state is stored first, and the reload then lands in case 0, which
                // rebuilds the list with it.
                settingsActivity.loggingOut = state.isEnabled();
                settingsActivity.userViewModel.loadProfile(settingsActivity.settingsManager.getUserId());
                return unit;
            case 7:
                Throwable it4 = (Throwable) obj;
                int i10 = SettingsActivity.defaultFlag;
                settingsActivity.showNetworkError();
                return unit;
            case 8:
                Status status = (Status) obj;
                int i11 = SettingsActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(status, "status");
                ClientSettings clientSettings6 = settingsActivity.binding;
                if (clientSettings6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayout linearLayout2 = ((LoadingBinding) clientSettings6.loading).getRoot();
                Intrinsics.checkNotNullExpressionValue(linearLayout2, "getRoot(...)");
                ViewExtensionsKt.setVisible(linearLayout2, false);
                // The screen closes before the preference write, which still runs because the
                // activity object stays reachable.
                settingsActivity.finish();
                UserDetails userDetails2 = settingsActivity.currentUser;
                // If no details ever loaded, the stored anonymous-viewing value is left unchanged.
                if (userDetails2 != null) {
                    boolean anonymousViewing = userDetails2.getAnonymousViewing();
                    SharedPreferences prefs = settingsActivity.settingsManager.prefs;
                    Intrinsics.checkNotNullExpressionValue(prefs, "getPrefs(...)");
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("AnonymousViewing", anonymousViewing);
                    editor.apply();
                }
                return unit;
            case 9:
                Throwable it5 = (Throwable) obj;
                int i12 = SettingsActivity.defaultFlag;
                settingsActivity.showNetworkError();
                ClientSettings clientSettings7 = settingsActivity.binding;
                if (clientSettings7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayout linearLayout3 = ((LoadingBinding) clientSettings7.loading).getRoot();
                Intrinsics.checkNotNullExpressionValue(linearLayout3, "getRoot(...)");
                ViewExtensionsKt.setVisible(linearLayout3, false);
                settingsActivity.finish();
                return unit;
            case 10:
                Throwable it6 = (Throwable) obj;
                // Only an HTTP 404 logs the user out; every other failure just shows the network
                // error.
                if ((it6 instanceof HttpException) && ((HttpException) it6).code() == 404) {
                    SettingsActivity.logout(settingsActivity);
                } else {
                    settingsActivity.showNetworkError();
                }
                return unit;
            default:
                Throwable it7 = (Throwable) obj;
                settingsActivity.showNetworkError();
                return unit;
        }
    }
}
