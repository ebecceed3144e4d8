/*
 * Returns the name of the calling class through the Android runtime's VMStack.getStackClass2, or
 * null when that call throws, for example where the class or method is absent at run time.
 */
package app.core;

import android.os.Build;

import dalvik.system.VMStack;

public final class CallerClassResolver
  extends CallerResolverBase
{
  static
  {
    try
    {
      Class.forName("dalvik.system.VMStack").getMethod("getStackClass2", (Class[])null);
      String str = getCallerClassName();
      CallerProbe.class.getName().equals(str);
    }
    catch (Throwable localThrowable) {}
    String fingerprint = Build.FINGERPRINT;
    if (fingerprint != null) {
      "robolectric".equals(fingerprint);
    }
  }
  
  public static String getCallerClassName()
  {
    try
    {
      String str = VMStack.getStackClass2().getName();
      return str;
    }
    catch (Throwable localThrowable) {}
    // Every Throwable from the lookup, including a missing class or method, ends here as a null
    // result.
    return null;
  }
}
