/*
 * Reacts to page changes in BearsActivity's pager by resetting the selected BearPageFragment. The
 * search page also gets its search field focused. The nearby and global pages may load the
 * highest-priority unshown announcement from AnnouncementRepository and pass it, or any error, to
 * ActivityEventConsumer instances on the main thread. That lookup depends on preference flags and
 * the activity tracker's state, and its subscription is kept in the activity's disposables.
 */
package com.dratatia.miratia.ui.bears;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import android.content.SharedPreferences;

import app.core.ActivityEventConsumer;
import app.core.Announcement;
import app.core.AnnouncementRepository;
import app.core.ConsentDialog;
import app.core.PreferencesStore;
import app.core.ProfileCounterKey;
import app.core.Releasable;

import androidx.fragment.app.Fragment;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;
import io.reactivex.Scheduler;

public final class BearsPageSelectListener extends OnPageChangeCallback {

	public final BearsActivity activity;

	public BearsPageSelectListener(BearsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageSelected(int position) {
        BearsCollectionAdapter bearsCollectionAdapter = activity.bearsCollectionAdapter;
		if (bearsCollectionAdapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("bearsCollectionAdapter");
			throw null;
		}
		// The page type and the fragment are both looked up by the same position in the collection
		// adapter.
		BearPageFragment.PageType pageType = bearsCollectionAdapter.pageTypes.get(position);
		bearsCollectionAdapter = activity.bearsCollectionAdapter;
		if (bearsCollectionAdapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("bearsCollectionAdapter");
			throw null;
		}
		Fragment fragment = bearsCollectionAdapter.getFragmentsByPosition().get(position);
		// A position with no fragment created yet, or with a fragment of another type, gets no
		// reset and no further action.
		if (fragment != null) {
			if (fragment instanceof BearPageFragment) {
				BearPageFragment bearPageFragment = (BearPageFragment) fragment;
				bearPageFragment.resetState();

				switch (pageType) {
				case SEARCH:
					bearPageFragment.focusSearch();
					break;
				case NEARBY: case GLOBAL:
					BearsActivity activity = this.activity;

					// The defaults are enabled and zero logins, so isFirstLogin holds only when
					// NumLogins is exactly 1.
					boolean areAnnouncementsEnabled = activity.settingsManager.prefs.getBoolean("areAnnouncementsEnabled", true);
					boolean isFirstLogin = activity.settingsManager.prefs.getInt("NumLogins", 0) == 1;

					boolean announcementShown = activity.settingsManager.prefs.getBoolean(ProfileCounterKey.ANNOUNCEMENT_SHOWN.getKey(), false);

					// Only when announcements are enabled, this is not the first login
					// and no announcement has been shown yet.
					if(areAnnouncementsEnabled && !isFirstLogin && !announcementShown) {
						Releasable activityTracker = activity.activityTracker;
						// The announcement lookup runs only when the tracker has nothing pending
						// and at least one of the conditions below is true.
						if (activityTracker.pending == null) {
							PreferencesStore prefs = activityTracker.preferencesStore;
							if (!prefs.isLoggedIn() || prefs.prefs.getBoolean("shouldForceUpdate", false)
									|| prefs.prefs.getBoolean("isUserInAdRegulatedArea", false) || ConsentDialog.dialogShown
									|| ((Collection) activityTracker.getItems()).isEmpty()) {

								AnnouncementRepository announcementRepository = activity.announcementRepository;
								// The announcements of this session, posted by the login response.
								List<Announcement> posted = announcementRepository.announcements.getValue();
								// A null value becomes an empty list, which ends as an empty
								// Maybe, so nothing reaches the result consumer.
								Observable<Announcement> postedAnnouncements = Observable.fromIterable(posted != null ? posted : Collections.<Announcement>emptyList());

								// The repository drops those already shown, unless their show
								// interval (ms) has passed since they were last shown.
								SharedPreferences shown = announcementRepository.store.preferences;
								Observable<Announcement> unshown = postedAnnouncements.filter(announcement -> {
									String id = String.valueOf(announcement.getAnnouncementID());
									// For example, announcement 7 shown with interval 3600000
									// comes back once an hour has passed since the stored
									// 7-timestamp. A missing timestamp reads as 0, so the elapsed
									// time counts from the epoch.
									if (!shown.getBoolean(id, false)) {
										return true;
									}
									Long interval = announcement.getShowInterval();
									return interval != null && interval != 0L
											&& System.currentTimeMillis() - shown.getLong(id + "-timestamp", 0L) >= interval;
								});
								int capacityHint = 16;
								// verifyPositive throws for a hint of 0 or less; 16 only sizes the
								// list at the start.
								ObjectHelper.verifyPositive(capacityHint, "capacityHint");
								Single<List<Announcement>> unshownList = unshown.toList(capacityHint);

								// The one with the highest priority is shown; none leaves nothing to show.
								Maybe<Announcement> topPriority = unshownList.flatMapMaybe(list -> {
									Announcement first = null;
									for (Announcement announcement : list) {
										// The strict comparison keeps the earliest of equal
										// priorities; for example, priorities 2, 5, 5 pick the
										// first 5.
										if (first == null || announcement.getPriority() > first.getPriority()) {
											first = announcement;
										}
									}
									return first == null ? Maybe.<Announcement>empty() : Maybe.just(first);
								});
								Scheduler ioScheduler = Schedulers.io();
								Intrinsics.checkNotNull(ioScheduler, "scheduler is null");
								Scheduler mainScheduler = AndroidSchedulers.mainThread();

								ActivityEventConsumer onResult = new ActivityEventConsumer(activity, 5);
								ActivityEventConsumer onError = new ActivityEventConsumer(activity, 6);
								// subscribeOn moves the filtering and preference reads onto the io
								// scheduler, while observeOn delivers the result or error on the
								// main thread.
								Disposable subscription = topPriority.subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(onResult, onError);

								activity.disposables.add(subscription);
							}
						}
					}
				// NEARBY and GLOBAL fall through to here, where nothing more is done.
				default:
					break;
				}
			}
		}
    }
}
