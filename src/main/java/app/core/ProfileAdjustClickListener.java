/*
 * Click handler for buttons that step a SeekBar by one and refresh a value label. Actions 0 and 1
 * step down and up using cm text or formatHeight at progress plus 48. Action 2 and any other
 * action step down and up using kg text or formatWeight at progress plus 100. The activity's
 * showDistance flag chooses between the unit-text path and the formatter path.
 */
package app.core;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratatia.miratia.ui.user.EditProfileActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileAdjustClickListener implements View.OnClickListener {
   public final int action;
   public final SeekBar seekBar;
   public final EditProfileActivity activity;
   public final TextView valueView;

   public ProfileAdjustClickListener(SeekBar seekBar, EditProfileActivity activity, TextView valueView, int action) {
      this.action = action;
      this.seekBar = seekBar;
      this.activity = activity;
      this.valueView = valueView;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      TextView valueView = this.valueView;
      EditProfileActivity activity = this.activity;
      ProgressBar bar = this.seekBar;
      switch (action) {
         case 0: {
            // setProgress clamps to the bar's range, so stepping below the minimum leaves the
            // progress at the minimum.
            bar.setProgress(bar.getProgress() - 1);
            // With showDistance set and progress above 0, the new text comes from formatWithUnit
            // on the label with the cm suffix; otherwise it is rebuilt, so progress 10 without
            // showDistance shows formatHeight(58, false).
            if (activity.showDistance && bar.getProgress() > 0) {
               valueView.setText(UserFormatter.formatWithUnit(valueView, " cm", false, true));
            } else {
               String text = UserFormatter.formatHeight(bar.getProgress() + 48, activity.showDistance);
               Intrinsics.checkNotNullExpressionValue(text, "getHeight(...)");
               valueView.setText(text);
            }

            return;
         }
         case 1: {
            bar.setProgress(bar.getProgress() + 1);
            // Progress of 36 or more falls back to rebuilding the text from progress plus 48, so
            // 36 gives formatHeight(84, showDistance).
            if (activity.showDistance && bar.getProgress() < 36) {
               valueView.setText(UserFormatter.formatWithUnit(valueView, " cm", true, false));
            } else {
               String text = UserFormatter.formatHeight(bar.getProgress() + 48, activity.showDistance);
               Intrinsics.checkNotNullExpressionValue(text, "getHeight(...)");
               valueView.setText(text);
            }

            return;
         }
         case 2: {
            bar.setProgress(bar.getProgress() - 1);
            if (activity.showDistance && bar.getProgress() > 0) {
               valueView.setText(UserFormatter.formatWithUnit(valueView, " kg", false, true));
            } else {
               String text = UserFormatter.formatWeight(bar.getProgress() + 100, activity.showDistance);
               Intrinsics.checkNotNullExpressionValue(text, "getWeight(...)");
               valueView.setText(text);
            }

            return;
         }
         default: {
            bar.setProgress(bar.getProgress() + 1);
            // Same fallback with bound 500 and offset 100, so progress 500 gives formatWeight(600,
            // showDistance).
            if (activity.showDistance && bar.getProgress() < 500) {
               valueView.setText(UserFormatter.formatWithUnit(valueView, " kg", true, false));
            } else {
               String text = UserFormatter.formatWeight(bar.getProgress() + 100, activity.showDistance);
               Intrinsics.checkNotNullExpressionValue(text, "getWeight(...)");
               valueView.setText(text);
            }

            return;
         }
      }
   }
}
