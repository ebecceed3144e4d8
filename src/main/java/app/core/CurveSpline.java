/*
 * A constant curve: every position query returns the stored values whatever t is, every slope is
 * zero, and its only time point is value.
 */
package app.core;

public final class CurveSpline extends CurveFit {
    public double value;
    public double[] values;

    @Override
    public final double[] getTimePoints() {
        return new double[]{this.value};
    }

    @Override
    public final double getValue(double startLeft) {
        // The argument is ignored and the first stored component is returned.
        return this.values[0];
    }

    @Override
    public final void getPos(double t, float[] v) {
        int i = 0;
        // Narrows each stored double into v, so v needs at least values.length slots.
        while (true) {
            double[] dArr = this.values;
            if (i < dArr.length) {
                v[i] = (float) dArr[i];
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final void getPosArray(double t, double[] v) {
        double[] dArr = this.values;
        System.arraycopy(dArr, 0, v, 0, dArr.length);
    }

    @Override
    public final double getSlope(double startLeft) {
        return 0.0d;
    }

    @Override
    public final void getSlopeArray(double t, double[] v) {
        // Zeroes only the first values.length slots of v; any further slots are left as they were.
        for (int i = 0; i < this.values.length; i++) {
            v[i] = 0.0d;
        }
    }
}
