/*
 * Checks how many value parameters a function has and passes a matching message to
 * DescriptorCheck. The counting constructor requires at least count parameters, and the
 * no-argument constructor requires exactly two.
 */
package app.core;

public final class ValueParameterCountCheck extends DescriptorCheck {

    // 0: at least count value parameters, otherwise exactly count
    public final int kind;

    public final int count;

    public ValueParameterCountCheck(int count) {
        // Appends s only when count exceeds 1, so 3 gives a plural message while 1 stays singular.
        super(TextUtil.joinInt(count, "must have at least ", " value parameter").append(count > 1 ? "s" : "").toString(), 1);
        this.kind = 0;
        this.count = count;
    }

    @Override
    public final boolean check(FunctionInfo descriptor) {
        switch (kind) {
            case 0:
                return descriptor.getValueParameters().size() >= count;
            default:
                // Only the no-argument constructor sets kind 1, so this branch always compares
                // with 2.
                return descriptor.getValueParameters().size() == count;
        }
    }

    public ValueParameterCountCheck() {
        super("must have exactly 2 value parameters", 1);
        this.kind = 1;
        this.count = 2;
    }
}
