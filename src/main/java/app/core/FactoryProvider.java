/*
 * Supplies objects by a numeric kind chosen at construction: kinds 0, 1 and 2 build new instances
 * on each get call, while 3, 4 and every other value return shared singletons checked for null.
 */
package app.core;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import kotlin.jvm.internal.Intrinsics;

public final class FactoryProvider implements Provider
{
    public final int kind;

    @Override
    public final Object get()
    {
        switch (this.kind) {
            // Any kind other than 0 to 4, such as 5 or -1, lands here and returns the session
            // manager singleton.
            default:
                SessionManager sessionManager = SessionManager.getInstance();
                // Intrinsics.checkNotNull throws with this message when the singleton lookup
                // yields null, so these branches never return null.
                Intrinsics.checkNotNull(
                    sessionManager,
                    "Cannot return null from a non-@Nullable @Provides method"
                );

                return sessionManager;

            case 3:
                ConfigHolder configHolder = ConfigHolder.getInstance();
                Intrinsics.checkNotNull(
                    configHolder,
                    "Cannot return null from a non-@Nullable @Provides method"
                );

                return configHolder;

            case 4:
                RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
                Intrinsics.checkNotNull(
                    remoteConfigManager,
                    "Cannot return null from a non-@Nullable @Provides method"
                );

                return remoteConfigManager;

            case 0:
                return new BasicDependency();

            case 1:
                return new StandaloneDependency();

            case 2:
                // Each call wraps a fresh MetaDataStore, so two get calls give two separate
                // stores.
                MetaDataStore metaDataStore = new MetaDataStore();
                return new StoreWrapper(metaDataStore);
        }
    }

    public FactoryProvider(
        EmojiMetadataHolder emojiMetadataHolder,
        int factoryId
    ) {
        this.kind = factoryId;
        return;
    }

    public FactoryProvider(
        int factoryId
    ) {
        this.kind = factoryId;
    }
}
