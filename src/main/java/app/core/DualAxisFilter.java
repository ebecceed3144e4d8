/*
 * Splits one packed long into two float samples and feeds each one, with the same timestamp, to
 * its own Lsq2 velocity tracker.
 */
package app.core;

public final class DualAxisFilter {
    public final AxisVelocityTracker xFilter;
    public final AxisVelocityTracker yFilter;

    public long lastTime;

    public DualAxisFilter()
    {
        xFilter = new AxisVelocityTracker(false, VelocityStrategy.Lsq2);
        yFilter = new AxisVelocityTracker(false, VelocityStrategy.Lsq2);
    }

    public void update(long timestampMillis, long gyro)
    {
        float fx, fy;

        // The upper 32 bits hold the x value, the lower 32 bits the y value.
        fx = Float.intBitsToFloat((int) (gyro >> 32));
        xFilter.addDataPoint(fx, timestampMillis);

        // Masking keeps the low word; the int cast then reinterprets it, so bit 31 becomes the
        // float's sign.
        fy = Float.intBitsToFloat((int) (gyro & 0xffffffffL));
        yFilter.addDataPoint(fy, timestampMillis);
    }
}
