/*
 * Filter stage whose apply only calls finish on the output and leaves the other arguments
 * untouched; a shared INSTANCE is built with arguments 0, 0 and 3.
 */
package app.core;

public final class SimpleFilterStage extends FilterBase {

    public static final SimpleFilterStage INSTANCE =
            new SimpleFilterStage(0, 0, 3);

    @Override
    public final void apply(
            FilterContext context,
            StageInput input,
            StageOutput output,
            StageState state,
            StageTrace trace
    ) {
        output.finish();
    }

    public SimpleFilterStage(int first, int second, int third) {
        super(first, second, third);
    }
}
