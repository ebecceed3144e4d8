/*
 * Holds the executor, sink, store, listener and clock that a task scheduler works with, plus a
 * logger named after DispatchRuntime; it has no behavior of its own.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TaskDispatcher implements TaskScheduler {

   public static final Logger logger = Logger.getLogger(DispatchRuntime.class.getName());
   public final Executor executor;
    public final TaskSink sink;
    public final ViewPagerController store;
    public final TaskListener listener;
    public final ClockSource timeSource;
   public TaskDispatcher(Executor executor, TaskSink sink, ViewPagerController store, TaskListener listener, ClockSource timeSource) {
      this.executor = executor;
       this.sink = sink;
       this.store = store;
       this.listener = listener;
       this.timeSource = timeSource;
   }
}
