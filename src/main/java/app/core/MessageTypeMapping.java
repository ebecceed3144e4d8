/*
 * Builds, at class load, a table that turns a MessageType ordinal into a switch case number:
 * REQUEST maps to 1, RESPONSE to 2, and any other ordinal to 0.
 */
package app.core;

public abstract class MessageTypeMapping {

  // ordinal lookup table for switches over MessageType
  public static final int[] $SwitchMap$app$core$MessageType;

  static {
    int[] is = new int[MessageType.values().length];
    // Catching NoSuchFieldError lets the class still load when a constant is absent at run time,
    // and that slot then stays 0.
    try {
      is[MessageType.REQUEST.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      is[MessageType.RESPONSE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$app$core$MessageType = is;
  }
}
