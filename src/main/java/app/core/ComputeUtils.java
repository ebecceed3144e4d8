/*
 * checkIsNull returns for null and throws ClassCastException for anything else; sumFour adds
 * Numbers.sizeOf of its first argument to the other three ints.
 */
package app.core;

public abstract class ComputeUtils
{
    public static void checkIsNull(
        Object expectEmpty
    ) {
        if (expectEmpty != null)
        {
            throw new ClassCastException();
        }

        return;
    }

    public static int sumFour(
           int one,
           int two,
           int three,
        final int four
    ) {
        return Numbers.sizeOf( one ) +
                             two +
                             three +
                             four;
    }
}
