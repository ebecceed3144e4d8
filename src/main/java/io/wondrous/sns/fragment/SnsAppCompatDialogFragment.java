package io.wondrous.sns.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.di.SnsFragmentComponent;
import io.wondrous.sns.di.SnsLiveComponent;
import io.wondrous.sns.util.SnsTheme;

@Deprecated
public class SnsAppCompatDialogFragment extends AppCompatDialogFragment {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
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
            // Cloned once per view lifetime and reset in onDestroyView, so later calls ignore the
            // argument and return the first clone.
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
            // Built lazily and cached until onDestroy; if the fragment is not attached,
            // super.getContext() is null and is passed straight to SnsTheme.create.
            mSnsContext = SnsTheme.create(super.getContext(), getTheme());
        }

        return mSnsContext;
    }

    @NonNull
    public final SnsLiveComponent snsComponent() {
        // requireContext goes through the themed getContext override and throws if the fragment is
        // not attached.
        return Injector.get(requireContext());
    }

    @NonNull
    public final SnsFragmentComponent fragmentComponent() {
        // A new fragment component is built on every call; callers that need one instance should
        // keep the result.
        return snsComponent().fragmentComponentBuilder().fragment(this).build();
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are disposed before the base view teardown so no callback touches views
        // that are being destroyed.
        clearDisposables();
        super.onDestroyView();
        // Dropped so the next view lifetime clones a fresh inflater against the current context.
        mSnsLayoutInflater = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so a later attach builds a themed context from the new
        // host.
        mSnsContext = null;
    }

    public void addDisposable(Disposable... disposable) {
        mCompositeDisposable.addAll(disposable);
    }

    protected void clearDisposables()
    {
        mCompositeDisposable.clear();
    }

}
