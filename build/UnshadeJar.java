/*
 * Copies a jar entry by entry into a new jar. Every .class entry goes through rewriteClass and
 * every other entry is copied byte for byte. rewriteClass reads the class header and then the
 * constant pool tag by tag: each Utf8 constant goes to replace, every other constant is copied by
 * its fixed JVMS size, and the rest of the class is copied untouched. replace swaps each FROM
 * match for TO within one constant.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.*;

/**
 * Makes Maven Central's kotlin-parcelize-compiler (built for kotlin-compiler-embeddable, where IntelliJ's
 * classes are shaded to org.jetbrains.kotlin.com.intellij) loadable by kotlin-maven-plugin, which runs the
 * unshaded kotlin-compiler (plain com.intellij). Every CONSTANT_Utf8 of every class (internal names,
 * descriptors, signatures) has the prefix org/jetbrains/kotlin/com/intellij/ turned into com/intellij/;
 * all other bytes and entries are copied as they are (META-INF/services name org.jetbrains.kotlin.* only).
 * Usage: java build/UnshadeJar.java <in.jar> <out.jar>
 */
public class UnshadeJar {
    /**
     * Both prefixes are ASCII, so a match is found by plain byte comparison. FROM is 34 bytes and
     * TO is 13, so each swap shortens a constant by 21 bytes.
     */
    static final byte[] FROM = "org/jetbrains/kotlin/com/intellij/".getBytes(StandardCharsets.US_ASCII);
    static final byte[] TO = "com/intellij/".getBytes(StandardCharsets.US_ASCII);

    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) data = rewriteClass(data);
                // A fresh entry keeps only the name, so the output stream works out size and CRC
                // from the rewritten bytes rather than taking them from the input.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }

    /** Walks the constant pool (JVMS 4.4) and rewrites the Utf8 entries; the rest of the class follows unchanged. */
    static byte[] rewriteClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(b.length);
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());     // magic
        out.writeInt(in.readInt());     // minor, major
        // The pool count is one more than the number of slots and index 0 is unused, hence the
        // loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1: // Utf8: modified UTF-8, the prefix is ASCII so bytes can be replaced directly
                    byte[] s = new byte[in.readUnsignedShort()];
                    in.readFully(s);
                    s = replace(s);
                    // Replacement only ever shrinks the constant, so the new length still fits the
                    // u2 length field.
                    out.writeShort(s.length);
                    out.write(s);
                    continue;
                case 7: case 8: case 16: case 19: case 20: size = 2; break;   // Class, String, MethodType, Module, Package
                case 15: size = 3; break;                                     // MethodHandle
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                case 5: case 6: size = 8; i++; break;                         // Long, Double take two slots
                default: throw new IOException("bad constant pool tag " + tag);
            }
            byte[] v = new byte[size];
            in.readFully(v);
            out.write(v);
        }
        // Fields, methods and attributes refer to constants by index. Every constant keeps its
        // index, so they need no change.
        in.transferTo(out);
        return buf.toByteArray();
    }

    static byte[] replace(byte[] s) {
        ByteArrayOutputStream r = new ByteArrayOutputStream(s.length);
        for (int i = 0; i < s.length; ) {
            // The bound check keeps the compared range inside s. A match is skipped whole, so TO
            // is never rescanned. Example: Lorg/jetbrains/kotlin/com/intellij/psi/PsiElement;
            // becomes Lcom/intellij/psi/PsiElement;.
            if (i + FROM.length <= s.length && Arrays.equals(s, i, i + FROM.length, FROM, 0, FROM.length)) {
                r.writeBytes(TO);
                i += FROM.length;
            } else {
                r.write(s[i++]);
            }
        }
        return r.toByteArray();
    }
}
