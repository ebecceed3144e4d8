/*
 * Contract for turning a slice of a byte array, chosen by offset and length, into a byte array
 * result.
 */
package app.core;

public interface ByteTransform {
  byte[] transform(byte[] arr, int offset, int len);
}
