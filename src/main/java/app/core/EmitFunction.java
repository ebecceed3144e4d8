/*
 * Three-argument function object that forwards a call to Flow.emit. It casts its first argument to
 * Flow and its third to Continuation.
 */
package app.core;

public final class EmitFunction extends FunctionAdapter implements MeasureBlock {
    /**
     * Shared instance whose argument count, owner class, name and signature all describe
     * Flow.emit.
     */
    public static final EmitFunction EMIT = new EmitFunction(3, Flow.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    @Override
    public final Object invoke(Object flow, Object value, Object continuation) {
        return ((Flow) flow).emit(value, (Continuation) continuation);
    }

    public EmitFunction(int arguments, Class owner, String name, String signature, int flags) {
        super(arguments, owner, name, signature, flags);
    }
}
