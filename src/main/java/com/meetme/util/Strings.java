/*
 * String helpers: capped count labels, title-casing, hex digests, reading class-path resources,
 * unsigned int text, delimiter joins and empty checks. They share the UTF_8 charset, and join
 * relies on isEmpty to drop blank parts.
 */
package com.meetme.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Strings {

    private Strings() {
        // Util class, prevent instantiation.
    }

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String toBoundedString(int count, int upperBound) {
        return toBoundedString(count, upperBound, 0);
    }

    /**
     * Counts at or below lowerBound give null. A positive upperBound caps the label, for example
     * count 150 with upperBound 99 gives "99+". An upperBound of 0 or less disables the cap.
     */
    public static String toBoundedString(int count, int upperBound, int lowerBound) {
        if (count <= lowerBound) {
            return null;
        } else if (count > upperBound && upperBound > 0) {
            return upperBound + "+";
        } else if (count > lowerBound) {
            return String.valueOf(count);
        }
        return null;
    }

    /**
     * Lower-cases everything with Locale.US, then upper-cases the first character after each space
     * and the first character of the string. Only ' ' separates words, so "foo-bar\tbaz" gives
     * "Foo-bar\tbaz". A null source throws.
     */
    public static String toTitleCase(String sourceString) {
        StringBuffer titleCaseBuffer = new StringBuffer(sourceString.toLowerCase(Locale.US));
        boolean foundSpace = true;

        for (int i = 0; i < titleCaseBuffer.length(); i++) {
            if (titleCaseBuffer.charAt(i) == ' ') {
                foundSpace = true;
            } else if (foundSpace) {
                titleCaseBuffer.setCharAt(i, Character.toUpperCase(titleCaseBuffer.charAt(i)));
                foundSpace = false;
            }
        }

        return titleCaseBuffer.toString();
    }

    /**
     * Hashes the UTF-8 bytes and writes each byte as two lower-case hex digits. Formatter treats a
     * negative byte as unsigned, so -1 becomes "ff". An unknown algorithm name is rethrown as a
     * RuntimeException.
     */
    public static String hash(String data, String type) {
        try {
            MessageDigest md5 = MessageDigest.getInstance(type);
            md5.update(data.getBytes(UTF_8));
            byte[] hash = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                sb.append(String.format(Locale.US, "%02x", hash[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String md5(String data) {
        return hash(data, "MD5");
    }

    /**
     * Looks the name up on this class's class loader, so it is a class-path resource path, not a
     * file-system path.
     */
    public static String fromResourceFile(String filename) {
        return Streams.readToString(Strings.class.getClassLoader()
                .getResourceAsStream(filename));
    }

    public static String fromUnsignedInt(int unsignedInt) {
        // The mask keeps the 32 bits as a non-negative long, so -1 gives "4294967295".
        long value = unsignedInt & 0xFFFFFFFFL;
        return Long.toString(value);
    }

    /**
     * Join the string forms of the given parts with a delimiter, skipping null and empty parts.
     * <p>For example, join("#", "50", "70") would result in "50#70"; join("", "Hello", " World")
     * would result in "Hello World"</p>
     * @param delimiter The delimiter to use between each portion
     * @param parts The individual strings to use in the joined string
     * @return The joined string without null or empty parts
     */
    public static String join(String delimiter, Object... parts) {
        // A null or empty parts array gives "", whatever the delimiter.
        if (parts == null || parts.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object part : parts) {
            if (part == null || isEmpty(part.toString())) {
                continue;
            }
            // The delimiter goes only between kept parts, so join(",", "a", null, "", "b") gives
            // "a,b".
            if (!first) {
                sb.append(delimiter);
            } else {
                first = false;
            }
            sb.append(part);
        }
        return sb.toString();
    }

    public static boolean isEmpty(CharSequence cs) {
        return (cs == null || cs.length() == 0);
    }

}
