/*
 * Every callback body is empty, so an override need not call super, and an event a subclass does
 * not override is simply dropped; the class is abstract, so only a subclass can be registered.
 */
package com.meetme.util.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * {@link Application.ActivityLifecycleCallbacks} that do nothing, for subclasses to override only
 * the callbacks they need.
 */
public abstract class ActivityLifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
