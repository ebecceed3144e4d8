/*
 * Builds DEFAULT_FLAGS as 0 at class load and checks the options' required properties. The static
 * block fails with an exception if the file purpose constant is null or either flag bit is
 * missing.
 */
package app.core;

public abstract class FileAccessOptions {
   public static final int DEFAULT_FLAGS;

   static {
      DEFAULT_FLAGS = 0;
      // Bit 1 marks hasDifferentDmaOwner as set, bit 2 marks skipChecks as set.
      byte setFlags = (byte) ((byte) 1 | 2);
      if (FilePurpose.READ_AND_WRITE == null) {
         throw new NullPointerException("Null filePurpose");
      }
      if (setFlags != 3) {
         // The message lists each missing property name, each with a leading space, after the
         // fixed prefix.
         StringBuilder builder = new StringBuilder();
         if ((setFlags & 1) == 0) {
            builder.append(" hasDifferentDmaOwner");
         }
         if ((setFlags & 2) == 0) {
            builder.append(" skipChecks");
         }
         throw new IllegalStateException("Missing required properties:".concat(String.valueOf(builder)));
      }
   }
}
