/*
 * Runnable that, when run, wraps itself in a TaskMessage built with 10 and posts it to the queue
 * of the host's service. The service must be a MeasurementService or the cast throws, and
 * timestamp and delayMillis travel with the payload.
 */
package app.core;

public final class DelayedCallback implements Runnable {
    public final ServiceHost host;
    public final long timestamp;
    public final long delayMillis;

    public DelayedCallback(ServiceHost hst, long stmp, long dl) {
        host = hst;
        timestamp = stmp;
        delayMillis = dl;
    }

    @Override
    public final void run() {
        MeasurementQueue measurementQueue = ((MeasurementService) host.service).getQueue();
        TaskMessage message = new TaskMessage(10);
        message.payload = this;
        measurementQueue.post(message);
    }
}
