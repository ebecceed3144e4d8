package com.meetme.util.android;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meetme.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentUtils {

    private static final String TAG = FragmentUtils.class.getSimpleName();

    /**
     * Notify the target of a fragment's result
     *
     * @param fragment   Source fragment, that has set its target
     * @param resultCode The result code that the caller wants to deliver to the target fragment
     * @param data       Data to set on the intent argument of onActivityResult(), or null for no
     *                   data
     *
     * @return true if the notification was successfully delivered, else false
     */
    public static boolean notifyTarget(Fragment fragment, int resultCode, Intent data) {
        final int requestCode = fragment.getTargetRequestCode();
        Fragment target = fragment.getTargetFragment();

        // Fall back to the parent when there is no target or the fragment targets itself
        if (target == null || Objects.equals(target, fragment)) {
            target = fragment.getParentFragment();
        }

        if (target != null) {
            // A target that is not resumed gets nothing and the method returns false; there is no
            // fallback to the activity.
            if (target.isResumed()) {
                target.onActivityResult(requestCode, resultCode, data);
                return true;
            }
        }
        else {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof DialogDismissListener) {

                // Notify the activity (assuming it is the containing activity)
                ((DialogDismissListener) activity).onDialogFragmentDismissed(
                    requestCode, resultCode, data);
                return true;
            }
            else if (activity instanceof SimpleDialogFragment.SimpleDismissListener) {

                // Notify the activity (assuming it is the containing activity)
                ((SimpleDialogFragment.SimpleDismissListener) activity).onSimpleDialogFragmentDismissed(
                    requestCode, resultCode, data);
                return true;
            }
        }
        return false;
    }

    public static <T> T findCallback(Fragment fragment, Class<T> callbackClass) {
        // Lookup order is target, then parent, then activity; the first that implements the
        // callback wins.
        if (callbackClass.isInstance(fragment.getTargetFragment())) {
            return (T) fragment.getTargetFragment();
        }
        else if (callbackClass.isInstance(fragment.getParentFragment())) {
            return (T) fragment.getParentFragment();
        }
        else if (callbackClass.isInstance(fragment.getActivity())) {
            return (T) fragment.getActivity();
        }
        else {
            return null;
        }
    }

    /**
     * @return all the fragments in the given fragment manager that are assignable to the given
     * class.
     */
    public static <T> List<T> getFragmentsOfClass(FragmentManager fm,
                                                  Class<T> clazz) {
        if (fm == null || clazz == null) {
            return Collections.emptyList();
        }

        final List<Fragment> fragments = fm.getFragments();
        // Null or empty lists yield an immutable empty list, while matches come back in a mutable
        // list.
        if (fragments == null || fragments.isEmpty()) {
            return Collections.emptyList();
        }

        final List<T> matchedFragments = new ArrayList<>(fragments.size());
        for (Fragment fragment : fragments) {
            if (clazz.isInstance(fragment)) {
                matchedFragments.add((T) fragment);
            }
        }

        return matchedFragments;
    }

    /**
     * Returns the resumed and user-visible fragments of the given manager which implement the
     * specified type
     */
    public static <T> List<T> getResumedAndVisibleFragmentsOfClass(FragmentManager fm, Class<T> clazz) {
        List<T> fragments = new ArrayList<>();
        if (fm != null && clazz != null) {
            List<Fragment> allFragments = fm.getFragments();
            if (allFragments == null) {
                return fragments;
            }
            for (Fragment fragment : allFragments) {
                if (clazz.isInstance(fragment) && isResumedAndUserVisible(fragment)) {
                    //noinspection unchecked
                    fragments.add((T)fragment);
                }
            }
        }
        return fragments;
    }

    public static boolean isResumedAndUserVisibleInHierarchy(Fragment f) {
        // Every ancestor must also be resumed and user-visible; reaching the root returns true.
        while (f != null) {
            if (!isResumedAndUserVisible(f)) {
                return false;
            }
            f = f.getParentFragment();
        }
        return true;
    }

    public static boolean isResumedAndUserVisible(Fragment f) {
        // The user-visible hint is checked too, so fragments in a pager that are not on screen are
        // excluded.
        return f.isResumed() && f.isVisible() && f.getUserVisibleHint();
    }

    public static void dismissDialogAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        Fragment f = fragmentManager.findFragmentByTag(tag);
        if (f instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) f;
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    public static void dismissDialog(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        if (f instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) f;
            dialogFragment.dismiss();
        }
    }

    /**
     * Always returns null so the caller can clear its field in one line.
     */
    public static <T extends Fragment> T removeFragmentInTransactionAndClear(FragmentTransaction ft, T fragment) {
        if (fragment != null) {
            ft.remove(fragment);
        }
        return null;
    }

    /**
     * Always returns null so the caller can clear its field after removal.
     */
    public static <T extends Fragment> T removeFragmentAndClear(T fragment) {
        if (fragment != null) {
            Fragments.remove(fragment);
        }
        return null;
    }

    public static void dumpParents(Fragment source) {
        Fragment parent = source.getParentFragment();
        Log.v(TAG, " - parent=" + parent);
        if (parent != null) {
            // Recurses up to the root parent; deep nesting gives one log line per level.
            dumpParents(parent);
        }
    }

    public static void dumpTargets(Fragment source) {
        Fragment target = source.getTargetFragment();
        Log.v(TAG, " - target=" + target);
        if (target != null) {
            // Recursion does not stop on cycles, so two fragments targeting each other never end.
            dumpTargets(target);
        }
    }
}
