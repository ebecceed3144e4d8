/*
 * Checks the byte range [index, limit) as UTF-8. It returns 0 when the range ends on a complete
 * character, -1 when a sequence is malformed, and another value describing a sequence cut off by
 * limit. Mode 0 walks the array with plain indexing and reports truncation through
 * Utf8Support.incompleteState. Every other mode bounds-checks first, reads through UnsafeAccess
 * and reports truncation through validateTail.
 */
package app.core;

public final class Utf8Validator extends Utf8Base {
  public final int mode;

  public Utf8Validator(int mode) {
    this.mode = mode;
  }

  @Override
  public final int validateUtf8(final byte[] bytes, int index, final int limit) {
    switch (mode) {
      case 0:
        {
          // Skip the leading ASCII run.
          for (; index < limit && bytes[index] >= 0; index++) {}
          if (index < limit) {
            while (index < limit) {
              int next = index + 1;
              byte b = bytes[index];
              if (b < 0) {
                // A signed byte of -32 or more is 0xE0 or above, which is a three- or four-byte
                // lead. Below -16 (0xF0) it is a three-byte lead.
                if (b >= -32) {
                  if (b < -16) {
                    if (next < limit - 1) {
                      int third = index + 2;
                      byte b1 = bytes[next];
                      // Continuation bytes run from -128 to -65 (0x80 to 0xBF). After 0xE0 the
                      // second byte must be at least 0xA0 to rule out overlong forms, and after
                      // 0xED it must be below 0xA0 to rule out surrogates.
                      if (b1 <= -65 && (b != -32 || b1 >= -96) && (b != -19 || b1 < -96)) {
                        index += 3;
                        if (bytes[third] > -65) {
                          return -1;
                        }
                        continue;
                      }
                      return -1;
                    }
                  } else if (next < limit - 2) {
                    int third = index + 2;
                    int second = bytes[next];
                    if (second <= -65) {
                      second += 112;
                      // Adding 112 to the second byte and then adding the lead shifted left by 28
                      // leaves the top two bits clear only for allowed pairs. Lead -12 (0xF4)
                      // gives 0x40000000, so second byte -113 yields 0x3FFFFFFF and passes, while
                      // -112 yields 0x40000000 and fails. Leads from 0xF5 upward always fail.
                      if (second + (b << 28) >> 30 == 0) {
                        int fourth = index + 3;
                        if (bytes[third] <= -65) {
                          index += 4;
                          if (bytes[fourth] > -65) {
                            return -1;
                          }
                          continue;
                        }
                        return -1;
                      }
                    }
                    return -1;
                  }
                  // Sequence is cut off by the limit.
                  return Utf8Support.incompleteState(bytes, next, limit);
                }
                if (next >= limit) {
                  // A final byte below -32 is returned itself as the state value.
                  return b;
                }
                // -62 is 0xC2. Leads 0xC0 and 0xC1 would only encode overlong forms, and bytes
                // from -128 to -63 are not two-byte leads, so all of these give -1 unless they are
                // the last byte.
                if (b >= -62) {
                  index += 2;
                  if (bytes[next] <= -65) {
                    continue;
                  }
                }
                return -1;
              }
              index = next;
            }
          }
          return 0;
        }
      default:
        {
          // OR-ing the three values sets the sign bit if any of them is negative, so one
          // comparison catches a negative index, a negative limit or a limit past the array.
          if ((index | limit | bytes.length - limit) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format("Array length=%d, index=%d, limit=%d",
                Integer.valueOf(bytes.length), Integer.valueOf(index), Integer.valueOf(limit)));
          }
          long offset = index;
          int length = (int) (limit - offset);
          int asciiCount;
          // Count the leading ASCII bytes only for longer inputs.
          if (length >= 16) {
            long scan = offset;
            asciiCount = 0;
            while (true) {
              if (asciiCount >= length) {
                asciiCount = length;
                break;
              }
              long nextScan = scan + 1L;
              if (UnsafeAccess.getByte(scan, bytes) < 0) {
                break;
              }
              asciiCount++;
              scan = nextScan;
            }
          } else {
            asciiCount = 0;
          }
          int left = length - asciiCount;
          long pos = offset + asciiCount;
          while (true) {
            byte b = 0;
            while (left > 0) {
              long nextPos = pos + 1L;
              b = UnsafeAccess.getByte(pos, bytes);
              if (b < 0) {
                pos = nextPos;
                break;
              }
              left--;
              pos = nextPos;
            }
            if (left == 0) {
              return 0;
            }
            // left is not decremented for the non-ASCII byte, so after the inner scan it still
            // includes the lead byte, and rest is the number of bytes after that lead.
            int rest = left - 1;
            if (b >= -32) {
              if (b < -16) {
                if (rest >= 2) {
                  // The three- and four-byte paths mirror mode 0, subtracting the whole sequence
                  // length from left before checking it.
                  left -= 3;
                  long nextPos = pos + 1L;
                  byte b1 = UnsafeAccess.getByte(pos, bytes);
                  if (b1 <= -65 && (b != -32 || b1 >= -96) && (b != -19 || b1 < -96)) {
                    pos += 2L;
                    if (UnsafeAccess.getByte(nextPos, bytes) > -65) {
                      break;
                    }
                    continue;
                  }
                  break;
                }
              } else if (rest >= 3) {
                left -= 4;
                long nextPos = pos + 1L;
                int b1 = UnsafeAccess.getByte(pos, bytes);
                if (b1 <= -65) {
                  b1 += 112;
                  if (b1 + (b << 28) >> 30 == 0) {
                    long thirdPos = 2L + pos;
                    if (UnsafeAccess.getByte(nextPos, bytes) <= -65) {
                      pos += 3L;
                      if (UnsafeAccess.getByte(thirdPos, bytes) > -65) {
                        break;
                      }
                      continue;
                    }
                  }
                }
                break;
              }
              // Fewer bytes remain than the lead needs, so rest is 0, 1 or 2 here, matching the
              // cases of validateTail.
              return validateTail(pos, bytes, b, rest);
            }
            // A two-byte lead with nothing after it is returned as the state, as in mode 0.
            if (rest == 0) {
              return b;
            }
            left -= 2;
            if (b < -62) {
              break;
            }
            long nextPos = pos + 1L;
            if (UnsafeAccess.getByte(pos, bytes) > -65) {
              break;
            }
            pos = nextPos;
          }
          return -1;
        }
    }
  }

  /**
   * Packs a cut-off sequence into one int: the lead byte XORed with up to two available
   * continuation bytes shifted 8 and 16 bits. It returns -1 if the lead is above -12 (0xF4) or a
   * following byte is not a continuation. mode is the number of bytes present after the lead, and
   * any value outside 0 to 2 throws AssertionError.
   */
  public static int validateTail(final long addr, final byte[] input, final int state, final int mode) {
    switch (mode) {
      case 2:
        {
          byte b1 = UnsafeAccess.getByte(addr, input);
          byte b2 = UnsafeAccess.getByte(addr + 1, input);
          Utf8Base processor = Utf8Support.processor;
          if (state <= -12 && b1 <= -65 && b2 <= -65) return state ^ (b1 << 8) ^ (b2 << 16);
          return -1;
        }
      case 1:
        {
          byte b1 = UnsafeAccess.getByte(addr, input);
          Utf8Base processor = Utf8Support.processor;
          if (state <= -12 && b1 <= -65) return state ^ (b1 << 8);
          return -1;
        }
      case 0:
        {
          Utf8Base processor = Utf8Support.processor;
          if (state > -12) return -1;
          return state;
        }
      default:
        throw new AssertionError();
    }
  }
}
