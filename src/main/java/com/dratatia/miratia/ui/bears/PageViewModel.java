package com.dratatia.miratia.ui.bears;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.LinkedHashMap;
import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.core.BearsDataSource;
import app.core.CacheEntry;
import com.miratia.api.MiratiaApiService;
import com.miratia.api.data.User;
import com.miratia.api.data.Users;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import app.core.ResultCache;
import io.reactivex.Observable;

/**
 * Holds one set of per-page state, keyed by page type, and one disposable set that is cleared in
 * onCleared.
 */
public final class PageViewModel extends ViewModel {
    public final BearsDataSource dataHolder;
    public final LinkedHashMap<BearPageFragment.PageType, MutableLiveData<List<User>>> pageResults;
    public final LinkedHashMap<BearPageFragment.PageType, MutableLiveData<Throwable>> pageErrors;
    public final LinkedHashMap<BearPageFragment.PageType, MutableLiveData<Boolean>> loadingStates;
    public final CompositeDisposable disposables;

    public PageViewModel(BearsDataSource dataHolder) {
        this.dataHolder = dataHolder;
        this.pageResults = new LinkedHashMap<>();
        this.pageErrors = new LinkedHashMap<>();
        this.loadingStates = new LinkedHashMap<>();
        this.disposables = new CompositeDisposable();
    }

    public final void clearPage(BearPageFragment.PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        ResultCache resultCache = this.dataHolder.cache;
        resultCache.getClass();
        // Dropping the entry makes the next loadPage for this page fetch from the service again.
        resultCache.entries.remove(pageType);
    }

    public final void loadPage(BearPageFragment.PageType pageType, double latitude, double longitude, boolean withLocation, boolean skipCache) {
        loadPage(this, pageType, latitude, longitude, withLocation, skipCache, 0, 32);
    }

    public final void loadPage(BearPageFragment.PageType pageType, double latitude, double longitude, boolean withLocation, boolean skipCache, int searchId) {
        loadPage(this, pageType, latitude, longitude, withLocation, skipCache, searchId, 0);
    }

    // Bit 0x10 of the mask i2 replaces z2 with false, bit 0x20 replaces i with 0.
    public static void loadPage(PageViewModel viewModel, final BearPageFragment.PageType pageType, double d, double d2, boolean z, boolean z2, int i, int i2) {
        boolean z3;
        int i3;
        // The mask lets callers omit trailing arguments: with i2 = 0x30, z2 becomes false and i
        // becomes 0.
        boolean z4 = (i2 & 16) != 0 ? false : z2;
        if ((i2 & 32) != 0) {
            i3 = 0;
            z3 = z4;
        } else {
            z3 = z4;
            i3 = i;
        }
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        // Each page type gets its own result, error and loading consumers, created on first use
        // and reused afterwards.
        final LinkedHashMap<BearPageFragment.PageType, MutableLiveData<List<User>>> linkedHashMap = viewModel.pageResults;
        MutableLiveData<List<User>> obj = linkedHashMap.get(pageType);
        if (obj == null) {
            obj = new MutableLiveData<>();
            linkedHashMap.put(pageType, obj);
        }
        final MutableLiveData<List<User>> consumer = obj;
        final LinkedHashMap<BearPageFragment.PageType, MutableLiveData<Throwable>> linkedHashMap2 = viewModel.pageErrors;
        MutableLiveData<Throwable> obj2 = linkedHashMap2.get(pageType);
        if (obj2 == null) {
            obj2 = new MutableLiveData<>();
            linkedHashMap2.put(pageType, obj2);
        }
        final MutableLiveData<Throwable> consumer2 = obj2;
        final LinkedHashMap<BearPageFragment.PageType, MutableLiveData<Boolean>> linkedHashMap3 = viewModel.loadingStates;
        MutableLiveData<Boolean> obj3 = linkedHashMap3.get(pageType);
        if (obj3 == null) {
            obj3 = new MutableLiveData<>();
            linkedHashMap3.put(pageType, obj3);
        }
        final MutableLiveData<Boolean> consumer3 = obj3;
        // The old error is cleared and loading is set before the request starts, so observers
        // never see a stale error while loading.
        consumer2.setValue(null);
        consumer3.setValue(Boolean.TRUE);
        BearsDataSource dataHolder = viewModel.dataHolder;
        dataHolder.getClass();
        MiratiaApiService apiService = dataHolder.repository.api;
        // A nonzero i3 with z set takes priority over the page type; any type that is not global,
        // nearby or bookmarks falls back to the plain nearby fetch.
        Observable<Users> fetchNearby = (z && i3 != 0) ? apiService.getSearchUsers(i3, d, d2) : pageType == BearPageFragment.PageType.GLOBAL ? apiService.getOnlineUsers() : pageType == BearPageFragment.PageType.NEARBY ? apiService.getNearbyUsers(d, d2) : pageType == BearPageFragment.PageType.BOOKMARKS ? apiService.getFavoriteUsers() : apiService.getNearbyUsers(d, d2);
        Observable<List<User>> singleWrapper = fetchNearby.map(Users::getUsers);
        final ResultCache resultCache = dataHolder.cache;
        CacheEntry cacheEntry = resultCache.entries.get(pageType);
        // A cached entry within its duration is reused unless z3 is set.
        Observable<List<User>> wrapped;
        // For example, an entry stored 40 seconds ago with a 60 second duration is still used; at
        // 61 seconds it is refetched.
        if (!z3 && cacheEntry != null && System.currentTimeMillis() - cacheEntry.timestamp <= cacheEntry.duration) {
            List<User> value = cacheEntry.value;
            Intrinsics.checkNotNull(value, "item is null");
            wrapped = Observable.just(value);
        } else {
            // The fetched result is passed through the cache function before it reaches
            // subscribers.
            wrapped = singleWrapper.map(list -> resultCache.put(pageType, list));
        }
        // Work runs on the io scheduler and results are delivered on the main thread, so the
        // consumers are only fed from the UI thread.
        Observable<List<User>> observable = wrapped.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Both success and error paths receive the loading consumer so loading can be ended either
        // way.
        Disposable lambdaObserver = observable.subscribe(list -> {
            consumer.setValue(list);
            consumer3.setValue(Boolean.FALSE);
        }, error -> {
            consumer2.setValue(error);
            consumer3.setValue(Boolean.FALSE);
        });
        // Tracked so that onCleared disposes any request still in flight.
        viewModel.disposables.add(lambdaObserver);
    }

    @Override
    public final void onCleared() {
        this.disposables.dispose();
    }
}
