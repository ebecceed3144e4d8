/*
 * Handles taps on the account-deleted screen. Mode 0 opens a view intent, and any other mode
 * builds an HTML support email from the SuspensionTemplate.htm asset and offers it through a
 * chooser. The email body fills that template with the stored user id, a device name, the OS
 * release and the app version.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.AccountDeletedActivity;

import java.util.Locale;

public final class AccountDeletedClickListener implements View.OnClickListener
{
	/**
	 * Chooses the branch in onClick: only 0 is singled out, and every other value sends the email.
	 */
	public final int mode;
	public final AccountDeletedActivity activity;

	public AccountDeletedClickListener(AccountDeletedActivity activity, int mode)
	{
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				activity.getClass();

				Intent support = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
				activity.startActivity(support);
				return;

			default:
				activity.getClass();

				Intent email = new Intent(Intent.ACTION_SEND);
				String template = UserFormatter.readAsset(activity, "SuspensionTemplate.htm");

				Integer userId = new AppPreferences(activity).getUserId();
				String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.getDefault());
				String model = Build.MODEL.toUpperCase(Locale.getDefault());

				// Puts the manufacturer in front unless the model already starts with it. For
				// example, MANUFACTURER "abc" with MODEL "x1" gives "ABC X1", while a model of
				// "ABC X1" stays as it is.
				if (!model.startsWith(manufacturer)) model = CollectionUtils2.concat(manufacturer, " ", model);

				String emailTitle = "EXAMPLEAPP Suspended Account Inquiry";
				// Fills the placeholders in this order: user id, device name, OS release, app
				// version. A specifier beyond the fourth, or one whose type does not fit its
				// argument, makes String.format throw.
				String emailBody = String.format(template, userId, model, Build.VERSION.RELEASE, AppUiUtils.getAppVersion());

				email.setType("text/html");
				email.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
				email.putExtra(Intent.EXTRA_SUBJECT, emailTitle);

				// Html.fromHtml turns the filled template into styled text, so the markup is
				// rendered rather than sent as raw tags.
				email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));
				// Started for a result with request code 11, so the activity's result handling
				// sees the chooser's outcome under that code.
				activity.startActivityForResult(Intent.createChooser(email, activity.getString(R.string.send_support_email)), 11);
		}
	}
}
