package com.dratatia.miratia.ui.bears;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.Collection;

import app.core.ActivityEventConsumer;
import app.core.AnnouncementRepository;
import app.core.ConsentDialog;
import app.core.ForwardRunnable;
import app.core.MiratiaService;
import app.core.Mapper;
import app.core.PreferencesStore;
import app.core.ProfileCounterKey;
import app.core.Releasable;
import app.core.RepositoryFunction;
import app.core.ServiceCallable;
import app.core.ValueHolder2;

import app.core.a85;
import androidx.fragment.app.Fragment;
import app.core.i05;
import io.reactivex.disposables.Disposable;
import app.core.m83;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;
import app.core.p83;
import app.core.r83;
import io.reactivex.internal.disposables.DisposableHelper;
import app.core.t83;
import app.core.vq3;
import app.core.vr3;
import io.reactivex.Scheduler;
import app.core.zq3;
import io.reactivex.exceptions.Exceptions;

/**
 * Reacts to page selection by resetting the page and possibly loading an announcement.
 */
public final class BearsPageSelectListener extends OnPageChangeCallback {

	public final BearsActivity activity;

	public BearsPageSelectListener(BearsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void c(int i) {
        BearsCollectionAdapter bearsCollectionAdapter = activity.bearsCollectionAdapter;
		if (bearsCollectionAdapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("bearsCollectionAdapter");
			throw null;
		}
		// The page type and fragment are looked up by the same index, so both lists in the adapter
		// must stay aligned.
		BearPageFragment.PageType pageType = (BearPageFragment.PageType) bearsCollectionAdapter.pageTypes.get(i);
		bearsCollectionAdapter = activity.bearsCollectionAdapter;
		if (bearsCollectionAdapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("bearsCollectionAdapter");
			throw null;
		}
		Fragment fragment = bearsCollectionAdapter.getFragment(i);
		// The fragment may not exist yet; then selection does nothing.
		if (fragment != null) {
			if (fragment instanceof BearPageFragment) {
				BearPageFragment bearPageFragment = (BearPageFragment) fragment;
				// State is reset on every selection, before any type-specific action.
				bearPageFragment.resetState();

				switch (pageType) {
				case SEARCH:
					bearPageFragment.focusSearch();
					break;
				case NEARBY: case GLOBAL:
					BearsActivity activity = this.activity;

					boolean areAnnouncementsEnabled = activity.settingsManager.prefs.getBoolean("areAnnouncementsEnabled", true);
					// NumLogins exactly 1 counts as first login; 0 and anything above do not.
					boolean isFirstLogin = activity.settingsManager.prefs.getInt("NumLogins", 0) == 1;

					boolean announcementShown = activity.settingsManager.prefs.getBoolean(ProfileCounterKey.ANNOUNCEMENT_SHOWN.getKey(), false);

					// Only when announcements are enabled, this is not the first login
					// and no announcement has been shown yet.
					if(areAnnouncementsEnabled && !isFirstLogin && !announcementShown) {
						Releasable activityTracker = activity.activityTracker;
						// Nothing is started while the tracker already has a pending item.
						if (activityTracker.pending == null) {
							PreferencesStore prefs = activityTracker.preferencesStore;
							// An announcement is fetched only if any of these holds: not
							// registered, forced update, restricted, consent dialog showing, or no
							// tracked items.
							if (!prefs.isRegistered() || prefs.preferences.getBoolean("shouldForceUpdate", false)
									|| prefs.isRestricted() || ConsentDialog.isShowing
									|| ((Collection) activityTracker.getItems()).isEmpty()) {

								AnnouncementRepository announcementRepository = activity.announcementRepository;
								MiratiaService bearMiratiaService = announcementRepository.service;
								bearMiratiaService.getClass();
								// Service call variant 2 provides the announcement source.
								ServiceCallable sourceSingle = new ServiceCallable(bearMiratiaService, 2);

								vq3 dispose = new vq3(sourceSingle);

								ValueHolder2 getBearAdapter = new ValueHolder2(1);
								Mapper getAdapter = new Mapper(2, getBearAdapter);
								// Mapper 2 and then Mapper 3 transform the source, the second one
								// using the repository.
								p83 processTask = new p83(dispose, getAdapter, 0);

								RepositoryFunction getMiratiaMemberService = new RepositoryFunction(3, announcementRepository);
								Mapper repo = new Mapper(3, getMiratiaMemberService);

								zq3 op2 = new zq3(processTask, repo, 0);
								int capacityHint = 16;
								// The capacity hint must be positive; 16 passes this check.
								ObjectHelper.verifyPositive(capacityHint, "capacityHint");
								vr3 opHint = new vr3(op2);

								ValueHolder2 task = new ValueHolder2(2);
								Mapper grHolder = new Mapper(4, task);
								a85 grObserver = new a85(opHint, grHolder);
								Scheduler grPub = Schedulers.io();
								// The work scheduler is checked for null before subscribing.
								Intrinsics.checkNotNull(grPub, "scheduler is null");
								Scheduler androidSchedulers = AndroidSchedulers.mainThread();

								ActivityEventConsumer grDisposer = new ActivityEventConsumer(activity, 5);
								ActivityEventConsumer no = new ActivityEventConsumer(activity, 6);
								// Event consumers 5 and 6 on the activity receive the result and
								// the error.
								m83 observable = new m83(grDisposer, no);

								// Failures while subscribing are reported through Exceptions.throwIfFatal and
								// rethrown as a NullPointerException carrying the cause; a
								// NullPointerException itself passes through unchanged.
								try {
									r83 observer = new r83(observable, androidSchedulers);

									try {
										t83 repo1 = new t83(observer);
										observer.b(repo1);
										i05 repo2 = repo1.s;
										ForwardRunnable forwardRunnable = new ForwardRunnable(repo1, 5, grObserver);
										Disposable task1 = grPub.c(forwardRunnable);
										// The scheduled task replaces the previous disposable slot
										// so disposing the chain also cancels it.
										DisposableHelper.replace(repo2, task1);
									} catch (NullPointerException e) {
										throw e;
									} catch (Throwable e) {
										Exceptions.throwIfFatal(e);
										NullPointerException npe = new NullPointerException("subscribeActual failed");

										npe.initCause(e);
										throw npe;
									}
								} catch (NullPointerException e) {
									throw e;
								} catch (Throwable e) {
									Exceptions.throwIfFatal(e);
									NullPointerException npe = new NullPointerException("subscribeActual failed");
									npe.initCause(e);
									throw npe;
								}

								// Adding the observer to disposables ties the request's lifetime
								// to the activity.
								activity.disposables.add(observable);
							}
						}
					}
				// NEARBY and GLOBAL fall through to here, which only breaks.
				default:
					break;
				}
			}
		}
    }
}
