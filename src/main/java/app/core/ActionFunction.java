package app.core;

import com.miratia.api.data.Status;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.user.UserActivity;

// One class for many unrelated callbacks; kind selects which one apply() runs. The kinds that need
// classes not in the build are in ActionFunctionRest (excluded).
public final class ActionFunction implements Function1<Object, Object> {
    public final Object argument;
    public final int kind;
    public final Object target;

    public ActionFunction(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(final Object obj) {
        switch (this.kind) {
            case 15:
                UserActivity reportingActivity = (UserActivity) this.target;
                String reportType = (String) this.argument;
                Status accountStatus = (Status) obj;
                reportingActivity.showResultMessage(accountStatus, reportingActivity.getString(R.string.user_reported_successfully));
                BaseActivity.analyticsTracker.logEvent("report_type", reportType);
                break;
            case 16:
                Boolean blocked = (Boolean) this.target;
                UserActivity userActivity = (UserActivity) this.argument;
                Status recentBook = (Status) obj;
                Intrinsics.checkNotNullParameter(recentBook, "status");
                // On OK, an analytics event is logged only if this was a block. Any other status
                // is shown to the user.
                if (StringsKt.equals(recentBook.getStatus(), "OK", true)) {
                    if (Intrinsics.areEqual(blocked, Boolean.TRUE)) {
                        ((FirebaseAnalytics) BaseActivity.analyticsTracker.firebaseAnalytics).logEvent("block_user", new Bundle());
                    }
                } else {
                    userActivity.showResultMessage(recentBook, null);
                }
                break;
            case 17:
                BearPageFragment bearPageFragment3 = (BearPageFragment) this.target;
                String reportType2 = (String) this.argument;
                Status status3 = (Status) obj;
                Intrinsics.checkNotNullParameter(status3, "status");
                bearPageFragment3.showResultMessage(status3, bearPageFragment3.getString(R.string.user_reported_successfully));
                BaseActivity.analyticsTracker.logEvent("report_type", reportType2);
                break;
            case 18:
                BearPageFragment bearPageFragment = (BearPageFragment) this.target;
                View loadingface = (View) this.argument;
                Status response = (Status) obj;
                Intrinsics.checkNotNullParameter(response, "status");
                // OK with UNLOCK confirms and turns the switch on. ERROR turns it off and shows
                // the message. Any other status is ignored.
                if (StringReplacer.matches(response.getStatus(), "OK")) {
                    String strF = response.getAction();
                    if (strF != null && StringReplacer.matches(strF, "UNLOCK")) {
                        Toast.makeText(bearPageFragment.requireContext(), bearPageFragment.getString(R.string.user_can_see_your_private_media), 1).show();
                        ((FirebaseAnalytics) BaseActivity.analyticsTracker.firebaseAnalytics).logEvent("media_unlock", new Bundle());
                        if (loadingface instanceof SwitchMaterial) {
                            ((SwitchMaterial) loadingface).setChecked(true);
                        }
                    }
                } else if (StringReplacer.matches(response.getStatus(), "ERROR")) {
                    if (loadingface instanceof SwitchMaterial) {
                        ((SwitchMaterial) loadingface).setChecked(false);
                    }
                    bearPageFragment.showResultMessage(response, null);
                }
                break;
            case 19:
                Boolean blocked2 = (Boolean) this.target;
                BearPageFragment bearPageFragment2 = (BearPageFragment) this.argument;
                Status recentBook2 = (Status) obj;
                Intrinsics.checkNotNullParameter(recentBook2, "status");
                if (StringReplacer.matches(recentBook2.getStatus(), "OK")) {
                    if (Intrinsics.areEqual(blocked2, Boolean.TRUE)) {
                        ((FirebaseAnalytics) BaseActivity.analyticsTracker.firebaseAnalytics).logEvent("block_user", new Bundle());
                    }
                } else {
                    bearPageFragment2.showResultMessage(recentBook2, null);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
