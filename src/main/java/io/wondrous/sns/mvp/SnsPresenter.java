/*
 * Pairs a presenter with one view type T through attach and detach callbacks.
 */
package io.wondrous.sns.mvp;

public interface SnsPresenter<T extends SnsView> {
    void onViewAttached(T view);
    void onViewDetached();
}
