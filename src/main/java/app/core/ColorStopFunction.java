/*
 * Two-argument function that applies a stored stop array to a DrawTarget at a given fraction
 * through SlotBase.applyStops. The kind chosen at construction only decides which boolean flag is
 * passed along.
 */
package app.core;

public final class ColorStopFunction extends LambdaBase implements BinaryFunction {
    public final int kind;
    public final ColorStop[] stops;

    public ColorStopFunction(ColorStop[] stops, int kind) {
        super(2);
        this.kind = kind;
        this.stops = stops;
    }

    @Override
    public final Object invoke(Object target, Object fraction) {
        // Kind 0 passes true and every other kind passes false. The fraction may be any Number
        // because it is narrowed to float.
        switch (kind) {
            case 0:
                return SlotBase.applyStops((DrawTarget) target, true, this.stops, ((Number) fraction).floatValue());
            default:
                DrawTarget drawTarget = (DrawTarget) target;
                return SlotBase.applyStops(drawTarget, false, this.stops, ((Number) fraction).floatValue());
        }
    }
}
