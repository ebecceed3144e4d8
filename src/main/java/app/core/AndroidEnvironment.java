/*
 * Checks once, when the class loads, whether libcore.io.Memory and the Robolectric class can be
 * loaded by name, and swallows any failure.
 */
package app.core;

public abstract class AndroidEnvironment {
    public static final Class memoryClass;
    public static final boolean robolectricPresent;

    static {
        Class foundMemoryClass = null;
        try {
            foundMemoryClass = Class.forName("libcore.io.Memory");
        } catch (Throwable unused) {
        }
        memoryClass = foundMemoryClass;
        Class robolectricClass = null;
        try {
            robolectricClass = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable unused2) {
        }
        robolectricPresent = robolectricClass != null;
    }

    public static boolean isRealAndroid() {
        // True only when the Memory class was found and Robolectric was not, so a Robolectric run
        // reports false.
        return (memoryClass == null || robolectricPresent) ? false : true;
    }
}
