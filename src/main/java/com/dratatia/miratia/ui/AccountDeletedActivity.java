/*
 * Shows the account-deleted screen and, when the launching intent's SUSPEND_TYPE extra equals
 * "px_action", swaps its header and message for the suspension text; the terms and support buttons
 * get AccountDeletedClickListener with the values 0 and 1.
 */
package com.dratatia.miratia.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dratatia.miratia.R;

import app.core.AccountDeletedClickListener;

public class AccountDeletedActivity extends BaseActivity {

  public static final int NONE = 0;

  @Override
  public final void onCreate(final Bundle savedInstanceState) {

    // The style is applied before super.onCreate and setContentView so the inflated layout picks
    // it up.
    getTheme().applyStyle(R.style.Theme_MiraTia_NoTitle_Overlay, true);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_deleted_activity);

    boolean isPoint_X_SuspendedAction = getIntent().hasExtra("SUSPEND_TYPE") && (getIntent().getStringExtra("SUSPEND_TYPE").equals("px_action"));

    if (isPoint_X_SuspendedAction) {
      TextView header = findViewById(R.id.account_deleted_header);
      header.setText(R.string.account_has_been_suspended_header);
      TextView message = findViewById(R.id.account_deleted_message);
      message.setText(R.string.account_has_been_suspended_px);
    }

    ((Button) findViewById(R.id.tos_button)).setOnClickListener(new AccountDeletedClickListener(this, 0));
    ((Button) findViewById(R.id.support_button)).setOnClickListener(new AccountDeletedClickListener(this, 1));
  }
}
