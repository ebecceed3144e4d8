package com.meetme.util.android;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.meetme.util.android.commonui.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Utilities to assist with activities
 */
public final class ActivityUtils {
    private static final String TAG = ActivityUtils.class.getSimpleName();

    private ActivityUtils() {
    }

    /**
     * Create an intent for launching an external link.
     * @param uri uri to launch
     * @return intent which will view the uri in a browser
     */
    public static Intent createLinkIntent(Uri uri) {
        // CATEGORY_BROWSABLE limits resolution to activities that declare they can be opened from
        // a link, such as browsers.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(uri);
        return intent;
    }

    /**
     * Start a link inside a chrome custom tab.
     * @param context context to help with startActivity and services
     * @param uri full uri to cold start
     * @param toolbarColor color of the top toolbar in the custom tab
     */
    public static void startChromeCustomTabLink(Context context, Uri uri, @ColorInt int toolbarColor) {
        Intent customTabLink = createLinkIntent(uri);

        Bundle extras = new Bundle();
        // A Custom Tabs capable browser opens the link as a custom tab when the session key is
        // present, even with a null binder. The other custom tab extras are added only when
        // putting that key succeeded.
        boolean noLongerUsedExtraBundled = safePutBinder(extras, EXTRA_CUSTOM_TABS_SESSION, null);
        if (noLongerUsedExtraBundled) {
            customTabLink.putExtras(extras);
            customTabLink.putExtra(EXTRA_CUSTOM_TABS_TOOLBAR_COLOR, toolbarColor);

            Bitmap closeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.missing);
            customTabLink.putExtra(EXTRA_CUSTOM_TABS_CLOSE_BUTTON_ICON, closeIcon);
        }

        // With no matching activity, startActivity would throw ActivityNotFoundException, so the
        // user gets a toast instead.
        if (customTabLink.resolveActivity(context.getPackageManager()) != null) {
            // ActivityOptions.makeCustomAnimation and startActivity with an options bundle need
            // API 16.
            if (noLongerUsedExtraBundled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // only animate if we bundled extra custom tab exit in the intent
                Bundle enterAnimationBundle = ActivityOptions.makeCustomAnimation(context, R.anim.sns_slide_in_right,  R.anim.sns_slide_out_left).toBundle();
                // The exit bundle holds the reverse slide, which plays when the custom tab is
                // closed.
                customTabLink.putExtra(EXTRA_CUSTOM_TABS_EXIT_ANIMATION_BUNDLE,
                        ActivityOptions.makeCustomAnimation(context, R.anim.sns_slide_in_left,  R.anim.sns_slide_out_right).toBundle());
                context.startActivity(customTabLink, enterAnimationBundle);
            } else {
                context.startActivity(customTabLink);
            }
        } else {
            Toaster.toast(context, R.string.error_no_browser);
        }
    }

    /**
     * Start a link inside a chrome custom tab.
     * @param context context to help with startActivity and services
     * @param uri full uri to cold start
     */
    public static void startChromeCustomTabLink(Context context, Uri uri) {
        // The toolbar colour falls back to the app's colorPrimary.
        startChromeCustomTabLink(context, uri, ContextCompat.getColor(context, R.color.colorPrimary));
    }

    private static final String EXTRA_CUSTOM_TABS_SESSION = "android.support.customtabs.extra.SESSION";
    private static final String EXTRA_CUSTOM_TABS_EXIT_ANIMATION_BUNDLE = "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE";
    private static final String EXTRA_CUSTOM_TABS_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";
    private static final String EXTRA_CUSTOM_TABS_CLOSE_BUTTON_ICON = "android.support.customtabs.extra.CLOSE_BUTTON_ICON";

    /**
     * Helper method to safely put an {@link IBinder} into a {@link Bundle}.
     * Falls back to the deprecated putIBinder(String, IBinder) via reflection on older platforms.
     *
     * @param bundle The bundle
     * @param key Key
     * @param binder binder
     * @return true if the binder was successfully placed into the bundle
     */
    private static boolean safePutBinder(Bundle bundle, String key, IBinder binder) {
        try {
            // Bundle.putBinder is public from API 18. Older platforms only have putIBinder, which
            // is reached through reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bundle.putBinder(key, binder);
            } else {
                Method method = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
                method.invoke(bundle, key, binder);
            }
            return true;
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException | NoSuchMethodException e) {
            // Reflection failures become false, and so does an exception thrown inside putIBinder,
            // which arrives wrapped in InvocationTargetException. Other runtime exceptions still
            // propagate.
            return false;
        }
    }

    /**
     * Unbind a service connection without throwing any exceptions.
     * @param context context for the call to unbindService
     * @param connection connection to unbind, unbindService(connection) called
     */
    public static void safeUnbindService(Context context, ServiceConnection connection) {
        // A null context or connection is a no-op. unbindService throws IllegalArgumentException
        // for a connection that is not bound; that and any other exception are swallowed here.
        if (context != null && connection != null) {
            try {
                context.unbindService(connection);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
