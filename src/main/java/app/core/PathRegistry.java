/*
 * Contract for recording paths and later asking whether a given path has been recorded.
 */
package app.core;

public abstract interface PathRegistry
{
  public abstract boolean contains(String path);
  
  public abstract void register(String path);
}
