package app.core;

//UTF-8 length and partial-sequence helpers
public abstract class Utf8Utils {
    public static final Utf8Encoder STRATEGY;

    static {
        Utf8Encoder strat;
        if (PlatformFlags.fastArrayAccess && PlatformFlags.fastBufferAccess && !RuntimeCheck.isAndroidDevice()) {
            strat = new Utf8Strategy(1);
        } else {
            strat = new Utf8Strategy(0);
        }
        STRATEGY = strat;
    }


    /**
    Packs an incomplete two-byte sequence.
    @return the packed state, or -1 if the bytes are malformed.
     */
    public static int incompleteTwoByte(int es, int onBit) {
        boolean b = true;

        if (es > -12 || onBit > -65) {
            b = false;
        }

        if (b) {
            return es ^ (onBit << 8);
        } else {
            return -1;
        }
    }

    public static int incompleteThreeByte(int byte1, int byte2, int byte3) {
        if (byte1 <= -12 && byte2 <= -65 && byte3 <= -65) {
            int result = byte1;
            result ^= byte2 << 8;
            return result ^ byte3 << 16;
        } else {
            return -1;
        }
    }

    /**
     * Packs the incomplete sequence that ends the range, starting at the byte before inIndex.
     *
     * @return the packed state, or -1 if the bytes are malformed.
     */
    public static int partialIsValidUtf8(byte[] bytes, int inIndex, int off) {
        switch (off - inIndex) {
            case 0:
                byte byte3 = bytes[inIndex - 1];
                return byte3 > -12 ? -1 : byte3;
            case 1:
                int i = bytes[inIndex - 1];
                int j = bytes[inIndex];
                return incompleteTwoByte(i, j);
            case 2:
                byte byte1 = bytes[inIndex - 1];
                byte byte2 = bytes[inIndex];
                int result = incompleteThreeByte(byte1, byte2, bytes[inIndex + 1]);
                return result;
            default:
                throw new AssertionError();
        }
    }

    /**
    Computes the number of bytes needed to encode the string as UTF-8.
    @return the encoded length in bytes
     */
    public static int encodedLength(String input) {
        int len = input.length();
        int index;
        int j;
        for (index = 0; index < len && input.charAt(index) < 128; ++index) {
        }

        int utf8Len = len;
        while (true) {
            while (index < len) {
                char c = input.charAt(index);
                if (c < 2048) {
                    int i3 = 127 - c;
                    j = i3 >>> 31;
                    utf8Len += j;
                    ++index;
                } else {
                    j = input.length();

                    int k = 0;
                    for (; index < j; ++index) {
                        char c2 = input.charAt(index);
                        if (c2 < 2048) {
                            int extraBytes = 127 - c2;
                            k += extraBytes >>> 31;
                        } else {
                            k += 2;
                            if ('\ud800' <= c2 && c2 <= '\udfff') {
                                // An unpaired surrogate cannot be encoded.
                                if (Character.codePointAt(input, index) < 65536) {
                                    throw new Utf8Exception(index, j);
                                }

                                // Skip the low surrogate of the pair
                                ++index;
                            }
                        }
                    }

                    utf8Len += k;
                    break;
                }
            }

            if (utf8Len < len) {
                throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Len + 4294967296L));
            }

            return utf8Len;
        }
    }
}
