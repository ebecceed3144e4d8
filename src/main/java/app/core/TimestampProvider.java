/*
 * Source of a timestamp as a long, through one method.
 */
package app.core;

public interface TimestampProvider {
   long getTimestamp();
}
