/*
 * Builds a static int table the same length as HandlerFactory.ORDINALS that maps indices 0 through
 * 6 to the values 1 through 7 in a fixed order, for example index 3 to 1 and index 0 to 6. Every
 * slot not assigned below keeps the default 0.
 */
package app.core;

public abstract class EnumOrdinalMap {
  public static final int[] ordinalMap = new int[HandlerFactory.ORDINALS.clone().length];

  static {
    // ORDINALS needs at least seven entries, because only NoSuchFieldError is caught and a shorter
    // array makes class initialization fail.
    try {
      ordinalMap[3] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      ordinalMap[4] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      ordinalMap[2] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      ordinalMap[5] = 4;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      ordinalMap[6] = 5;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      ordinalMap[0] = 6;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      ordinalMap[1] = 7;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
