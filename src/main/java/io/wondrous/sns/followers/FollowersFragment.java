/*
 * Followers list screen that adds a follower blast header on top of the shared follower list
 * fragment. onCreate subscribes to the view model's blast result and blast error streams for the
 * fragment's lifetime. onViewCreated subscribes to the enabled flag with the view's lifecycle, and
 * a true value attaches a header decoration to the list. Clicking that header asks the view model
 * to check whether a blast can be sent, and the answer returns through the two streams as a
 * dialog.
 */
package io.wondrous.sns.followers;

import android.os.Bundle;
import android.view.View;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsFollowerBlast;
import io.wondrous.sns.follower_blast.FollowerBlastHelper;
import io.wondrous.sns.ui.FavoriteBlastHeaderItemDecoration;

public class FollowersFragment extends AbsFollowersFragment implements FavoriteBlastHeaderItemDecoration.FavoriteBlastListener {

    private FavoriteBlastHeaderItemDecoration mDecoration;

    /**
     * These observers use the fragment itself as owner, so they are added once per fragment
     * instance and are not duplicated when the view is rebuilt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getViewModel().getFollowerBlastResponse().observe(this, this::onBlastResult);
        getViewModel().getFollowerBlastError().observe(this, this::onBlastError);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This observer uses the view lifecycle, so a recreated view gets a single observer
        // and a single decoration on a true value.
        getViewModel().isFavoriteBlastEnabled().observe(getViewLifecycleOwner(), this::onFavoriteBlastEnabled);
    }

    @Override
    public CharSequence getSectionHeader(int position) {
        // Every position gets the same header title, because only position 0 is reported as a
        // header.
        return getString(R.string.sns_favorites_blast_header);
    }

    @Override
    public void onFavoriteBlastClicked() {
        getViewModel().fetchFollowerBlastResponse();
    }

    /**
     * Only a true value acts: it builds a decoration that uses this fragment as its click listener
     * and draws on the current list.
     */
    private void onFavoriteBlastEnabled(boolean value) {
        if (value) {
            mDecoration = new FavoriteBlastHeaderItemDecoration(this, mRecyclerView);
            mRecyclerView.addItemDecoration(mDecoration);
        }
    }

    private void onBlastError(Throwable t) {
        FollowerBlastHelper.showFollowerBlastErrorDialog(t, getChildFragmentManager());
    }

    /**
     * The event wrapper is handed on unchanged; the helper also receives resources for its text.
     */
    private void onBlastResult(LiveDataEvent<SnsFollowerBlast> blastEvent) {
        FollowerBlastHelper.showFollowerBlastDialog(blastEvent, getChildFragmentManager(), getResources());
    }

    /**
     * Narrows the base view model to FollowersViewModel, the class returned by getViewModelClass;
     * the two must change together or this cast fails.
     */
    @Override
    FollowersViewModel getViewModel() {
        return (FollowersViewModel) super.getViewModel();
    }

    @Override
    protected Class<? extends AbsFollowersViewModel> getViewModelClass() {
        return FollowersViewModel.class;
    }

    @Override
    protected int getEmptyButtonText() {
        return R.string.sns_followers_empty_button;
    }

    @Override
    protected int getEmptyMessage() {
        return R.string.sns_followers_empty;
    }

    @Override
    public boolean isHeader(int position) {
        // Only the first row is a header, which matches the single blast header the decoration
        // draws.
        return position == 0;
    }
}
