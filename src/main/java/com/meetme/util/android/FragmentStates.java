/*
 * Describes a fragment as a bundle holding its class name and its argument bundle, and turns such
 * bundles back into fragments that are then added, replaced or shown through Fragments.
 * createFragment is the shared step: it reads both entries and instantiates the class by name with
 * those arguments. Several variants first look for an existing fragment by container id or tag and
 * create one only if none is found. The container-id add variants return null when the activity is
 * not alive.
 */
package com.meetme.util.android;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class FragmentStates {

    public static final String ARG_FRAGMENT_NAME = "args_fragment_name";
    public static final String ARG_FRAGMENT_ARGS = "args_fragment_args";

    private FragmentStates() { }

    public static Bundle create(Fragment fragment) {
        // A null fragment yields null; otherwise the bundle records the fragment's class and its
        // current arguments.
        if (fragment == null)
            return null;
        Fragment.SavedState fss =
            fragment.getFragmentManager().saveFragmentInstanceState(fragment);
        return create(fragment.getClass(), fragment.getArguments(), fss);
    }

    public static Bundle create(Class clazz) {
        // Uses an empty argument bundle, so the stored arguments are not null on this path.
        return create(clazz, new Bundle());
    }

    public static Bundle create(Class clazz, Bundle params) {
        return create(clazz, params, null);
    }

    public static Bundle create(Class clazz, Bundle params, Fragment.SavedState fss) {
        Bundle result = new Bundle();
        putFragmentName(result, clazz);
        putFragmentArgs(result, params);
        return result;
    }

    public static String getFragmentName(Bundle bundle) {
        return Bundles.getString(bundle, ARG_FRAGMENT_NAME);
    }

    public static Bundle getFragmentArgs(Bundle bundle) {
        return Bundles.getBundle(bundle, ARG_FRAGMENT_ARGS);
    }
    public static void putFragmentName(Bundle bundle, Class clazz) {
        bundle.putString(ARG_FRAGMENT_NAME, clazz.getName());
    }

    public static void putFragmentArgs(Bundle bundle, Bundle args) {
        bundle.putBundle(ARG_FRAGMENT_ARGS, args);
    }

    public static void addToFragmentArgs(Bundle bundle, Bundle args) {
        // Reads the stored arguments, merges args into them with Bundles.merge, and stores the
        // result back under the same key.
        Bundle originalArgs = getFragmentArgs(bundle);
        Bundle mergedArgs = Bundles.merge(originalArgs, args);
        putFragmentArgs(bundle, mergedArgs);
    }

    public static <T extends Fragment> T createFragment(Context context, Bundle states) {
        String fragmentName = getFragmentName(states);
        Bundle fragmentArgs = getFragmentArgs(states);
        // Fragment.instantiate builds the named class through its public no-argument constructor
        // and sets the arguments; the cast to T is unchecked.
        return (T)Fragment.instantiate(context, fragmentName, fragmentArgs);
    }

    public static void add(Fragment fragment, Bundle states, String tag) {
        // Works on the fragment's activity, so the new fragment goes into the activity's manager,
        // not into the fragment's child manager.
        add(fragment.getActivity(), states, tag);
    }

    public static <T extends Fragment> T add(FragmentActivity parentActivity, Bundle states, int containerViewId) {
        // Returns null without creating anything when Contexts.isAlive rejects the activity.
        if (!Contexts.isAlive(parentActivity))
            return null;
        Fragment fragment = createFragment(parentActivity, states);
        Fragments.add(parentActivity, fragment, containerViewId);
        return (T)fragment;
    }

    public static <T extends Fragment> T addNow(FragmentActivity parentActivity, Bundle states, int containerViewId) {
        if (!Contexts.isAlive(parentActivity))
            return null;
        Fragment fragment = createFragment(parentActivity, states);
        Fragments.addNow(parentActivity, fragment, containerViewId);
        return (T)fragment;
    }

    public static <T extends Fragment> T addSingle(FragmentActivity parentActivity, Bundle states, int layoutId) {
        if (!Contexts.isAlive(parentActivity))
            return null;
        // Returns whatever fragment already sits in the container, whatever its class; only an
        // empty container gets a new fragment built from states.
        Fragment result = Fragments.findFragment(parentActivity, layoutId);
        if (result == null) {
            return add(parentActivity, states, layoutId);
        }
        else {
            return (T)result;
        }
    }

    public static Fragment add(FragmentActivity fragment, Bundle states, String tag) {
        Fragment result = createFragment(fragment, states);
        Fragments.add(fragment, result, tag);
        return result;
    }

    public static void add(Fragment fragment, Bundle states, int layoutId, String tag) {
        add(fragment.getActivity(), states, layoutId, tag);
    }

    public static Fragment add(FragmentActivity parentActivity, Bundle states, int containerViewId, String tag) {
        Fragment result = createFragment(parentActivity, states);
        Fragments.add(parentActivity, result, containerViewId, tag);
        return result;
    }

    public static void addSingle(Fragment fragment, Bundle states, String tag) {
        addSingle(fragment.getActivity(), states, tag);
    }

    public static void addSingle(FragmentActivity parentActivity, Bundle states, String tag) {
        // Adds only when no fragment has the tag. An existing one is left untouched, and nothing
        // is returned either way.
        Fragment result = Fragments.findFragment(parentActivity, tag);
        if (result == null) {
            add(parentActivity, states, tag);
        }
    }

    public static void show(FragmentActivity parentActivity, Bundle states, int containerViewId, String tag) {
        // An existing fragment with the tag is shown again and states is ignored; otherwise a new
        // fragment is created and added to the container under that tag.
        Fragment result = Fragments.findFragment(parentActivity, tag);
        if (result == null) {
            add(parentActivity, states, containerViewId, tag);
        }
        else {
            Fragments.show(result);
        }
    }

    public static <T extends Fragment>  T replace(FragmentActivity parentActivity, Bundle states, int layoutId) {
        Fragment result = createFragment(parentActivity, states);
        Fragments.replace(parentActivity, result, layoutId);
        return (T)result;
    }

    public static <T extends Fragment>  T replace(Context context, FragmentManager fm, Bundle states, int layoutId) {
        // Same as the activity overload but on a manager supplied by the caller, such as a child
        // manager, with the context used only to instantiate.
        Fragment result = createFragment(context, states);
        Fragments.replace(fm, result, layoutId);
        return (T)result;
    }

    public static <T extends Fragment>  T replace(Context context, FragmentManager fm, Bundle states, int layoutId, String tag) {
        Fragment result = createFragment(context, states);
        Fragments.replace(fm, result, layoutId, tag);
        return (T)result;
    }
}
