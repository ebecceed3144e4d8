/*
 * Single-method contract for anything that can report an int value.
 */
package app.core;

public interface IntValueSource {
  int getValue();
}
