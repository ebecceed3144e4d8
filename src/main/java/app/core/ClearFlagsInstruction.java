/*
 * Defines an instruction that clears the frame it receives and ignores the value stack, context,
 * scope and tracker.
 */
package app.core;

public final class ClearFlagsInstruction extends BaseInstruction {

    /**
     * Shared instance, built with offset 0, count 0 and return count 3, which are handed unchanged
     * to BaseInstruction.
     */
    public static final ClearFlagsInstruction instance = new ClearFlagsInstruction(0, 0, 3);

    public ClearFlagsInstruction(int offset, int count, int returnCount) {
        super(offset, count, returnCount);
    }

    @Override
    public final void execute(ValueStack valueStack,
                               Frame rValueStorage,
                               ExecContext scriptContext,
                               Scope scheduler,
                               Tracker tracker) {
        rValueStorage.clear();
    }
}
