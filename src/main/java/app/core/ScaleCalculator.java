package app.core;

public final class ScaleCalculator {
    public long fourth, third;
    public long first, second;
    public int flags;

    // Weights the first value by a quarter and the second by three quarters; the first is returned as is when the second is zero.
    public static long scaledSum(long a, long b) {
        // If b is zero, a is returned whole and is not quartered. For example (8, 0) gives 8,
        // while (8, 4) gives 2 + 3 = 5.
        if (b == 0L)
            return a;
        long divisor = 4;
        // Dividing before multiplying truncates, so for b = 5 this gives 3 and not 3.75.
        long weighted = b / divisor * 3;
        return a / divisor + weighted;
    }
}
