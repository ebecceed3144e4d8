// The host's TabHost: TabHost's own code (Robolectric shadows with no methods, set in robolectric.properties).
package com.dratatia.miratia;

import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's ShadowTabHost (with its ShadowTabSpec) takes TabHost's tabs over and adds no tab views, so the
 * screens that hold their screens in a TabHost (ui.SearchActivity, ui.MeetsActivity, ui.FollowsActivity) fail on
 * open. These shadows, named in robolectric.properties, replace Robolectric's and have no methods of their own:
 * TabHost and its TabSpec run their own code, as on a phone, tab views and tab screens included. A tab's screen is
 * launched by LocalActivityManager through ActivityThread, which asks whether the intent is an SDK sandbox's
 * activity with the thread's system context, which Robolectric's ActivityThread lacks: here no intent is one, as
 * for every screen of the app.
 */
@Implements(TabHost.class)
public class TabHostCode extends ShadowViewGroup {

    /**
     * With no methods, TabSpec's real code builds the tab indicators and contents.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /**
     * Named by string and marked outside the SDK, so the shadow needs no compile-time reference to
     * that class.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class SandboxActivities {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Always false, so LocalActivityManager launches each tab's screen as an ordinary
            // activity without asking for a system context.
            return false;
        }
    }
}
