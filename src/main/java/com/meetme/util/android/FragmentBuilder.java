/*
 * Fluent builder that collects a fragment manager, a child fragment, a title and a tag, then adds,
 * replaces or looks up the child in a container. A context must be set, through builder or a
 * parent overload, before child(Bundle) or title(int). Every add or replace variant then checks
 * that the manager and the child are present. The find-or variants reuse a fragment already in the
 * container only when its class is exactly the child's class, and the push variants commit with a
 * back-stack entry named after the child's simple class name.
 */
package com.meetme.util.android;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Builder for opening fragments
 */
public class FragmentBuilder {

    /**
     * Starts as the context given to builder. parent(Fragment) and parent(FragmentActivity)
     * overwrite it, while parent(FragmentManager) and fragmentManager do not.
     */
    private Context mContext;
    private FragmentManager mFragmentManager;
    private Fragment mChildFragment;
    private String mTitle;
    private String mTag;

    private FragmentBuilder(Context context) {
        mContext = context;
    }

    public static FragmentBuilder builder(Context context) {
        return new FragmentBuilder(context);
    }

    public FragmentBuilder fragmentManager(FragmentManager fm) {
        mFragmentManager = fm;
        return this;
    }

    public FragmentBuilder parent(FragmentActivity activity) {
        mContext = activity;
        mFragmentManager = activity.getSupportFragmentManager();
        return this;
    }

    public FragmentBuilder parent(Fragment fragment) {
        mContext = fragment.getContext();
        // Uses the child manager, so the child is nested inside this fragment rather than placed
        // in the activity.
        mFragmentManager = fragment.getChildFragmentManager();
        return this;
    }

    public FragmentBuilder parent(FragmentManager fragment) {
        mFragmentManager = fragment;
        return this;
    }

    public FragmentBuilder child(Fragment fragment) {
        mChildFragment = fragment;
        return this;
    }

    public FragmentBuilder child(Bundle crateParams) {
        Preconditions.checkNotNull(mContext, "Please set a context first!");
        // Builds the child from a FragmentStates bundle holding its class name and arguments,
        // which needs the context to instantiate.
        mChildFragment = FragmentStates.createFragment(mContext, crateParams);
        return this;
    }

    public FragmentBuilder title(String title) {
        mTitle = title;
        return this;
    }

    public FragmentBuilder title(int resId) {
        Preconditions.checkNotNull(mContext, "Please set a context first!");
        mTitle = mContext.getString(resId);
        return this;
    }

    public FragmentBuilder tag(String tag) {
        mTag = tag;
        return this;
    }

    private void preconditions() {
        Preconditions.checkNotNull(mFragmentManager, "Please initialize fragment manager first!");
        Preconditions.checkNotNull(mChildFragment, "Please initialize fragment first!");
    }

    /**
     * Adds fragment with container id <code>0</code> and the configured tag
     */
    public <T extends Fragment> T add() {
        return (T)add(0);
    }

    /**
     * Adds fragment to layout with <code>containerViewId</code> and the configured tag
     */
    public <T extends Fragment> T add(int containerViewId) {
        // Adds whatever the container already holds. The child is returned through an unchecked
        // cast, so a wrong T shows up as a ClassCastException at the caller.
        preconditions();

        Fragment existing = Fragments.findFragment(mFragmentManager, containerViewId);
        if (existing != null) {
            existing.getClass();
            mChildFragment.getClass();
        }

        Fragments.add(mFragmentManager, mChildFragment, containerViewId, mTag);
        return (T)mChildFragment;
    }

    /**
     * Adds fragment to layout with <code>containerViewId</code>, immediately committing the
     * transaction
     */
    public <T> T addNow(int containerViewId) {
        preconditions();

        Fragment existing = Fragments.findFragment(mFragmentManager, containerViewId);
        if (existing != null) {
            existing.getClass();
            mChildFragment.getClass();
        }

        // Unlike add, this passes no tag to Fragments.addNow.
        Fragments.addNow(mFragmentManager, mChildFragment, containerViewId);
        return (T)mChildFragment;
    }

    public <T extends Fragment> T findOrAdd(int layoutId) {
        preconditions();

        Fragment existing = Fragments.findFragment(mFragmentManager, layoutId);
        T result;

        // The classes must be exactly equal. A subclass of the child's class in the container does
        // not match, and a new child is added on top of it.
        if (existing != null && existing.getClass() == mChildFragment.getClass()) {
            result = (T)existing;
        }
        else {
            result = add(layoutId);
        }

        return result;
    }

    public <T extends Fragment> T replace(int layoutId) {
        preconditions();

        Fragment existing = Fragments.findFragment(mFragmentManager, layoutId);
        T result;

        if (existing != null && existing.getClass() == mChildFragment.getClass()) {
            // Replacing with a second instance of the same class is reported here, and the replace
            // below still runs.
            Preconditions.shouldNotReach(new RuntimeException("You are replacing fragment " +
                                                              "with instance of the same " +
                                                              "class"));
        }

        // The existing fragment in the container is replaced by the new one.
        Fragments.replace(mFragmentManager, mChildFragment, layoutId, mTag);
        result = (T)mChildFragment;
        return result;
    }

    public <T extends Fragment> T findOrReplace(int layoutId) {
        preconditions();

        Fragment existing = Fragments.findFragment(mFragmentManager, layoutId);
        T result;

        if (existing != null && existing.getClass() == mChildFragment.getClass()) {
            // On a match the existing instance is kept and returned, and the builder's child is
            // never committed.
            result = (T)existing;
        }
        else {
            Fragments.replace(mFragmentManager, mChildFragment, layoutId, mTag);
            result = (T)mChildFragment;
        }

        return result;
    }

    public <T extends Fragment> T find(int idOrTag) {
        // Needs only the manager; the int is handed to Fragments.findFragment as given.
        Preconditions.checkNotNull(mFragmentManager, "Please initialize fragment manager first!");
        return Fragments.findFragment(mFragmentManager, idOrTag);
    }

    public <T extends Fragment> T pushReplace(int containerViewId) {
        preconditions();

        // Replaces the container's content and records the step on the back stack under the
        // child's simple class name, so going back restores the previous fragment; mTitle may be
        // null.
        Fragments.commit(mFragmentManager.beginTransaction()
                                         .replace(containerViewId, mChildFragment, mTag)
                                         .addToBackStack(mChildFragment.getClass().getSimpleName())
                                         .setBreadCrumbTitle(mTitle));
        return (T)mChildFragment;
    }

    public <T> T pushAdd(int containerViewId) {
        preconditions();

        // Adds over the current content instead of replacing it, so the previous fragment stays in
        // the container beneath the child, with a back-stack entry like the one in pushReplace.
        Fragments.commit(mFragmentManager.beginTransaction()
                                         .add(containerViewId, mChildFragment, mTag)
                                         .setBreadCrumbTitle(mTitle)
                                         .addToBackStack(mChildFragment.getClass().getSimpleName()));
        return (T)mChildFragment;
    }
}
