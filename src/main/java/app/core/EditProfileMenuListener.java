/*
 * Dialog click handler for EditProfileActivity that either saves the profile or opens a follow-up
 * dialog, chosen by the action fixed at construction.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;

import com.dratatia.miratia.ui.user.EditProfileActivity;

public final class EditProfileMenuListener implements DialogInterface.OnClickListener {
   public final int action;
   public final EditProfileActivity activity;
   public final MenuItem item;

   public EditProfileMenuListener(EditProfileActivity activity, MenuItem item, int action) {
      this.action = action;
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      int action = this.action;
      // Any non-zero action shows a new dialog from DialogFactory, styles its buttons after
      // show(), re-enables the menu item and sets the picture type to public. Zero saves through
      // the menu item instead.
      if(action != 0) {
         int defaultValue = EditProfileActivity.DEFAULT_VALUE;
         AlertDialog dialog = DialogFactory.createDialog(this.activity);
         dialog.show();
         AppUiUtils.styleDialogButtons(dialog, this.activity);
         this.item.setEnabled(true);
         this.activity.picType = EditProfileActivity.PicType.PIC_PUBLIC;
      } else {
         int defaultValue = EditProfileActivity.DEFAULT_VALUE;
         this.activity.saveProfile(this.item);
      }

   }
}
