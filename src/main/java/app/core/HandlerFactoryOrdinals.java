/*
 * Fills a static int array in the class initializer, one slot per element of a clone of
 * HandlerFactory.allValues, so that a switch can branch on fixed case numbers.
 */
package app.core;

/** Switch table from {@link HandlerFactory#allValues} positions to case numbers. */
public abstract class HandlerFactoryOrdinals {
    /**
     * Slots never assigned below stay 0. Positions 3, 4, 2, 5, 6, 0 and 1 receive 1 through 7 in
     * that order, so position 3 maps to case 1 and position 1 to case 7.
     */
    public static final int[] ordinals = new int[((int[]) HandlerFactory.allValues.clone()).length];

    static {
        try {
            ordinals[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
