package app.core;

import kotlin.jvm.functions.Function1;

/**
 * Applies the function in the first stack slot to the value in the second.
 */
public final class ScriptCallInstruction extends BaseInstruction {

    /**
     * Shared instance reads two stack slots from offset 0 and yields one result, matching the
     * function and argument pair used by execute.
     */
    public static final ScriptCallInstruction instance = new ScriptCallInstruction(0, 2, 1);

    public ScriptCallInstruction(int offset, int count, int returnCount) {
        super(offset, count, returnCount);
    }

    @Override
    public final void execute(ValueStack stack, Frame frame,
                               ExecContext ctx, Scope scope, Tracker tracker) {
        // Casts fail with ClassCastException if slot 0 is not an Function1 or slot 1 not an
        // Argument.
        Function1 transform = (Function1) stack.get(0);
        Argument arg = (Argument) stack.get(1);
        transform.invoke(arg);
    }
}
