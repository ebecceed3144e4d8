/*
 * Spacer whose render applies the typeface helper to placement and measurement, then finishes
 * placement; zeroSpacer is a shared instance.
 */
package app.core;

public final class Spacer extends SpacerBase {
    public static final Spacer zeroSpacer = new Spacer(0, 0, 3);

    @Override
    public final void render(RenderContext renderContext, Measurement measurement, Placement placement, Overrides overrides, Callbacks callbacks) {
        TypefaceLoadHelper.apply(placement, measurement, 0);
        placement.finish();
    }

    public Spacer(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
