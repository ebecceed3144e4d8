/*
 * Describes a call's declared return type with flags and turns a RemoteCall into the matching
 * reactive wrapper. deserialize first wraps the call in a CallObservable. It then optionally
 * bridges it for single or maybe results, and finally picks one outer wrapper from the remaining
 * flags.
 */
package app.core;

import java.lang.reflect.Type;

public final class ReturnTypeInfo implements TypeResolver {
  public final Type javaType;

  public final boolean isSingle;

  public final boolean isMaybe;

  public final boolean isBackpressure;

  public final boolean isFlowable;

  public final boolean isSingleElement;

  public final boolean isMaybeBody;

  public ReturnTypeInfo(Type javaType, boolean isSingle, boolean isMaybe, boolean isBackpressure,
      boolean isFlowable, boolean isSingleElement, boolean isMaybeBody) {
    this.javaType = javaType;
    this.isSingle = isSingle;
    this.isMaybe = isMaybe;
    this.isBackpressure = isBackpressure;
    this.isFlowable = isFlowable;
    this.isSingleElement = isSingleElement;
    this.isMaybeBody = isMaybeBody;
  }

  @Override
  public final Type getType() {
    return this.javaType;
  }

  @Override
  public final Object deserialize(RemoteCall call) {
    CallObservable source = new CallObservable(0, call);
    Observable observable = source;
    // isSingle is checked before isMaybe, so when both are set only the single bridge is applied.
    if (this.isSingle) {
      observable = new BridgeSource(source, 1);
    } else if (this.isMaybe) {
      observable = new BridgeSource(source, 0);
    }

    // The outer flags are tested in the order backpressure, flowable, single element, maybe body.
    // The first true one wins, and if none is set the bridged observable itself is returned.
    if (this.isBackpressure) {
      // the conversion always uses the MISSING strategy
      OverflowStrategy strategy = OverflowStrategy.MISSING;
      ObservableFlowable flowable = new ObservableFlowable(observable);
      switch (strategy) {
        case DROP:
          return new BackpressureFlowable();
        case LATEST:
          return new BackpressureFlowable();
        case MISSING:
          return flowable;
        case ERROR:
          return new BackpressureFlowable();
        default:
          RuntimeSupport.verifyPositive(BufferDefaults.bufferSize, "capacity");
          return new BackpressureFlowable();
      }
    } else if (this.isFlowable) {
      return new FlowableWrapper(observable);
    } else if (this.isSingleElement) {
      return new SingleElementWrapper(observable);
    } else {
      return this.isMaybeBody ? new MaybeBodyWrapper(observable) : observable;
    }
  }
}
