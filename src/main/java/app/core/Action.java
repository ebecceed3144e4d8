/*
 * Base type for a unit of work that subclasses carry out in run().
 */
package app.core;

public abstract class Action {

    public abstract void run();
}
