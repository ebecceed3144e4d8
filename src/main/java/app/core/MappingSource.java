/*
 * Completable source whose subscribeActual, depending on kind, either maps upstream values through
 * a ValueMapper or moves delivery onto a Scheduler worker. With kind 0, a Callable upstream is
 * called at subscription time. Downstream then either subscribes straight to the mapped source or
 * is completed or failed directly. Any other upstream gets a MapObserver. The same mapper field
 * therefore holds a different type for each kind.
 */
package app.core;

import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;
import app.core.mq3;
import io.reactivex.Scheduler;
import io.reactivex.Scheduler.Worker;
import io.reactivex.CompletableObserver;

public final class MappingSource extends SourceBase {

  public final Object mapper;

  public final int bufferSize;

  public final int kind;

  public MappingSource(mq3 source, Object mapper, int bufferSize, int kind) {
    super(source);
    this.kind = kind;
    this.mapper = mapper;
    this.bufferSize = bufferSize;
  }

  /**
   * Kind 0 treats mapper as a ValueMapper; any other kind casts it to Scheduler and observes through one
   * of its workers.
   */
  @Override
    public final void subscribeActual(CompletableObserver downstream) {
    switch (this.kind) {
      case 0: {
        ValueMapper valueMapper = (ValueMapper) this.mapper;
        mq3 singleSource = this.source;
        // A Callable upstream is read synchronously here instead of being subscribed to.
        if (singleSource instanceof Callable) {
          mq3 mapped = null;
          try {
            Object obj = ((Callable)  singleSource).call();
            if (obj != null) {
              Object obs = valueMapper.apply(obj);
              // A null mapper result throws here and reaches the catch below, which passes it
              // through MathUtil.throwIfFatal and then reports it to downstream as an error.
              Intrinsics.checkNotNull(obs, "The mapper returned a null ObservableSource");
              mapped = (mq3) obs;
            }
          } catch (Throwable th) {
            MathUtil.throwIfFatal(th);
            CompletionHelper.error(th, downstream);
            return;
          }
          // a null scalar value completes without mapping
          if (mapped == null) {
            CompletionHelper.complete(downstream);
            return;
          }
          // A Callable mapped source is also evaluated now, and a non-null value is delivered by a
          // SingleValueEmitter.
          if (mapped instanceof Callable) {
            Object call;
            try {
              call = ((Callable) mapped).call();
            } catch (Throwable th) {
              MathUtil.throwIfFatal(th);
              CompletionHelper.error(th, downstream);
              return;
            }
            if (call == null) {
              CompletionHelper.complete(downstream);
              return;
            }
            SingleValueEmitter emitter = new SingleValueEmitter(call, downstream);
            // Downstream receives the emitter through b before run() is called on it.
            downstream.b(emitter);
            emitter.run();
            return;
          } else {
            mapped.f(downstream);
            return;
          }
        }
        // bufferSize is passed on only here and to ObserveOnSubscriber, and the Callable path
        // above does not use it.
        singleSource.f(new MapObserver(downstream, valueMapper, bufferSize));
        return;
      }
      default: {
        Scheduler scheduler = (Scheduler) this.mapper;
        mq3 upstream = this.source;
        // A new Worker is taken from the scheduler on every subscription, so each subscriber gets
        // its own.
        Worker worker = scheduler.b();
        upstream.f(new ObserveOnSubscriber(downstream, worker, bufferSize));
        return;
      }
    }
  }
}
