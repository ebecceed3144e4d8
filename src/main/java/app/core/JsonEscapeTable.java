/*
 * Builds two arrays for escaping JSON string characters, indexed by code points 0 through 92. One
 * holds the escape text, the other a flag byte: 1 marks the six-character hex escape and other
 * nonzero values mark the short escapes. Code points above 92 fall outside both arrays.
 */
package app.core;

public abstract class JsonEscapeTable {
    public static final String[] escapeTable;
    public static final byte[] escapeFlags;

    static {
        String[] table = new String[93];

        // Control characters
        for (int c = 0; c < 32; c++) {
            // Each nibble becomes a lowercase hex digit, so 31 yields a backslash, a u and 001f;
            // the top two digits are always 0 because c is below 32.
            table[c] = "\\u" + String.valueOf(hexDigit(c >> 12)) + hexDigit(c >> 8) + hexDigit(c >> 4) + hexDigit(c);
        }

        // Specific characters
        table[34] = "\\\"";
        table[92] = "\\\\";
        // These replace the loop's hex escapes for indices 8, 9, 10, 12 and 13 with the short
        // forms.
        table[9] = "\\t";
        table[8] = "\\b";
        table[10] = "\\n";
        table[13] = "\\r";
        table[12] = "\\f";

        escapeTable = table;

        byte[] flags = new byte[93];

        // Control characters
        for (int i = 0; i < 32; i++) {
            flags[i] = 1;
        }

        // Specific characters
        flags[34] = 34;
        flags[92] = 92;
        // These assignments replace the 1 that the loop wrote for these indices.
        flags[9] = 116;
        flags[8] = 98;
        flags[10] = 110;
        flags[13] = 114;
        flags[12] = 102;

        escapeFlags = flags;
    }

    public static final char hexDigit(int nibble) {
        // Only the low four bits count: 11 gives 'b', and 26 masks to 10, giving 'a'.
        nibble &= 0xF;
        return (char) ((nibble < 10) ? ('0' + nibble) : ('a' + (nibble - 10)));
    }
}
