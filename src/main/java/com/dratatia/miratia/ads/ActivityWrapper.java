/*
 * Presents one shared Activity object whose context calls go to the Application passed to
 * setApplication. Its window, views, theme, window manager and intent come from the latest real
 * activity passed to set, which is held through a SoftReference. setApplication has to run before
 * set, because set copies the ComponentName that setApplication builds. Both methods write private
 * Activity fields through ReflectionUtils. When no activity is held, view lookups return null, the
 * theme and window manager come from the base context, and getIntent builds a new Intent aimed at
 * this class.
 */
package com.dratatia.miratia.ads;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.dratatia.miratia.util.Logger;
import com.dratatia.miratia.util.ReflectionUtils;

import java.io.File;
import java.lang.ref.SoftReference;

public class ActivityWrapper extends Activity {
    /**
     * Assigned lazily by getInstance and never reset, so every caller shares one wrapper.
     */
    public static ActivityWrapper instance;

    /**
     * Starts as an empty reference so that get() returns null before set is called; the soft
     * reference lets the held activity be collected when memory runs low.
     */
    private SoftReference<Activity> mActivityRef = new SoftReference<Activity>(null);
    private Window mWindow;
    private ComponentName mComponentName;

    private ActivityWrapper() {
    }

    public void setApplication(Application application) {
        // The base context has to be attached first, because getPackageName in the next line reads
        // it from that context.
        attachBaseContext(application);
        mComponentName = new ComponentName(getPackageName(), "AdActivity");
        // Fills Activity's private application field, because this object is created through its
        // private constructor rather than started as a normal activity.
        ReflectionUtils.setDeclaredField(this, Activity.class, "mApplication", application);
    }

    public void set(Activity activity) {
        mActivityRef = new SoftReference<>(activity);

        // A missing window is logged but the activity is still stored; mWindow then stays null and
        // getWindow tries to fetch it again later.
        if (activity.getWindow() == null){
            Crashlytics.logException(new RuntimeException("set window to null"));
        }

        mWindow = activity.getWindow();
        // Copies the main thread and instrumentation fields from the real activity and sets the
        // component to the name built in setApplication.
        ReflectionUtils.setDeclaredField(this, Activity.class, "mMainThread", ReflectionUtils.getDeclaredField(activity, Activity.class, "mMainThread"));
        ReflectionUtils.setDeclaredField(this, Activity.class, "mInstrumentation", ReflectionUtils.getDeclaredField(activity, Activity.class, "mInstrumentation"));
        ReflectionUtils.setDeclaredField(this, Activity.class, "mComponent", (Object) mComponentName);
    }

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists only from API 17; on older versions the wrapper always
        // reports that it is not destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Reports not destroyed when no activity is held.
            Activity activity = mActivityRef.get();
            return activity != null && activity.isDestroyed();
        } else {
            return false;
        }
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return getBaseContext().getApplicationInfo();
    }

    @Override
    public <T extends View> T findViewById(int id) {

        // Returns null when the held activity is gone, so callers such as AdHelper check the
        // result before using it.
        if (mActivityRef.get() != null) {
            return mActivityRef.get().findViewById(id);
        }

        return null;
    }

    @Override
    public Object getSystemService(String name) {
        return getBaseContext().getSystemService(name);
    }

    @Override
    public String getPackageName() {
        return getBaseContext().getPackageName();
    }

    @Override
    public File getCacheDir() {
        return getBaseContext().getCacheDir();
    }

    @Override
    public Resources.Theme getTheme() {
        // Uses the real activity's theme while one is held, so ad views pick up its styling;
        // otherwise it falls back to the application theme.
        if (mActivityRef.get() != null) {
            return mActivityRef.get().getTheme();
        }

        return getBaseContext().getTheme();
    }

    @Override
    public Window getWindow() {
        // The window is cached after the first successful lookup. On failure, the logged message
        // records the activity's simple class name, its destroyed state (false before API 17) and
        // its finishing state, and null is returned.
        if (mWindow == null) {
            Activity activity = mActivityRef.get();
            if (activity != null && activity.getWindow() != null) {
                mWindow = activity.getWindow();
            } else {
                String message = "returned null window: ";
                if (activity != null) {
                    boolean isDestroyed = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        isDestroyed = activity.isDestroyed();
                    }
                    message += "{activity = " + activity.getClass().getSimpleName() + ", destroyed = " + isDestroyed + ",  finishing = " + activity.isFinishing() + "}.";
                } else {
                    message += "{activity = null}.";
                }
                Crashlytics.logException(new RuntimeException(message));
            }
        }
        return mWindow;
    }

    @Override
    public WindowManager getWindowManager() {
        if (mActivityRef.get() != null) {
            return mActivityRef.get().getWindowManager();
        }

        Logger.debug("AD_ACTIVITY", "windowManager requested");
        // The fallback goes through the overridden getSystemService, which reads from the base
        // context.
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Intent getIntent() {
        if (mActivityRef.get() != null) {
            return mActivityRef.get().getIntent();
        }
        // A fresh Intent is built on each call when no activity is held.
        return new Intent(getBaseContext(), ActivityWrapper.class);
    }

    public static ActivityWrapper getInstance() {
        if (instance == null) {
            instance = new ActivityWrapper();
        }
        return instance;
    }

    /**
     * Returns the wrapper itself, not the held activity.
     */
    public Activity get() {
        return this;
    }
}
