/*
 * Resolves, once at class load, a lifecycle-owner provider by reflectively calling an accessor on
 * a Compose platform class, falling back to a local provider when that is not possible. Any
 * exception during lookup or invocation, a marked accessor, or a result of the wrong type all lead
 * to the fallback.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class LifecycleOwnerLocator {
    public static final LifecycleOwnerProvider lifecycleOwnerProvider;

    static {
        Object objectM;
        try {
            final ClassLoader classLoader = LifecycleHost.class.getClassLoader();
            Intrinsics.checkNotNull(classLoader);
            final Method method = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt").getMethod("getLocalLifecycleOwner", new Class[0]);
            final Annotation[] annotations = method.getAnnotations();
            final int length = annotations.length;
            int i = 0;
            // A marked accessor is skipped; otherwise the provider it returns is used.
            while (true) {
                if (i < length) {
                    if (!(annotations[i] instanceof LocalLifecycleMarker)) {
                        ++i;
                        continue;
                    }
                } else {
                    // Reached only after every annotation was checked without a match; the
                    // accessor is static, so it is invoked with a null receiver.
                    final Object objectO = method.invoke(null, new Object[0]);
                    if (objectO instanceof LifecycleOwnerProvider) {
                        objectM = objectO;
                        break;
                    }
                }
                objectM = null;
                break;
            }
        } catch (Throwable thM) {
            objectM = ResultKt.createFailure(thM);
        }
        // createFailure wraps a caught throwable as a failed result, which is mapped to null here.
        LifecycleOwnerProvider provider = objectM instanceof FailedResult ? null : ((LifecycleOwnerProvider) objectM);
        if (provider == null) {
            DefaultValueProvider defaultValueProvider = new DefaultValueProvider(21);
            provider = new FallbackLifecycleOwnerProvider(defaultValueProvider);
        }
        lifecycleOwnerProvider = provider;
    }
}
