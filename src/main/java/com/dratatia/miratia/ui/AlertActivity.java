/*
 * Shows a dialog whose title and message come from the EXTRA_TITLE and EXTRA_MESSAGE extras of the
 * launching intent, with one OK button handled by DialogClickListener4 given 0 and this activity.
 */
package com.dratatia.miratia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.core.DialogClickListener4;

public class AlertActivity extends Activity {
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String title = getIntent().getStringExtra("EXTRA_TITLE");
    String message = getIntent().getStringExtra("EXTRA_MESSAGE");
    int button_id;
    // With no EXTRA_MESSAGE no dialog is built, and the activity stays open with nothing shown.
    if (message != null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      // Back cannot dismiss the dialog, so its button is the way out.
      builder.setCancelable(false);
      builder.setMessage(message);
      builder.setTitle(title);
      button_id = android.R.string.ok;
      DialogInterface.OnClickListener alertClickListener = new DialogClickListener4(0, this);
      builder.setNegativeButton(button_id, alertClickListener);
      builder.create().show();
    }
  }
}
