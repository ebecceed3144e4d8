/*
 * Evaluates three environment flags from android.os.Build once, when the class is first loaded,
 * and creates two process-wide concurrent holders shared by every user of the class. Instances
 * only pass their host on to ObserverRegistry.
 */
package app.core;

import android.os.Build;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class BuildFlags extends ObserverRegistry {

    public static final boolean isTestBuild;
    public static final boolean isEmulator;
    public static final boolean isDebugBuild;
    /**
     * Starts with no value; being atomic, it can be swapped from any thread.
     */
    public static final AtomicReference pending;
    public static final ConcurrentLinkedQueue queue;

    static {

        // isTestBuild: FINGERPRINT is null or "robolectric"
        String fp = Build.FINGERPRINT;
        isTestBuild = (fp == null) || "robolectric".equals(fp);

        // isEmulator: HARDWARE is "goldfish" or "ranchu"
        String hw = Build.HARDWARE;
        isEmulator = "goldfish".equals(hw) || "ranchu".equals(hw);

        // isDebugBuild: TYPE is "eng" or "userdebug"
        String buildType = Build.TYPE;
        isDebugBuild = "eng".equals(buildType) || "userdebug".equals(buildType);

        pending = new AtomicReference<Object>();
        new AtomicLong();
        queue = new ConcurrentLinkedQueue();
    }

    public BuildFlags(Object host) {
        super(host);
    }
}
