/*
 * Adapts lifecycle events for five kinds of receivers, chosen by kind and carried in the untyped
 * first and second fields. Kind 0 forwards each event to the matching DefaultLifecycleListener
 * method and then to an optional plain listener. Kind 1 waits until the fragment manager has no
 * saved state, then unregisters and places the holder's fragment. Kind 2 cancels a posted runnable
 * on destroy, kind 3 fires a one-shot start callback, and kind 4 calls handlers looked up per
 * event. Each typed constructor fixes the kind and the roles of first and second.
 */
package app.core;

import android.os.Handler;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LifecycleEventRouter implements LifecycleEventListener {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * General constructor: obj becomes first and obj2 second, so the caller must pair them with
     * the casts that kind i performs. Any kind above 3 is handled as kind 4 and needs second to be
     * an ObserverCallbackInfo.
     */
    public LifecycleEventRouter(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onStateChanged(LifecycleHost owner, LifecycleEvent event) {
        switch (this.kind) {
            case 0:
                DefaultLifecycleListener defaultObserver = (DefaultLifecycleListener) this.first;
                switch (event) {
                    case ON_CREATE:
                        defaultObserver.onCreate(owner);
                        break;
                    case ON_START:
                        defaultObserver.onStart(owner);
                        break;
                    case ON_RESUME:
                        defaultObserver.onResume(owner);
                        break;
                    case ON_PAUSE:
                        defaultObserver.onPause(owner);
                        break;
                    case ON_STOP:
                        defaultObserver.onStop(owner);
                        break;
                    case ON_DESTROY:
                        defaultObserver.onDestroy(owner);
                        break;
                    case ON_ANY:
                        // ON_ANY serves only as a key for catch-all handlers and never arrives as
                        // a real event, so receiving it is an error.
                        throw new IllegalArgumentException("ON_ANY must not been send by anybody");
                    default:
                        throw new UnexpectedBranchException(0);
                }
                // The plain listener is optional and runs after the typed callback for the same
                // event.
                LifecycleEventListener lifecycleObserver = (LifecycleEventListener) this.second;
                if (lifecycleObserver != null) {
                    lifecycleObserver.onStateChanged(owner, event);
                    return;
                }
                return;
            case 1:
                PageViewHolder holder = (PageViewHolder) this.first;
                PageFragmentAdapter adapter = (PageFragmentAdapter) this.second;
                // While state is saved, the router stays registered and checks again on the next
                // event. Otherwise it removes itself first, so this router places the fragment at
                // most once.
                if (!adapter.fragmentManager.isStateSaved()) {
                    owner.getLifecycle().removeObserver(this);
                    // Placement needs the container attached to a window; if it is not, nothing is
                    // placed even though the router is already removed.
                    if (((FrameLayout) holder.container).isAttachedToWindow()) {
                        adapter.placeFragmentInViewHolder(holder);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (event == LifecycleEvent.ON_DESTROY) {
                    ((Handler) this.first).removeCallbacks((DeferredRunnable) this.second);
                    owner.getLifecycle().removeObserver(this);
                    return;
                }
                return;
            case 3:
                if (event == LifecycleEvent.ON_START) {
                    ((ObserverRegistry) this.first).removeObserver(this);
                    ((StartObserver) this.second).onStarted();
                    return;
                }
                return;
            default:
                HashMap hashMap = ((ObserverCallbackInfo) this.second).eventToHandlers;
                List list = (List) hashMap.get(event);
                Object wrapper = this.first;
                ObserverCallbackInfo.invokeHandlers(list, owner, event, wrapper);
                // Handlers for the exact event run before the ON_ANY handlers; a missing list is
                // passed on as null.
                ObserverCallbackInfo.invokeHandlers((List) hashMap.get(LifecycleEvent.ON_ANY), owner, event, wrapper);
                return;
        }
    }

    public LifecycleEventRouter(PageFragmentAdapter adapter, PageViewHolder holder) {
        this.kind = 1;
        this.second = adapter;
        this.first = holder;
    }

    public LifecycleEventRouter(LifecycleObserverMarker observer) {
        this.kind = 4;
        this.first = observer;
        ObserverInfoCache cache = ObserverInfoCache.instance;
        Class<?> cls = observer.getClass();
        // Callback info is looked up per class in a shared cache and created on a miss.
        ObserverCallbackInfo info = (ObserverCallbackInfo) cache.callbackMap.get(cls);
        this.second = info == null ? cache.createInfo(cls, null) : info;
    }

    public LifecycleEventRouter(DefaultLifecycleListener defaultObserver, LifecycleEventListener lifecycleObserver) {
        this.kind = 0;
        Intrinsics.checkNotNullParameter(defaultObserver, "defaultLifecycleObserver");
        this.first = defaultObserver;
        this.second = lifecycleObserver;
    }
}
