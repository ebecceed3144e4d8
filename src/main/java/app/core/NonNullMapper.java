/*
 * Mapping step that runs ListenerBase.checkResult on each value and then returns that same value
 * unchanged.
 */
package app.core;

public final class NonNullMapper extends MapOperator
{
    @Override
    public final Object map(
        Object obj
    ) {
        ListenerBase.checkResult(
            obj
        );

        return obj;
    }

    public NonNullMapper(
        Continuation continuation
    ) {
        super(
            continuation
        );
    }
}
