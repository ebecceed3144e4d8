package com.dratatia.miratia.ui.bears;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.LinkedHashMap;

import app.core.CacheEntry;
import app.core.Consumer;
import app.core.DataHolder;
import app.core.ApiService;
import io.reactivex.disposables.CompositeDisposable;
import app.core.ErrorHandler;
import app.core.FuseableSingle;
import app.core.IndexedFunction;
import kotlin.jvm.internal.Intrinsics;
import app.core.LambdaObserver;
import app.core.Mapper;
import app.core.PageResult;
import app.core.ResultCache;
import app.core.SingleBase;
import app.core.SingleFlatMap;
import app.core.SingleJust;
import app.core.SingleMap;
import io.reactivex.Observable;
import app.core.SingleToObservable;
import app.core.SingleWrapper;
import app.core.SubjectConsumer;
import app.core.ValueHolder2;
import app.core.ViewModel;
import io.reactivex.internal.functions.Functions;

/**
 * Holds one set of per-page state, keyed by page type, and one disposable set that is cleared in
 * onCleared.
 */
public final class PageViewModel extends ViewModel {
    public final DataHolder dataHolder;
    public final LinkedHashMap pageResults;
    public final LinkedHashMap pageErrors;
    public final LinkedHashMap loadingStates;
    public final CompositeDisposable disposables;

    public PageViewModel(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
        this.pageResults = new LinkedHashMap();
        this.pageErrors = new LinkedHashMap();
        this.loadingStates = new LinkedHashMap();
        this.disposables = new CompositeDisposable();
    }

    public final void clearPage(BearPageFragment.PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        ResultCache resultCache = this.dataHolder.cache;
        resultCache.getClass();
        // Dropping the entry makes the next loadPage for this page fetch from the service again.
        resultCache.entries.remove(pageType);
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
        final LinkedHashMap linkedHashMap = viewModel.pageResults;
        Object obj = linkedHashMap.get(pageType);
        if (obj == null) {
            obj = new Consumer();
            linkedHashMap.put(pageType, obj);
        }
        final Consumer consumer = (Consumer) obj;
        final LinkedHashMap linkedHashMap2 = viewModel.pageErrors;
        Object obj2 = linkedHashMap2.get(pageType);
        if (obj2 == null) {
            obj2 = new Consumer();
            linkedHashMap2.put(pageType, obj2);
        }
        final Consumer consumer2 = (Consumer) obj2;
        final LinkedHashMap linkedHashMap3 = viewModel.loadingStates;
        Object obj3 = linkedHashMap3.get(pageType);
        if (obj3 == null) {
            obj3 = new Consumer();
            linkedHashMap3.put(pageType, obj3);
        }
        final Consumer consumer3 = (Consumer) obj3;
        // The old error is cleared and loading is set before the request starts, so observers
        // never see a stale error while loading.
        consumer2.onNext(null);
        consumer3.onNext(Boolean.TRUE);
        DataHolder dataHolder = viewModel.dataHolder;
        dataHolder.getClass();
        ApiService apiService = dataHolder.repository.api;
        // A nonzero i3 with z set takes priority over the page type; any type that is not global,
        // nearby or bookmarks falls back to the plain nearby fetch.
        Observable<PageResult> fetchNearby = (z && i3 != 0) ? apiService.fetchNearby(i3, d, d2) : pageType == BearPageFragment.PageType.GLOBAL ? apiService.fetchGlobal() : pageType == BearPageFragment.PageType.NEARBY ? apiService.fetchNearby(d, d2) : pageType == BearPageFragment.PageType.BOOKMARKS ? apiService.fetchBookmarks() : apiService.fetchNearby(d, d2);
        final ValueHolder2 valueHolder2 = new ValueHolder2(7);
        SingleMap singleMap = new SingleMap(fetchNearby, new Mapper(8, valueHolder2), 0);
        SingleWrapper singleWrapper = new SingleWrapper(singleMap);
        ResultCache resultCache = dataHolder.cache;
        CacheEntry cacheEntry = (CacheEntry) resultCache.entries.get(pageType);
        // A cached entry within its duration is reused unless z3 is set.
        SingleBase wrapped;
        // For example, an entry stored 40 seconds ago with a 60 second duration is still used; at
        // 61 seconds it is refetched.
        if (!z3 && cacheEntry != null && System.currentTimeMillis() - cacheEntry.timestamp <= cacheEntry.duration) {
            Object value = cacheEntry.value;
            Intrinsics.requireNonNull(value, "item is null");
            wrapped = new SingleJust(2, value);
        } else {
            IndexedFunction cacheFunction = new IndexedFunction(resultCache, 2, pageType);
            // The fetched result is passed through the cache function before it reaches
            // subscribers.
            wrapped = new SingleFlatMap(singleWrapper, new Mapper(18, cacheFunction), 1);
        }
        // Work runs on the io scheduler and results are delivered on the main thread, so the
        // consumers are only fed from the UI thread.
        Observable observable = (wrapped instanceof FuseableSingle ? ((FuseableSingle) wrapped).fuseToObservable() : new SingleToObservable(2, wrapped)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Both success and error paths receive the loading consumer so loading can be ended either
        // way.
        SubjectConsumer subjectConsumer = new SubjectConsumer(consumer, consumer3, 0);
        Mapper onSuccess = new Mapper(19, subjectConsumer);
        SubjectConsumer subjectConsumer2 = new SubjectConsumer(consumer2, consumer3, 1);
        Mapper onError = new Mapper(20, subjectConsumer2);
        ErrorHandler errorHandler = Functions.EMPTY_ACTION;
        observable.getClass();
        LambdaObserver lambdaObserver = new LambdaObserver(onSuccess, onError, errorHandler);
        observable.subscribe(lambdaObserver);
        // Tracked so that onCleared disposes any request still in flight.
        viewModel.disposables.add(lambdaObserver);
    }

    @Override
    public final void onCleared() {
        this.disposables.dispose();
    }
}
