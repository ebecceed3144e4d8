/*
 * Base presenter that keeps the attached view in a field for subclasses to read through getView.
 */
package io.wondrous.sns.mvp;

public class SnsPresenterStub<T extends SnsView> implements SnsPresenter<T> {

    private T mView;

    @Override
    public void onViewAttached(T view) {
        mView = view;
    }

    @Override
    public void onViewDetached() {

    }

    public T getView() {
        return mView;
    }
}
