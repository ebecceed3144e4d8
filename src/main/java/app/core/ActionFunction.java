/*
 * Runs one of several callbacks for the alert, user and profile screens, picked by kind. The
 * meaning of target and argument changes with the kind. Case 1 takes a server alert and builds its
 * WebView. It starts a timer and a background download, and a successful download reaches case 0
 * through a new ActionFunction of kind 0. Cases 15 to 19 take a Status reply to a report, block or
 * media-unlock request and show messages, log analytics or set a switch. Every call returns
 * Unit.INSTANCE.
 */
package app.core;

import com.miratia.api.data.Status;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dratatia.miratia.R;
import com.dratatia.miratia.serveralerts.ServerAlert;
import com.dratatia.miratia.serveralerts.ServerAlertActivity;
import com.dratatia.miratia.serveralerts.ServerAlertDownloadViewModel;
import com.dratatia.miratia.serveralerts.ServerAlertTemplateConfigDTO;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.user.UserActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

// One class for many unrelated callbacks; kind selects which one apply() runs. The kinds that need
// classes not in the build are in ActionFunctionRest (excluded).
public final class ActionFunction implements Function1<Object, Object> {
    /**
     * Holds the per-kind extra value. In cases 16 and 19 it holds the screen and target holds the
     * Boolean, the reverse of the other kinds.
     */
    public final Object argument;
    public final int kind;
    /**
     * Usually the activity or fragment being acted on, but for kinds 16 and 19 the Boolean block
     * flag.
     */
    public final Object target;

    /**
     * Stores the three values as given. They are only cast when invoke runs, so a wrong type for
     * the kind fails with ClassCastException then.
     */
    public ActionFunction(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(final Object obj) {
        // obj is the value handed over by the caller: a File, ServerAlert or Status, depending on
        // the kind. A kind with no case does nothing and still returns Unit.
        switch (this.kind) {
            case 0:
                ServerAlertActivity serverAlertActivity = (ServerAlertActivity) this.target;
                WebView webView = (WebView) this.argument;
                File file = (File) obj;
                // The state is set to DOWNLOADED before updateViews so the views redraw for the
                // finished download before the page starts loading.
                serverAlertActivity.setState(ServerAlertActivity.LoadState.DOWNLOADED);
                serverAlertActivity.updateViews();
                // Builds a file URL from the downloaded file's path. This relies on file access,
                // which case 1 enables on this WebView.
                webView.loadUrl("file://" + file.getPath());
                break;
            case 1:
                ServerAlertActivity serverAlertActivity2 = (ServerAlertActivity) this.target;
                ServerAlert serverAlert = (ServerAlert) obj;
                // A null alert throws NullPointerException here, before any view is touched.
                Intrinsics.checkNotNull(serverAlert);
                CompositeDisposable disposables = serverAlertActivity2.getDisposables();
                // Passes true only when getUndismissableFullscreen is exactly Boolean.TRUE. Null
                // or false give false.
                serverAlertActivity2.setDownloadStarted(Intrinsics.areEqual(serverAlert.getDto().getUndismissableFullscreen(), Boolean.TRUE));
                ServerAlertTemplateConfigDTO template = serverAlert.getTemplate();
                Integer templateStyle;
                int closeButtonTint;
                // Template style 1 gives a black close-button tint. A missing template, a null
                // style or any other style value gives white.
                if (template != null && (templateStyle = template.getTemplateStyle()) != null && templateStyle.intValue() == 1) {
                    closeButtonTint = Color.BLACK;
                } else {
                    closeButtonTint = Color.WHITE;
                }
                EmojiMetadataHolder binding = serverAlertActivity2.binding;
                if (binding == null) {
                    // An unset binding throws UninitializedPropertyAccessException. The throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ImageButton) binding.first).setColorFilter(closeButtonTint);
                // The show counter is ServerAlertViewModel's: it counts the alert once its screen
                // lets it go (releaseSubscription).
                WebView alertWebView;
                // Any exception while building or configuring the WebView ends up in the null
                // branch below.
                try {
                    WebView newWebView = new WebView(serverAlertActivity2);
                    newWebView.setBackgroundColor(Color.BLACK);
                    newWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // File access lets case 0 load the downloaded page from local storage.
                    newWebView.getSettings().setAllowFileAccess(true);
                    newWebView.getSettings().setJavaScriptEnabled(true);
                    newWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                    newWebView.getSettings().setDomStorageEnabled(true);
                    newWebView.getSettings().setUseWideViewPort(true);
                    newWebView.getSettings().setLoadWithOverviewMode(true);
                    newWebView.setWebViewClient(new AlertWebViewClient(serverAlertActivity2));
                    // Scripts in the page reach the bridge under the name Android. It carries the
                    // JSON from buildRequestJson for this alert.
                    newWebView.addJavascriptInterface(new JsBridge(serverAlertActivity2.buildRequestJson(serverAlert), serverAlertActivity2), "Android");
                    alertWebView = newWebView;
                } catch (Exception unused) {
                    alertWebView = null;
                }
                // Without a WebView the screen closes, and the break skips the timer and the
                // download.
                if (alertWebView == null) {
                    serverAlertActivity2.finish();
                    break;
                }
                // The WebView is registered with the activity before it is added to the container
                // held in binding.third.
                serverAlertActivity2.setWebView(alertWebView);
                EmojiMetadataHolder bindingAgain = serverAlertActivity2.binding;
                if (bindingAgain == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((FrameLayout) bindingAgain.third).addView(alertWebView);
                // After 3 seconds the MultiCallback action runs on the main thread. It is added
                // to disposables so it is cancelled along with the activity.
                disposables.add(Completable.timer(3L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new MultiCallback(8, serverAlertActivity2)));
                // DOWNLOADING is set before the download is subscribed, so the views show the
                // loading state while it runs.
                serverAlertActivity2.setState(ServerAlertActivity.LoadState.DOWNLOADING);
                serverAlertActivity2.updateViews();
                ServerAlertDownloadViewModel downloadViewModel = serverAlertActivity2.getDownloadViewModel();
                // The download runs on the background scheduler and its file is delivered to the
                // main thread. A success hands the file to case 0; an error closes the screen, as
                // an alert whose page can't be had can't be shown.
                ActionFunction actionFunction = new ActionFunction(serverAlertActivity2, 0, alertWebView);
                // ConsumerAdapter kinds 9 and 10 wrap the success and error callbacks for the
                // Single. This observer is also the disposable added below.
                ConsumerSingleObserver observer = new ConsumerSingleObserver(new ConsumerAdapter(9, actionFunction), new ConsumerAdapter(10, error -> {
                    ((Throwable) error).printStackTrace();
                    serverAlertActivity2.finish();
                    return Unit.INSTANCE;
                }));
                // fromCallable defers downloadTemplate until subscription, so the download runs on
                // an io thread and not on the calling thread.
                Single.fromCallable(() -> downloadViewModel.downloadTemplate(serverAlert))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                // Adding the observer to disposables means clearing them cancels the download
                // result, so neither case 0 nor finish runs afterwards.
                disposables.add(observer);
                break;
            case 15:
                UserActivity reportingActivity = (UserActivity) this.target;
                String reportType = (String) this.argument;
                Status accountStatus = (Status) obj;
                // The success text is shown whatever the status says. Unlike kinds 16 to 19, this
                // kind does no OK check.
                reportingActivity.showResultMessage(accountStatus, reportingActivity.getString(R.string.user_reported_successfully));
                // Logs the report under "report_type", using the report type held in argument.
                BaseActivity.analyticsTracker.logEvent("report_type", reportType);
                break;
            case 16:
                Boolean blocked = (Boolean) this.target;
                UserActivity userActivity = (UserActivity) this.argument;
                Status userBlockStatus = (Status) obj;
                Intrinsics.checkNotNullParameter(userBlockStatus, "status");
                // Compares with "OK" ignoring case, so "ok" also counts as success.
                if (StringsKt.equals(userBlockStatus.getStatus(), "OK", true)) {
                    // The block event is logged only when the flag is Boolean.TRUE. A null or
                    // false flag with an OK status does nothing.
                    if (Intrinsics.areEqual(blocked, Boolean.TRUE)) {
                        BaseActivity.analyticsTracker.firebaseAnalytics.logEvent("block_user", new Bundle());
                    }
                } else {
                    // A status other than OK is shown with null passed as the second argument to
                    // showResultMessage.
                    userActivity.showResultMessage(userBlockStatus, null);
                }
                break;
            case 17:
                BearPageFragment bearPageFragment3 = (BearPageFragment) this.target;
                String reportType2 = (String) this.argument;
                Status reportStatus = (Status) obj;
                Intrinsics.checkNotNullParameter(reportStatus, "status");
                // Same flow as kind 15 for the profile fragment, except that a null status throws
                // first.
                bearPageFragment3.showResultMessage(reportStatus, bearPageFragment3.getString(R.string.user_reported_successfully));
                BaseActivity.analyticsTracker.logEvent("report_type", reportType2);
                break;
            case 18:
                BearPageFragment bearPageFragment = (BearPageFragment) this.target;
                View switchView = (View) this.argument;
                Status response = (Status) obj;
                Intrinsics.checkNotNullParameter(response, "status");
                // An OK status with any action other than UNLOCK, or a null action, changes
                // nothing.
                if (StringReplacer.matches(response.getStatus(), "OK")) {
                    String action = response.getAction();
                    if (action != null && StringReplacer.matches(action, "UNLOCK")) {
                        Toast.makeText(bearPageFragment.requireContext(), bearPageFragment.getString(R.string.user_can_see_your_private_media), Toast.LENGTH_LONG).show();
                        BaseActivity.analyticsTracker.firebaseAnalytics.logEvent("media_unlock", new Bundle());
                        // The switch is only set when the view is a SwitchMaterial. Other views
                        // are left alone.
                        if (switchView instanceof SwitchMaterial) {
                            ((SwitchMaterial) switchView).setChecked(true);
                        }
                    }
                } else if (StringReplacer.matches(response.getStatus(), "ERROR")) {
                    if (switchView instanceof SwitchMaterial) {
                        ((SwitchMaterial) switchView).setChecked(false);
                    }
                    bearPageFragment.showResultMessage(response, null);
                }
                break;
            case 19:
                Boolean blocked2 = (Boolean) this.target;
                BearPageFragment bearPageFragment2 = (BearPageFragment) this.argument;
                Status profileBlockStatus = (Status) obj;
                Intrinsics.checkNotNullParameter(profileBlockStatus, "status");
                // Same logic as kind 16, for the profile fragment, but it checks the status with
                // StringReplacer.matches instead of a case-insensitive equals.
                if (StringReplacer.matches(profileBlockStatus.getStatus(), "OK")) {
                    if (Intrinsics.areEqual(blocked2, Boolean.TRUE)) {
                        BaseActivity.analyticsTracker.firebaseAnalytics.logEvent("block_user", new Bundle());
                    }
                } else {
                    bearPageFragment2.showResultMessage(profileBlockStatus, null);
                }
                break;
        }
        // The result carries no value and exists only to satisfy Function1.
        return Unit.INSTANCE;
    }
}
