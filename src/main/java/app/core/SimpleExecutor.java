/*
 * Runs commands according to mode. Mode 3 starts a new thread per command. Every other mode,
 * including all four shared constants, runs the command synchronously on the calling thread before
 * execute returns.
 */
package app.core;

import java.util.concurrent.Executor;

public final class SimpleExecutor implements Executor {
   public static final SimpleExecutor DIRECT = new SimpleExecutor(0);
   public static final SimpleExecutor IMMEDIATE = new SimpleExecutor(1);
    public static final SimpleExecutor SERIAL = new SimpleExecutor(2);
    public static final SimpleExecutor PARALLEL = new SimpleExecutor(4);

    public final int mode;

   public SimpleExecutor(int mode) {
      this.mode = mode;
   }

   @Override
    public final void execute(Runnable command) {
      switch (mode) {
          case 0:
              command.run();
              return;
          case 1:
              command.run();
              return;
          case 2:
              command.run();
              return;
          case 3:
              // Each call creates and starts its own thread, with no limit on how many run at
              // once.
              Thread t = new Thread(command);
              t.start();
              return;
          case 4:
              command.run();
              return;
          default:
              command.run();
              return;
      }
   }
}
