/*
 * Abstract Executor with no code, so subclasses must supply execute(Runnable).
 */
package app.core;

import java.util.concurrent.Executor;

public abstract class ExecutorBase implements Executor {}
