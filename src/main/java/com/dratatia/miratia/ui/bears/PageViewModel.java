/*
 * Backs a pager of user lists, one per BearPageFragment.PageType, with three LiveData per page:
 * the user list, the last error and a loading flag. loadPage creates these on first use, then
 * either replays a fresh ResultCache entry or fetches from MiratiaApiService and stores the result
 * in that cache. The work runs on the RxJava io scheduler and the LiveData are set on the main
 * thread. clearPage drops a page's cache entry so the next load fetches again, and onCleared
 * disposes the subscriptions still held.
 */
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

public final class PageViewModel extends ViewModel {
    public final BearsDataSource dataHolder;
    /**
     * Keyed by page type; an entry exists only after loadPage has run once for that type, and the
     * same LiveData is reused by every later load of it.
     */
    public final LinkedHashMap<BearPageFragment.PageType, MutableLiveData<List<User>>> pageResults;
    public final LinkedHashMap<BearPageFragment.PageType, MutableLiveData<Throwable>> pageErrors;
    public final LinkedHashMap<BearPageFragment.PageType, MutableLiveData<Boolean>> loadingStates;
    /**
     * Collects every loadPage subscription so onCleared can cancel them together.
     */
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
        // getClass() only forces a NullPointerException when the cache is null; removing the entry
        // makes the next loadPage for this type miss the cache.
        resultCache.getClass();
        resultCache.entries.remove(pageType);
    }

    public final void loadPage(BearPageFragment.PageType pageType, double latitude, double longitude, boolean withLocation, boolean skipCache) {
        // Mask 0x20 forces searchId to 0, so this overload never takes the search branch.
        loadPage(this, pageType, latitude, longitude, withLocation, skipCache, 0, 32);
    }

    public final void loadPage(BearPageFragment.PageType pageType, double latitude, double longitude, boolean withLocation, boolean skipCache, int searchId) {
        loadPage(this, pageType, latitude, longitude, withLocation, skipCache, searchId, 0);
    }

    // Bit 0x10 of defaultsMask replaces skipCache with false, bit 0x20 replaces searchId with 0.
    public static void loadPage(PageViewModel viewModel, final BearPageFragment.PageType pageType, double latitude, double longitude, boolean withLocation, boolean skipCache, int searchId, int defaultsMask) {
        boolean ignoreCache;
        int effectiveSearchId;
        // The mask lets callers omit trailing arguments: with defaultsMask = 0x30, skipCache becomes false and searchId
        // becomes 0.
        boolean skipCacheOrDefault = (defaultsMask & 16) != 0 ? false : skipCache;
        if ((defaultsMask & 32) != 0) {
            effectiveSearchId = 0;
            ignoreCache = skipCacheOrDefault;
        } else {
            ignoreCache = skipCacheOrDefault;
            effectiveSearchId = searchId;
        }
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        final LinkedHashMap<BearPageFragment.PageType, MutableLiveData<List<User>>> resultsByPage = viewModel.pageResults;
        MutableLiveData<List<User>> resultData = resultsByPage.get(pageType);
        if (resultData == null) {
            resultData = new MutableLiveData<>();
            resultsByPage.put(pageType, resultData);
        }
        final MutableLiveData<List<User>> results = resultData;
        final LinkedHashMap<BearPageFragment.PageType, MutableLiveData<Throwable>> errorsByPage = viewModel.pageErrors;
        MutableLiveData<Throwable> errorData = errorsByPage.get(pageType);
        if (errorData == null) {
            errorData = new MutableLiveData<>();
            errorsByPage.put(pageType, errorData);
        }
        final MutableLiveData<Throwable> errors = errorData;
        final LinkedHashMap<BearPageFragment.PageType, MutableLiveData<Boolean>> loadingByPage = viewModel.loadingStates;
        MutableLiveData<Boolean> loadingData = loadingByPage.get(pageType);
        if (loadingData == null) {
            loadingData = new MutableLiveData<>();
            loadingByPage.put(pageType, loadingData);
        }
        final MutableLiveData<Boolean> loading = loadingData;
        // LiveData.setValue must run on the main thread, so loadPage must be called there; the old
        // error is cleared before the loading flag goes up.
        errors.setValue(null);
        loading.setValue(Boolean.TRUE);
        BearsDataSource dataHolder = viewModel.dataHolder;
        dataHolder.getClass();
        MiratiaApiService apiService = dataHolder.repository.api;
        // A nonzero effectiveSearchId with withLocation set takes priority over the page type; any type that is not global,
        // nearby or bookmarks falls back to the plain nearby fetch.
        Observable<Users> usersRequest = (withLocation && effectiveSearchId != 0) ? apiService.getSearchUsers(effectiveSearchId, latitude, longitude) : pageType == BearPageFragment.PageType.GLOBAL ? apiService.getOnlineUsers() : pageType == BearPageFragment.PageType.NEARBY ? apiService.getNearbyUsers(latitude, longitude) : pageType == BearPageFragment.PageType.BOOKMARKS ? apiService.getFavoriteUsers() : apiService.getNearbyUsers(latitude, longitude);
        Observable<List<User>> fetchedUsers = usersRequest.map(Users::getUsers);
        final ResultCache resultCache = dataHolder.cache;
        CacheEntry cacheEntry = resultCache.entries.get(pageType);
        // A cached entry within its duration is reused unless ignoreCache is set.
        Observable<List<User>> wrapped;
        // Example: timestamp 10,000, duration 60,000 and current time 65,000 give an age of
        // 55,000, within the duration, so the cached list is replayed and no request is made.
        if (!ignoreCache && cacheEntry != null && System.currentTimeMillis() - cacheEntry.timestamp <= cacheEntry.duration) {
            List<User> value = cacheEntry.value;
            // Observable.just rejects null, so a null cached value fails here with this message.
            Intrinsics.checkNotNull(value, "item is null");
            wrapped = Observable.just(value);
        } else {
            // Each fetched list passes through resultCache.put for this page, and whatever put
            // returns is what subscribers receive.
            wrapped = fetchedUsers.map(list -> resultCache.put(pageType, list));
        }
        // Subscribing on io and observing on the main thread is what lets the callbacks below call
        // setValue.
        Observable<List<User>> observable = wrapped.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Success sets the list before clearing the loading flag; failure sets the error instead
        // and leaves the previous list in place.
        Disposable lambdaObserver = observable.subscribe(list -> {
            results.setValue(list);
            loading.setValue(Boolean.FALSE);
        }, error -> {
            errors.setValue(error);
            loading.setValue(Boolean.FALSE);
        });
        viewModel.disposables.add(lambdaObserver);
    }

    @Override
    public final void onCleared() {
        // Cancels any request still in flight so no LiveData is set after the ViewModel is gone.
        this.disposables.dispose();
    }
}
