/*
 * Reports the global animator duration scale setting as a coroutine context element. The first
 * call to getAnimatorDurationScale gets, from a cache shared per Context, a state whose first
 * value is read from Settings.Global and whose later values come from a flow that watches the
 * setting's URI with a main-looper observer. The state is created under the cache lock if it is
 * missing. The current value is copied into scaleFactor and a job is launched on recomposer, so
 * recomposer must be set before that call. Later calls only read scaleFactor, and the
 * CoroutineContext methods delegate to Clock.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

public final class AnimatorDurationScale implements DurationScale {
    public final Context context;
    /**
     * Starts at 1.0 and holds the last value copied from the shared state.
     */
    public final FloatHolder scaleFactor = new FloatHolder(1.0f);
    public ContextBoundScope recomposer;
    public JobHandle durationJob;

    public AnimatorDurationScale(Context context) {
        this.context = context;
    }

    @Override
    public final float getAnimatorDurationScale() {
        // A null durationJob means setup has not finished. If recomposer is missing, the exception
        // leaves it null, so the next call runs setup again.
        if (this.durationJob == null) {
            final Context context = this.context;
            KeyedCache cache = AnimatorScaleCache.flowsByContext;
            ValueProvider4 valueProvider4;
            // All instances share the cache, so lookup and creation run under its lock and each
            // Context gets one state.
            synchronized (cache) {
                valueProvider4 = (ValueProvider4) cache.lookup(context);
                if (valueProvider4 == null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uriFor = Settings.Global.getUriFor("animator_duration_scale");
                    SignalChannel channel = Logger3.createChannel(-1, 6, null);
                    ChannelObserver observer = new ChannelObserver(channel, HandlerFactory.create(Looper.getMainLooper()), 5);
                    final ImageRequestCoroutine imageRequestCoroutine = new ImageRequestCoroutine(contentResolver, uriFor, observer, channel, context, null);
                    LambdaFlow flow = new LambdaFlow(imageRequestCoroutine);
                    ParentJob parentJob = MathUtil.createParentJob();
                    CoroutineDispatcherBase defaultDispatcher = DispatchersHolder.defaultDispatcher;
                    CoroutineContext scopeContext = Clock.plusContext(parentJob, UiDispatcherHolder.dispatcher);
                    ContextBoundScope scope = new ContextBoundScope(scopeContext);
                    // Seeds the state with the setting's current value, or 1.0 when it is unset,
                    // so a value exists before the observer emits.
                    ValueProvider4 created = (ValueProvider4) MainThreadHolder.asState(flow, scope, new StartPolicy(), Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f));
                    cache.store(context, created);
                    valueProvider4 = created;
                }
            }
            float floatValue = ((Number) valueProvider4.getValue()).floatValue();
            this.scaleFactor.setValue(floatValue);
            ContextBoundScope recomposerScope = this.recomposer;
            if (recomposerScope != null) {
                this.durationJob = CoroutineLauncher.launch(recomposerScope, null, null, new ConstraintFlowSource(valueProvider4, this, null, 19), 3);
            } else {
                throw new IllegalStateException("MotionDurationScale scale factor requested before recomposer loop start");
            }
        }
        return this.scaleFactor.getValue();
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        return function2.invoke(obj, this);
    }

    @Override
    public final ContextElementType get(ContextKeyType key) {
        return Clock.getElement(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return Clock.plusContext(this, coroutineContext);
    }

    @Override
    public final CoroutineContext minusKey(ContextKeyType key) {
        return Clock.minusKeyOf(this, key);
    }
}
