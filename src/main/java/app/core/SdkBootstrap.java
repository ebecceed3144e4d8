/*
 * Creates sessions, each with a new clock source and logger delegate, around a shared
 * configuration. The lazily built config is used when present. Otherwise a process-wide
 * ConfigHolder is built once under a lock and reused by later calls.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import java.math.BigInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class SdkBootstrap {
    public static final SdkBootstrap INSTANCE = new SdkBootstrap();
    public static final Lazy lazyConfig;
    public static final CoreUtils lock;

    static {
        ClassInfo.FACTORY.classOf(SessionProvider.class).simpleName();
        Lazy delegate = Lazies.lazy(new ConfigFactory(19));
        lazyConfig = delegate;
        lock = CoreUtils.DEFAULT;
    }

    public static Session createSession(Context context) {
        ConfigHolder holder;
        Intrinsics.checkNotNullParameter(context, "context");
        Config config = (Config) SdkBootstrap.lazyConfig.getValue();
        if (config == null) {
            ConfigHolder configHolder = ConfigHolder.config;
            // This check is done twice: the unlocked test skips the lock once a holder exists, and
            // the second test under the lock stops two threads from both building a holder.
            if (ConfigHolder.config == null) {
                ReentrantLock reentrantLock = ConfigHolder.configLock;
                reentrantLock.lock();
                try {
                    if (ConfigHolder.config == null) {
                        SdkConfig sdkConfig = null;
                        try {
                            // An SdkConfig is used only when the current environment version is at
                            // least Version.LATEST and the config reports itself available. The
                            // versions are compared as BigInteger, so equal versions qualify.
                            Version version = Environment.current();
                            if (version != null) {
                                Version version2 = Version.LATEST;
                                Intrinsics.checkNotNullParameter(version2, "other");
                                Object value = version.number.getValue();
                                Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                                BigInteger bigInteger = (BigInteger) value;
                                Object value2 = version2.number.getValue();
                                Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
                                if (bigInteger.compareTo((BigInteger) value2) >= 0) {
                                    SdkConfig flagSdkConfig = new SdkConfig(context);
                                    if (flagSdkConfig.isAvailable()) {
                                        sdkConfig = flagSdkConfig;
                                    }
                                }
                            }
                        } catch (Throwable unused) {
                        }
                        // A holder is stored even when SdkConfig is null, so a failed or skipped
                        // check is cached and not tried again.
                        ConfigHolder.config = new ConfigHolder(sdkConfig);
                    }
                } finally {
                    reentrantLock.unlock();
                }
            }
            holder = ConfigHolder.config;
            Intrinsics.checkNotNull(holder);
            config = holder;
        }
        ClockSource clockSource = new ClockSource();
        ClockSourceLoggerDelegate loggerDelegate = new ClockSourceLoggerDelegate();
        SessionSupport.ensureInitialized();
        Session session = new Session(clockSource, config, loggerDelegate);
        SdkBootstrap.lock.getClass();
        return session;
    }
}
