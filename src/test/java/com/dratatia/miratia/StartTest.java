/*
 * Checks the first run end to end. The manifest's Application class must be the one in use,
 * providers are created with StartApp.createProviders, and the launcher activity shows the version
 * label. Within 15 s the launcher must start AccountActivity with no dialog. The account activity
 * is then built from that Intent, and its fragment container must hold a visible AuthFragment.
 * Unlike StartApp's loop, this wait does not stop early when the launcher finishes.
 */
package com.dratatia.miratia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way Android does (the Application from the manifest, then the launcher) as a
 * new user with no stored account on a device with Play services, and checks that the launch screen shows the
 * version and the sign-in screen follows, with no dialog about Play services.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserSeesSignInScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // RuntimeEnvironment returns the Application that Robolectric built from the manifest, so
        // this checks which class the manifest names.
        assertEquals("com.dratatia.miratia.MiratiaApplication", app.getClass().getName());
        // The user allows location when asked, so the login flow goes on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        // Providers are created before the launcher is built, the same order in which Android
        // starts an app's process.
        StartApp.createProviders(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The launch screen shows the app's version.
        assertEquals("v12.0", ((TextView) launcher.findViewById(R.id.version)).getText().toString());

        // The launcher moves on from a timer thread, so wait for the screen it opens.
        Intent next = null;
        // Each pass idles the main looper so posted work runs, then checks for a started Intent;
        // with 100 ms sleeps this is about 150 polls at most.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(launcher).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull("the launcher opened no screen", next);
        assertEquals("com.dratatia.miratia.ui.account.AccountActivity", next.getComponent().getClassName());
        // The device has Play services: no dialog asks for them.
        assertNull(ShadowDialog.getLatestDialog());

        FragmentActivity account = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The container id is looked up by name at run time; getIdentifier returns 0 when no id
        // named fragment exists.
        int container = app.getResources().getIdentifier("fragment", "id", app.getPackageName());
        Fragment first = account.getSupportFragmentManager().findFragmentById(container);
        assertNotNull("the account screen shows no fragment", first);
        assertEquals("AuthFragment", first.getClass().getSimpleName());
        // isShown also requires every ancestor to be visible and attached, not only the fragment's
        // root view.
        assertTrue(first.getView() != null && first.getView().isShown());
    }
}
