/*
 * Following list screen with multi-select unfollow. A long click toggles an item's selection and
 * opens a contextual action mode whose title shows the number selected. While the mode is open,
 * plain clicks also toggle instead of opening a profile. The unfollow menu item shows a yes/no
 * dialog. Its answer comes back through onActivityResult under the unfollow request code, where
 * the selected items are sent to the view model and the mode is closed. A profile result that
 * reports a follow toggle also unfollows the matching user, and each batch of follow results
 * notifies a parent listener.
 */
package io.wondrous.sns.followers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.google.android.material.snackbar.Snackbar;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.SimpleDialogFragment;

import io.wondrous.sns.core.R;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.ui.UserItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FollowingFragment extends AbsFollowersFragment implements ActionMode.Callback {

    /**
     * Implemented by a host looked up at attach time, and called after each batch of follow
     * results so the host can refresh its counts.
     */
    public interface OnCountsChangedListener {
        void onCountsChanged();
    }

    private ActionMode mActionMode;
    private OnCountsChangedListener mOnCountsChangedListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cleared in onDetach, and onFollowResults checks for null, so a detached fragment never
        // calls the host.
        mOnCountsChangedListener = FragmentUtils.findCallback(this, OnCountsChangedListener.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnCountsChangedListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Completion only logs, and only while debugging; an error shows a retry snackbar.
        getViewModel().getUnfollowCompleted().observe(this, v -> onRemovalComplete());
        getViewModel().getUnfollowError().observe(this, v -> onRemoveError());
    }

    @Override
    public void onUserClicked(View view, UserItem item) {
        // An open action mode means selection is in progress, so a click toggles the row at the
        // view's adapter position instead of doing the normal click handling.
        if (mActionMode != null) {
            toggleItemSelection(item, mRecyclerView.getChildAdapterPosition(view));
        } else {
            super.onUserClicked(view, item);
        }
    }

    @Override
    public boolean onUserLongClicked(View view, UserItem item) {
        // The long click is always consumed; the first selection starts the action mode through
        // updateActionMode.
        toggleItemSelection(item, mRecyclerView.getChildAdapterPosition(view));
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.sns_followers_context, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the action mode that the menu did not change.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.sns_menu_unfollow) {
            // The count is read at click time. For example, 3 selected gives the plural title and
            // plural message with 3, while exactly 1 uses the single-user message with that user's
            // first name.
            int selectedCount = mAdapter.getSelectedCount();
            SimpleDialogFragment.Builder builder = new SimpleDialogFragment.Builder();

            builder.setTitle(getResources().getQuantityString(R.plurals.sns_unfollow_dialog_title, selectedCount, selectedCount))
                    .setPositiveButton(R.string.sns_btn_yes)
                    .setNegativeButton(R.string.sns_btn_no);

            if (selectedCount == 1) {
                UserItem selectedUser = mAdapter.getFirstSelectedItem();
                builder.setMessage(getResources().getString(R.string.sns_unfollow_dialog_message_one, selectedUser.details.getFirstName()));
            } else {
                builder.setMessage(getResources().getQuantityString(R.plurals.sns_unfollow_dialog_message_multiple, selectedCount, selectedCount));
            }

            SimpleDialogFragment dialogFragment = builder.create();
            // The request code is what onActivityResult matches to act on the dialog's answer.
            dialogFragment.setTargetFragment(null, R.id.sns_request_unfollow_user);
            dialogFragment.show(getChildFragmentManager(), "unfollow");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // When this fragment's menu is hidden, an open selection mode is finished, which clears
        // selections through onDestroyActionMode.
        if (!visible && mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The reference is cleared first so the next selection starts a new mode. Only rows that
        // were selected are redrawn.
        mActionMode = null;
        for (UserItem item : mAdapter.getItems()) {
            if (item.isSelected) {
                item.isSelected = false;
                mAdapter.notifyItemChanged(mAdapter.indexOf(item));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The selected items are collected before the mode is finished, because finishing clears
        // their selected flags. The mode closes whether the answer was yes or no.
        if (requestCode == R.id.sns_request_unfollow_user) {
            if (resultCode == Activity.RESULT_OK) {
                List<UserItem> itemsToRemove = new ArrayList<>();
                for (int i = 0; i < mAdapter.getItems().size(); i++) {
                    UserItem item = mAdapter.getItem(i);
                    if (item.isSelected) {
                        itemsToRemove.add(item);
                    }
                }
                getViewModel().unfollowUsers(itemsToRemove);
            }
            if (mActionMode != null) {
                mActionMode.finish();
            }
        } else if (requestCode == R.id.sns_request_view_profile) {
            // Only an OK result carrying the toggle-follow action counts. The first row whose user
            // id matches the result's id is unfollowed, and the search stops there.
            if (resultCode == Activity.RESULT_OK && data != null && "com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
                // unfollowed in the UserProfile from my following list
                UserProfileResult result = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");

                for (int i = 0; i < mAdapter.getItems().size(); i++) {
                    UserItem item = mAdapter.getItem(i);
                    if (result.parseUserId.equals(item.details.getUser().getObjectId())) {
                        getViewModel().unfollowUsers(Arrays.asList(item));
                        break;
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Narrows to FollowingViewModel, the class named by getViewModelClass; the two must agree or
     * this cast fails.
     */
    @Override
    FollowingViewModel getViewModel() {
        return (FollowingViewModel) super.getViewModel();
    }

    /**
     * The index is the clicked view's adapter position, so only that row is redrawn before the
     * mode is updated.
     */
    private void toggleItemSelection(UserItem item, int index) {
        item.isSelected = !item.isSelected;
        mAdapter.notifyItemChanged(index);
        updateActionMode();
    }

    /**
     * Moving from zero to one selection starts the mode, and later changes only update its title.
     * Dropping back to zero finishes the mode, which triggers onDestroyActionMode.
     */
    private void updateActionMode() {
        int selectedCount = mAdapter.getSelectedCount();
        if (selectedCount > 0) {
            if (mActionMode == null) {
                // The cast requires the host activity to be an AppCompatActivity; this fragment is
                // the mode's callback.
                mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
            }
            mActionMode.setTitle(String.valueOf(selectedCount));
        } else {
            if (mActionMode != null) {
                mActionMode.finish();
            }
        }
    }

    void onRemovalComplete() {
        if (mAppSpecifics.isDebugging()) {
            Log.i(TAG, "Users were removed from the list");
        }
    }

    /**
     * The snackbar stays until dismissed. Its retry calls fetchData(true) on the view model rather
     * than repeating the unfollow.
     */
    void onRemoveError() {
        Snackbar.make(getView(), R.string.sns_generic_error, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.sns_try_again, view -> mViewModel.fetchData(true))
                .show();
    }

    @Override
    protected void onFollowResults(List<UserItem> items) {
        super.onFollowResults(items);

        // The host is told only after the base class has handled the items, and only while this
        // fragment is attached.
        if (mOnCountsChangedListener != null) {
            mOnCountsChangedListener.onCountsChanged();
        }
    }

    @Override
    protected Class<? extends AbsFollowersViewModel> getViewModelClass() {
        return FollowingViewModel.class;
    }

    @Override
    protected int getEmptyMessage() {
        return R.string.sns_following_empty;
    }

    @Override
    protected int getEmptyButtonText() {
        return R.string.sns_following_empty_button;
    }
}
