/*
 * Wraps an application context and serves four lookups from it: a loader started on a
 * single-thread pool, package manager queries for application and package info, a value cached for
 * the whole process that depends on the build type and tags, and an instant-app check for the
 * calling process. The constructor fixes the context, and the methods only read it. get shares its
 * result with every instance through a static field on Clock, so only the first successful call
 * anywhere does the work.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import com.dratatia.miratia.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.core.ai5;
import app.core.cm4;
import app.core.cn1;
import app.core.db1;
import app.core.ej0;
import app.core.fx6;
import app.core.j50;
import app.core.l83;
import app.core.pj0;
import app.core.rj0;
import app.core.sj0;
import app.core.we1;
import app.core.xj0;
import app.core.yn1;
import app.core.zm1;

/**
 * The members of AppSettingsStore that do not build, moved out of it: library code R8 merged into
 * the class (EmojiCompat's background font loader, the package-manager wrapper, the flag-overrides
 * supplier) and the constructor only that code used. Nothing in the app calls them; stays out of
 * the build (build/excludes.txt).
 */
public final class AppSettingsStoreRest implements ValueProvider, ai5 {
    /**
     * Always an application context after construction, so holding it does not keep an activity
     * alive.
     */
    public Context context;

    /**
     * Kind 4 null-checks both the given context and its application context; every other kind
     * stores the application context unchecked.
     */
    public AppSettingsStoreRest(Context context, int i) {
        switch (i) {
            case 4: {
                l83.r(context);
                Context applicationContext = context.getApplicationContext();
                l83.r(applicationContext);
                this.context = applicationContext;
                return;
            }
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    @Override
    public final void a(fx6 callback) {
        ej0 threadFactory = new ej0("EmojiCompatInitializer");
        // At most one worker thread, which ends after 15 idle seconds because core threads may
        // time out; the executor is passed to the task.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        // allowCoreThreadTimeOut requires a keep-alive above zero, which the 15 seconds gives.
        // With core size 0 and an unbounded queue, extra tasks wait behind the single worker
        // instead of starting a second thread.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new j50(this, callback, threadPoolExecutor, 7));
    }

    public final ApplicationInfo getAppInfo(int i, String str) throws PackageManager.NameNotFoundException {
        // The arguments come in the reverse order of PackageManager's: flags first, name second.
        // An unknown package throws NameNotFoundException to the caller.
        return this.context.getPackageManager().getApplicationInfo(str, i);
    }

    /**
     * Double-checked lazy init guarded by the Clock class lock. Only eng or userdebug builds
     * signed with dev or test keys read overrides; all other builds cache the absent value once.
     */
    @Override
    public final Object get() {
        Context context = this.context;
        OptionalValue cached = Clock.cachedOverrides;
        if (cached != null) {
            return cached;
        }
        synchronized (Clock.class) {
            // The value is read again inside the lock, so when two first callers race, only one
            // computes it and the other returns what the first stored.
            cached = Clock.cachedOverrides;
            if (cached == null) {
                String str = Build.TYPE;
                String str2 = Build.TAGS;
                FlagMarker marker = DeviceFlags.marker;
                if (str.equals("eng") || str.equals("userdebug")) {
                    if (str2.contains("dev-keys") || str2.contains("test-keys")) {
                        // Reads through device-protected storage so the value is reachable before
                        // the user unlocks.
                        if (!context.isDeviceProtectedStorage()) {
                            context = context.createDeviceProtectedStorageContext();
                        }
                        cached = fx6.F(context);
                    } else {
                        cached = AbsentValue.INSTANCE;
                    }
                } else {
                    cached = AbsentValue.INSTANCE;
                }
                // Build.TYPE and Build.TAGS do not change while the process runs, so the stored
                // result holds for the life of the process.
                Clock.cachedOverrides = cached;
            }
        }
        return cached;
    }

    public final PackageInfo getPkgInfo(int i, String str) throws PackageManager.NameNotFoundException {
        // Same argument order as getAppInfo: flags, then package name.
        return this.context.getPackageManager().getPackageInfo(str, i);
    }

    public final boolean isCallerInstantApp() {
        Context context = this.context;
        // A call from this process checks the app's own instant-app status; other callers are
        // looked up by uid from O onward, otherwise false.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return UserFormatter.isInstantApp(context);
        }
        if (VersionChecks.isAtLeastO()) {
            // getNameForUid gives null for a uid with no package; that case, like devices before
            // O, ends in false.
            String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                // PackageManager.isInstantApp(String) exists only from O onward, which is why the
                // version check guards this call.
                return context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }
}
