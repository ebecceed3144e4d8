/*
 * Edits the blog notification setting for new likes. On a fresh start, loadPrefs fetches the
 * stored BlogPref and sets the checkbox. When the activity is recreated, the checkbox is restored
 * from the saved bundle instead and nothing is fetched. onSaveClick sends the checkbox together
 * with the other flag held in mBlogPrefs, and closes the screen on an OK status.
 */
package com.dratatia.miratia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.miratia.api.data.BlogPref;
import com.dratatia.miratia.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BlogPrefsActivity extends BaseActivity {
	/**
	 * Set only by a successful load; it stays null after a restore from a bundle or after a failed
	 * load.
	 */
	private BlogPref mBlogPrefs;
	private CheckBox mNewLikes;
	private Button mSave;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_prefs);

		mNewLikes = (CheckBox)findViewById(R.id.blog_newlikes);
		mSave = (Button)findViewById(R.id.blog_save);

		// A saved bundle means the user's unsaved checkbox state wins over the server copy, so the
		// fetch is skipped.
		if (savedInstanceState != null) {
			restoreInstanceState(savedInstanceState);
		} else {
			loadPrefs();
		}

        showTooltip(5, "Update your preferences to let us know when you want to be notified " +
                "about new activity on your posts.", "PostPrefs_Tip1");
	}

	protected void restoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    
		mNewLikes.setChecked(savedInstanceState.getBoolean("NEWLIKES"));
	}

	@Override 
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only the checkbox survives recreation; mBlogPrefs is not saved, so it is null in the
		// recreated activity.
		outState.putBoolean("NEWLIKES", mNewLikes.isChecked());
	}

	protected void loadPrefs() {
		// Save stays disabled until the fetch finishes, and both the success and error paths
		// enable it again.
		mSave.setEnabled(false);

        if (mBlogPrefs == null) {
            showLoadingView();
        }

        disposables.add(mApiRepository.getBlogPref()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((blogPrefs) -> {
                    mBlogPrefs = blogPrefs;
                    mSave.setEnabled(true);
                    hideLoadingView();
                    mNewLikes.setChecked(mBlogPrefs.getNotifyLike());
                }, error -> {
                    onLoadError(error);

                    showTitleLogo();
                    hideLoadingView();
                    mSave.setEnabled(true);
                }));
	}

	public void onSaveClick(View view) {
		showTitleMessage("Saving Preferences...");
		mSave.setEnabled(false);

		if (mBlogPrefs == null) {
			showLoadingView();
		}

		// The first flag is carried over from the loaded prefs; when mBlogPrefs is null it is sent
		// as false.
		boolean notifyTextMessages = (mBlogPrefs != null) ? mBlogPrefs.getNotifyFollow() : false;

        disposables.add(mApiRepository.updateBlogPrefs(notifyTextMessages, mNewLikes.isChecked())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((status) -> {
                    // The comparison ignores case, so "ok" also counts as success and closes the
                    // screen.
                    if (status.getStatus().equalsIgnoreCase("OK")) {
                        showTitleLogo();
                        showResultMessage(status, "Your Blog preferences have been saved.");
                        finish();
                    } else {
                        // On a non-OK status the save button is re-enabled so the user can retry.
                        showResultMessage(status, null);
                        hideLoadingView();
                        mSave.setEnabled(true);
                    }
                }, error -> {
                    onLoadError(error);

                    showTitleLogo();
                    hideLoadingView();
                    mSave.setEnabled(true);
                }));
	}
}
