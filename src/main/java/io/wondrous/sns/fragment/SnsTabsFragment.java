package io.wondrous.sns.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import io.wondrous.sns.util.SnsTheme;
import io.wondrous.sns.util.fragments.TabsFragment;

public class SnsTabsFragment extends TabsFragment
{
    private Context mSnsContext;

    @Nullable
    private LayoutInflater mSnsLayoutInflater;

    /**
     * Creates a LayoutInflater instance that will maintain a reference to an inflater for this
     * Fragment's unique Context
     *
     * @param inflater The LayoutInflater to hold onto (clone) and optionally return again with inflater()
     * @return The cloned LayoutInflater, derived from the given inflater
     */
    public LayoutInflater inflater(LayoutInflater inflater) {
        if (mSnsLayoutInflater == null) {
            // Cloned once per view lifetime; later calls return this clone whatever inflater they
            // pass.
            mSnsLayoutInflater = inflater.cloneInContext(getContext());
        }

        return mSnsLayoutInflater;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        // We don't hold a reference to this since it will change when the Fragment goes through
        // it's different states (e.g. attached to the root activity vs swapped in a new
        // FragmentHost activity)
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(getContext());
    }

    @Override
    public Context getContext() {
        if (mSnsContext == null) {
            // Unlike the dialog fragments, no dialog theme is passed, and a null base context is
            // not guarded.
            mSnsContext = SnsTheme.create(super.getContext());
        }

        return mSnsContext;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the next view lifetime clones against the current context.
        mSnsLayoutInflater = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later attach builds a themed context from the new host.
        mSnsContext = null;
    }

}
