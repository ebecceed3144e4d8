/*
 * Computes how many bytes a string takes in UTF-8 without encoding it. At class load it also picks
 * which RuntimeHelpers variant serves as the encoder, based on the UnsafeAccess and Android
 * checks.
 */
package app.core;

public abstract class Utf8Counter {
    public static final RuntimeHelpers encoder =
            UnsafeAccess.hasArrayOps && UnsafeAccess.hasBufferOps && !AndroidCheck.isAndroidDevice()
                    ? new RuntimeHelpers(1)
                    : new RuntimeHelpers(0);

    public static int utf8Length(String str) {
        int length = str.length();
        int index = 0;
        // Leading ASCII costs one byte per char, which count = length already includes.
        while (index < length && str.charAt(index) < 128) {
            index++;
        }
        int count = length;
        while (true) {
            if (index >= length) {
                break;
            }
            char charAt = str.charAt(index);
            if (charAt < 2048) {
                // (127 - c) >>> 31 is 1 only for c above 127, adding one byte. For example, 'é'
                // (233) gives -106, whose sign bit yields 1, so it counts 2 bytes in total.
                count += (127 - charAt) >>> 31;
                index++;
            } else {
                // From the first char of 2048 or more, the inner loop counts all the rest. Such
                // chars add 2 (3 bytes each). A valid surrogate pair adds 2 and skips its low
                // half, so the pair's two chars make 4 bytes. A lone surrogate throws
                // UnpairedSurrogateException.
                int totalLength = str.length();
                int extra = 0;
                while (index < totalLength) {
                    char c = str.charAt(index);
                    if (c < 2048) {
                        extra += (127 - c) >>> 31;
                    } else {
                        extra += 2;
                        if (55296 <= c && c <= 57343) {
                            if (Character.codePointAt(str, index) < 65536) {
                                throw new UnpairedSurrogateException(index, totalLength);
                            }
                            index++;
                        }
                    }
                    index++;
                }
                count += extra;
            }
        }
        // A total beyond Integer.MAX_VALUE wraps negative and ends below length; the message adds
        // 2^32 to show the real count.
        if (count < length) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (count + 4294967296L));
        }
        return count;
    }
}
