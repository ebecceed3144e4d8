/*
 * Boots the app under Robolectric and follows its chain of screens. start() grants location, calls
 * createProviders and takes the launcher Intent. For each screen it builds the activity, waits for
 * the next started Intent, and prints the texts of the screen it is leaving. When a screen opens
 * nothing within the wait or finishes, the loop ends, and the last screen's texts are printed and
 * drawn to a PNG by picture. StartTest reuses createProviders, and StartLive reuses printTexts.
 */
package com.dratatia.miratia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start command: runs the app in its host, Robolectric, the way Android does (the
 * Application from the manifest, then the launcher activity, then each screen it opens), prints the
 * texts on each screen and saves a picture of the last to target/start-screen.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        createProviders(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Declared outside the loop so the last screen built is still held for the final print and
        // picture.
        Activity screen = null;
        while (intent != null) {
            screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen: " + screen.getClass().getName());
            // Cleared before waiting, so the outer loop ends unless this screen starts another.
            intent = null;
            // Screens may move on from timers: wait up to 15 s for the next one.
            for (long end = System.currentTimeMillis() + 15000; intent == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(screen).getNextStartedActivity();
                // Stops the wait early when the screen is finishing without having started
                // another, instead of spending the full 15 s.
                if (intent == null && screen.isFinishing()) break;
                // Sleeping gives background threads such as timers time to run before the main
                // looper is idled again.
                if (intent == null) Thread.sleep(100);
            }
            // Only screens that moved on are printed here; the last screen is printed once, after
            // the loop.
            if (intent != null) {
                System.out.println("texts on it:");
                printTexts(screen.getWindow().getDecorView());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("texts on the screen:");
        printTexts(root);
        File png = new File("target/start-screen.png").getAbsoluteFile();
        picture(root, png);
        System.out.println("picture of the screen: " + png);
    }

    /** Saves a picture of the view (of a phone's screen while it is not laid out) to the PNG file. */
    static void picture(View root, File png) throws Exception {
        // An unlaid-out view reports 0, and then 1080 by 1920 is used: a width of 0 gives 1080,
        // while a measured 720 is kept.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Bitmap.compress ignores the quality of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Creates the content providers that the manifest declares, as Android does when the app's process starts; the
     * process is the app's default one, which its ApplicationInfo names (so WorkManager runs the app's work in it),
     * and a new one: the start-up initializers and WorkManager that an earlier run in this JVM made are dropped.
     */
    static void createProviders(Application app) throws Exception {
        app.getApplicationInfo().processName = app.getPackageName();
        // These resets come before any provider is created, so the start-up provider builds a
        // fresh AppInitializer and WorkManager instead of finding instances set by an earlier test
        // in the same JVM.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        WorkManagerImpl.setDelegate(null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // The package info's providers field is null when the manifest declares none; the empty
        // array then makes the loop a no-op.
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            try {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            } catch (ClassNotFoundException notBuiltYet) {
                System.out.println("provider not in the build yet: " + provider.name);
            }
        }
    }

    /**
     * Prints, depth first in child order, each visible TextView's text, or its hint in brackets
     * when the text is empty. A view that is not VISIBLE is skipped together with all of its
     * children.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) System.out.println("  " + text);
            else if (hint != null && hint.length() > 0) System.out.println("  [" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
