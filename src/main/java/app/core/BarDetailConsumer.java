/*
 * Fills the bar detail screen from an Rx result. Kind 0 receives the loaded Bar and builds the
 * thumbnail, name, info table, distance row and description on the activity. Any other kind
 * receives a Throwable and shows the network error state. Both paths hide the loading view, and so
 * does a null bar. The consumer keeps no state of its own: it only writes into the activity it was
 * given, so it must run where that activity's views may be touched.
 */
package app.core;

import android.location.Location;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BarDetailActivity;
import com.dratatia.miratia.widget.ThumbnailView;
import com.dratatia.miratia.singleton.SharedCurrentLocation;
import com.miratia.api.data.Bar;

import io.reactivex.functions.Consumer;

import java.util.Locale;

public final class BarDetailConsumer implements Consumer {
   /**
    * Chosen by the caller. 0 means the value is a Bar; every other value means the value is an
    * error.
    */
   public final int kind;
   public final BarDetailActivity activity;

   public BarDetailConsumer(BarDetailActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void accept(Object value) {
      int kind = this.kind;
      BarDetailActivity activity = this.activity;
      switch (kind) {
         case 0: {
            Bar bar = (Bar) value;
            // Stored before the null check, so a null result also sets the activity's bar to null.
            activity.bar = bar;
            if (bar != null) {
               activity.setupToolbar(bar.getName());
               activity.hideLoadingView();
               ThumbnailView thumbnail = (ThumbnailView) activity.findViewById(R.id.bar_thumbnail);
               TextView nameView = (TextView) activity.findViewById(R.id.bar_name);
               // The image address is the "BarPicRoot" string from the default shared preferences
               // followed by the bar's picture path.
               StringBuilder pictureUrl = Bits.newBuilder(PreferenceManager.getDefaultSharedPreferences(activity).getString("BarPicRoot", null));
               pictureUrl.append(activity.bar.getPicturePath());
               thumbnail.loadImage(pictureUrl.toString());
               nameView.setText(activity.bar.getName());
               TableLayout table = (TableLayout) activity.findViewById(R.id.bar_info_table);
               View row = activity.addTableRow(table, activity.getString(R.string.address), activity.bar.getAddress());
               // Only a row that addTableRow returns non-null gets a listener. The listener's
               // second argument is 0 for address, 1 for phone, 2 for website and 3 for email.
               if (row != null) {
                  row.setClickable(true);
                  row.setOnClickListener(new BarDetailClickListener(activity, 0));
               }

               row = activity.addTableRow(table, activity.getString(R.string.phone), activity.bar.getPhone());
               if (row != null) {
                  row.setClickable(true);
                  row.setOnClickListener(new BarDetailClickListener(activity, 1));
               }

               row = activity.addTableRow(table, activity.getString(R.string.website), activity.bar.getWebsite());
               if (row != null) {
                  row.setClickable(true);
                  row.setOnClickListener(new BarDetailClickListener(activity, 2));
               }

               row = activity.addTableRow(table, activity.getString(R.string.email), activity.bar.getEmail());
               if (row != null) {
                  row.setClickable(true);
                  row.setOnClickListener(new BarDetailClickListener(activity, 3));
               }

               String distanceLabel = activity.getString(R.string.distance);
               double latitude = activity.bar.getLatitude();
               double longitude = activity.bar.getLongitude();
               boolean metric = activity.usesMetricSystem;
               // Comes from the shared location singleton; a null location gives the fixed
               // fallback text instead of a distance.
               Location location = SharedCurrentLocation.getInstance().getLocation();
               String distanceText;
               if (location != null) {
                  float[] results = new float[1];
                  Location.distanceBetween(location.getLatitude(), location.getLongitude(), latitude, longitude, results);
                  float meters = results[0];
                  float distance;
                  String unit;
                  // For example, 2500 m gives 2.5 km when metric, or 2500 × 0.0006214 ≈ 1.55,
                  // shown as 1.6 miles, otherwise.
                  if (metric) {
                     distance = meters * 0.001F;
                     unit = "km";
                  } else {
                     distance = meters * 0.0006214F;
                     unit = "miles";
                  }
                  // Uses the default locale, so the decimal separator follows the device setting.
                  distanceText = String.format(Locale.getDefault(), "%.1f %s away", Float.valueOf(distance), unit);
               } else {
                  distanceText = "Unable to determine distance";
               }
               activity.addTableRow(table, distanceLabel, distanceText);
               // The info section stays hidden unless the table ended up with at least one child
               // row.
               if (table.getChildCount() > 0) {
                  activity.findViewById(R.id.bar_info_section).setVisibility(View.VISIBLE);
               }

               // The description section is shown only for a non-null description.
               if (activity.bar.getDescription() != null) {
                  View descriptionSection = activity.findViewById(R.id.bar_description_section);
                  ((TextView) descriptionSection.findViewById(R.id.bar_description)).setText(activity.bar.getDescription());
                  descriptionSection.setVisibility(View.VISIBLE);
               }
            } else {
               activity.showNetworkError();
               activity.hideLoadingView();
            }
            return;
         }
         default: {
            // The cast only types the error; the screen shows the same network error whatever the
            // cause.
            Throwable error = (Throwable) value;
            activity.showNetworkError();
            activity.hideLoadingView();
            return;
         }
      }
   }
}
