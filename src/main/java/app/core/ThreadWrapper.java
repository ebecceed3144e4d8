/*
 * Exposes a fixed Thread, given at construction, as the event loop's thread.
 */
package app.core;

public final class ThreadWrapper extends EventLoopBase {

    public final Thread thread;

    public ThreadWrapper(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return thread;
    }
}
