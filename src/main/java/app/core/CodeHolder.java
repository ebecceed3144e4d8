/*
 * Immutable carrier for a single int code, fixed at construction.
 */
package app.core;

public final class CodeHolder {
  public final int code;

  public CodeHolder(int code) {
    this.code = code;
  }
}
