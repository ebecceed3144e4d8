/*
 * Flow collector that stores each emitted value into a shared AtomicReference, leaving it with the
 * latest value. Equality and hashing both go through a bound reference to that AtomicReference's
 * set method.
 */
package app.core;

import kotlin.Unit;

import java.util.concurrent.atomic.AtomicReference;

public final class SuspendSetter implements FlowCollector, FunctionAdapter {
public final AtomicReference target;

public SuspendSetter(AtomicReference atomicReference) {
this.target = atomicReference;
}

@Override
public final Object emit(Object obj, Continuation continuation) {
// A value that is not a SessionValue fails the cast; the method returns Unit at once and never
// suspends.
this.target.set((SessionValue) obj);
CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
return Unit.INSTANCE;
}

@Override
public final boolean equals(Object obj) {
if ((obj instanceof FlowCollector) && (obj instanceof FunctionAdapter)) {
return getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate());
}
return false;
}

@Override
public final Function getFunctionDelegate() {
return new BoundFunctionReference(2, 4, AtomicReference.class, this.target, "set", "set(Ljava/lang/Object;)V");
}

@Override
public final int hashCode() {
return getFunctionDelegate().hashCode();
}
}
