/*
 * Holds a generated message with an int id, two ConfigProto configs and an enabled flag. The
 * static setters write a field and set its presence bit, the has methods test those bits, and the
 * config getters fall back to the default ConfigProto when unset. dynamicMethod is how the shared
 * message runtime gets new instances, builders, the parser and schema info.
 */
package app.core;

public final class UserSettingsProto extends GeneratedMessageBase {
  private static volatile MessageParser parser;
  private static final UserSettingsProto defaultInstance = new UserSettingsProto();
  /**
   * Presence bits: 1 for id, 2 for the primary config, 4 for the secondary config, 8 for enabled.
   */
  private int bitField;
  private int id;
  private ConfigProto primaryConfig;
  private ConfigProto secondaryConfig;
  private boolean enabled;

  static {
    GeneratedMessageBase.registerDefaultInstance(UserSettingsProto.class, defaultInstance);
  }

  public static void setId(UserSettingsProto userSettingsProto, int id) {
    userSettingsProto.bitField |= 1;
    userSettingsProto.id = id;
  }
  public static void setPrimaryConfig(UserSettingsProto userSettingsProto, ConfigProto configProto) {
    userSettingsProto.primaryConfig = configProto;
    userSettingsProto.bitField |= 2;
  }
  public static void setEnabled(UserSettingsProto userSettingsProto, boolean enabled) {
    userSettingsProto.bitField |= 8;
    userSettingsProto.enabled = enabled;
  }
  public static UserSettingsBuilder newBuilder() {
    return (UserSettingsBuilder) defaultInstance.createBuilder();
  }
  public static void setSecondaryConfig(UserSettingsProto userSettingsProto, ConfigProto configProto) {
    // getClass throws a NullPointerException for a null config before anything is stored.
    configProto.getClass();
    userSettingsProto.secondaryConfig = configProto;
    userSettingsProto.bitField |= 4;
  }
  // Dispatches the message runtime's operations by ordinal
  @Override
  public final Object dynamicMethod(int n) {
    // n is mapped through FieldOrdinals.ordinalMap first, so n must be at least 1 and the case
    // numbers follow that table, not n itself.
    switch (FieldOrdinals.ordinalMap[n - 1]) {
      case 1: {
        return new UserSettingsProto();
      }
      case 2: {
        return new UserSettingsBuilder(defaultInstance);
      }
      case 3: {
        Object[] objectArray = {"", "", "", "", ""};
        UserSettingsProto userSettingsProto = defaultInstance;
        return new RawMessageInfo(userSettingsProto, "", objectArray);
      }
      case 4: {
        return defaultInstance;
      }
      case 5: {
        // Double-checked locking: the volatile field is read once without the lock and again
        // inside it, so only one ReflectiveParser is ever stored.
        MessageParser current = parser;
        if (current == null) {
          MessageParser created;
          synchronized (UserSettingsProto.class) {
            created = parser;
            if (created == null) {
              created = new ReflectiveParser();
              parser = created;
            }
          }
          return created;
        }
        return current;
      }
      case 6: {
        return (byte) 1;
      }
      case 7: {
        return null;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }
  public final int getId() {
    return this.id;
  }
  public final ConfigProto getPrimaryConfig() {
    ConfigProto config = this.primaryConfig;
    // An unset config reads as the default instance, never null.
    return config == null ? ConfigProto.getDefaultInstance() : config;
  }
  public final ConfigProto getSecondaryConfig() {
    ConfigProto config = this.secondaryConfig;
    return config == null ? ConfigProto.getDefaultInstance() : config;
  }
  public final boolean getEnabled() {
    return this.enabled;
  }
  public final boolean hasId() {
    return (this.bitField & 1) != 0;
  }
  public final boolean hasEnabled() {
    return (this.bitField & 8) != 0;
  }
  public final boolean hasSecondaryConfig() {
    return (this.bitField & 4) != 0;
  }
}
