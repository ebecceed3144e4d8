/*
 * Base bottom sheet that gives its fragment a themed context, built lazily from the host context
 * and the dialog theme, plus inflaters cloned into that context, access to the injection
 * components, and a set of subscriptions cleared when the view is torn down. The themed context is
 * cached until onDestroy and the inflater() clone until onDestroyView, so both are rebuilt after
 * the fragment is reattached or its view is recreated. Subscriptions added with addDisposable stay
 * alive only until onDestroyView.
 */
package io.wondrous.sns.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meetme.util.android.FragmentUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.di.SnsFragmentComponent;
import io.wondrous.sns.di.SnsLiveComponent;
import io.wondrous.sns.util.SnsTheme;

public class SnsBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Context mSnsContext;

    @Nullable
    private LayoutInflater mSnsLayoutInflater;

    public LayoutInflater inflater(LayoutInflater inflater) {
        if (mSnsLayoutInflater == null) {
            mSnsLayoutInflater = inflater.cloneInContext(getContext());
        }

        return mSnsLayoutInflater;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(getContext());
    }

    @Override
    public Context getContext() {
        if (mSnsContext == null) {
            final Context superContext = super.getContext();

            // Before the fragment is attached the host context is null; returning null here leaves
            // the cache empty, so a call made after attach still builds and caches the themed
            // context.
            if (superContext == null) {
                return null;
            }

            mSnsContext = SnsTheme.create(superContext, getTheme());
        }

        return mSnsContext;
    }

    public SnsLiveComponent snsComponent() {
        return Injector.get(requireContext());
    }

    public SnsFragmentComponent fragmentComponent() {
        return snsComponent().fragmentComponentBuilder().fragment(this).build();
    }

    @Override
    public void onDestroyView() {
        mCompositeDisposable.clear();
        super.onDestroyView();
        mSnsLayoutInflater = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSnsContext = null;
    }

    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * Delivers the result code and data to the target fragment first, and only then dismisses this
     * sheet.
     */
    protected void dismissWithResult(int resultCode, Intent data) {
        FragmentUtils.notifyTarget(this, resultCode, data);
        dismiss();
    }
}
