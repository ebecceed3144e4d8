/*
 * Singleton factory that keeps one SnsAppSpecifics and builds a new AndroidNavigationController
 * for each Activity or Fragment it is given.
 */
package io.wondrous.sns.util.navigation;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AndroidNavigationControllerFactory implements NavigationController.Factory {

    private final SnsAppSpecifics mAppSpecifics;

    @Inject
    public AndroidNavigationControllerFactory(SnsAppSpecifics appSpecifics) {
        mAppSpecifics = appSpecifics;
    }

    @Override
    public NavigationController create(Activity activity) {
        return new AndroidNavigationController(activity, mAppSpecifics);
    }

    @Override
    public NavigationController create(Fragment fragment) {
        // Call only while the fragment is attached, since getActivity() returns null otherwise.
        return new AndroidNavigationController(fragment.getActivity(), mAppSpecifics);
    }
}
