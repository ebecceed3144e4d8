/*
 * Computes how far a fling carries: the starting velocity is converted through the scroll
 * controller, the decay source is applied, and the result is converted back to a float.
 */
package app.core;

public final class FlingAnimation implements FlingHandler {

    public final ScrollController state;
    public final DecaySource decay;

    public FlingAnimation(ScrollController state, DecaySource decay) {
        this.state = state;
        this.decay = decay;
    }

    @Override
    public final float fling(float initialVelocity) {
        // A non-zero fling while the controller is inactive throws instead of returning a value.
        if (Float.valueOf(initialVelocity).floatValue() != 0.0f && !((Boolean)this.state.isActive.get()).booleanValue()) {
            throw new CancellationError("The fling animation was cancelled", 0);
        }
        long time = this.state.orient(this.state.toVelocity(initialVelocity));
        return this.state.toFloat(this.state.fromVelocity(this.decay.apply(2, time)));
    }
}
