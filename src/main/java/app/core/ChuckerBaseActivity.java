/*
 * Activity base that offers a toast helper and, on creation, makes sure a process-wide ShoutTask
 * wrapping the chucker.db ChuckerDatabase exists. The first instance of any subclass to reach
 * onCreate builds the database and stores the wrapper in the static TypefaceLoadHelper.instance.
 * Later activities find it set and reuse it.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase;

import app.core.gq4;
import kotlin.jvm.internal.Intrinsics;
import app.core.uz6;

public abstract class ChuckerBaseActivity extends HostActivity {
  /**
   * Duration 0 is Toast.LENGTH_SHORT, and the toast is shown with the given activity's application
   * context.
   */
  public static void showToast(ChuckerBaseActivity activity, String message) {
    Toast.makeText(activity.getApplicationContext(), message, 0).show();
  }
  
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // The application context, not the activity, goes to the builder, so the static instance does
    // not keep this activity alive after it is destroyed.
    Context context = getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
    // lazily create the shared instance backed by the Chucker database
    if (TypefaceLoadHelper.instance == null) {
      gq4 builder = uz6.j(context, ChuckerDatabase.class, "chucker.db");
      builder.p = false;
      builder.q = true;
      builder.r = true;
      // The built object is cast, so the builder must produce a ChuckerDatabase or this throws
      // ClassCastException.
      ChuckerDatabase database = (ChuckerDatabase) builder.b();
      TypefaceLoadHelper.instance = new ShoutTask(2, database);
    }
  }
}
