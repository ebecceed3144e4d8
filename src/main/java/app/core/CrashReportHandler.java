/*
 * Uncaught-exception handler that records each throwable in the reporting service's error log,
 * tagged with the source string it was built with.
 */
package app.core;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final ReportingService service;
    public final String source;

    public CrashReportHandler(ReportingService service, String source) {
        this.service = service;
        this.source = source;
    }

    /**
     * Synchronized, so crashes on several threads that share this handler are recorded one after
     * another.
     */
    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable th) {
        this.service.getLog().errors.record(th, this.source);
    }
}
