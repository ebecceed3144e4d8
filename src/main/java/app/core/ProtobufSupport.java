/*
 * Looks up the protobuf ExtensionRegistry class once at load time; extensionRegistryClass stays
 * null when that class is absent.
 */
package app.core;

public abstract class ProtobufSupport {
  public static final Class extensionRegistryClass;

  static {
    Class registryClass = null;

    try {
      registryClass = Class.forName("com.google.protobuf.ExtensionRegistry");
    } catch (ClassNotFoundException e) {
      // protobuf is not on the classpath
    }

    extensionRegistryClass = registryClass;
  }
}
