/*
 * A single View.OnClickListener whose kind field picks the action at click time. The generic
 * constructor stores three untyped objects that onClick casts back, so a mismatch only shows as a
 * ClassCastException on the first click. Kind 2 saves a typed environment name to the config
 * activity's preferences, logs out, reveals the sandbox container in the dialog view, dismisses
 * the helper dialog and refreshes the label. Any other kind opens the photo viewer for a page
 * fragment's user with the clicked photo selected.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.ConfigActivity;
import com.dratatia.miratia.ui.PhotoViewerActivity;
import com.dratatia.miratia.ui.VideoCallActivity;

/**
 * One click handler for several views; kind selects the action and how target, extra and owner are
 * cast, so each constructor call must pass them in the matching order.
 */
/**
 * The kinds of ViewClickListener whose targets are not in the build yet (ConfigActivity,
 * BearPageFragment), moved here unchanged with the ConfigActivity constructor;
 * this file stays in build/excludes.txt until they come in.
 */
public final class ViewClickListenerRest implements View.OnClickListener {
    /**
     * Fixed at construction; onClick has a case only for 2, so every other value takes the photo
     * viewer path.
     */
    public final int kind;
    /**
     * The three objects change meaning with kind: for kind 2 they are the dialog view, the text
     * field and the config activity; for the default they are the photo path string, the image
     * view and the page fragment.
     */
    public final Object owner;
    public final Object target;
    public final Object extra;

    /**
     * Builds the kind 2 handler, storing the config activity as extra, the text field as target
     * and the dialog view as owner.
     */
    public ViewClickListenerRest(ConfigActivity extra, EditText target, View owner) {
        this.kind = 2;
        this.extra = extra;
        this.target = target;
        this.owner = owner;
    }


    /**
     * Generic constructor for any kind. Its order is target, extra, owner, kind, while the kind 2
     * constructor takes extra first, so callers must match the casts in onClick.
     */
    public ViewClickListenerRest(Object target, Object extra, Object owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 2:
                ConfigActivity configActivity = (ConfigActivity) extra;
                EditText editText2 = (EditText) target;
                View view2 = (View) owner;
                int i2 = ConfigActivity.NO_REQUEST_CODE;
                // Kind 2 requires a non-empty environment name before saving.
                if (editText2.getText().toString().isEmpty()) {
                    editText2.setError("Required field");
                } else {
                    AppPreferences appPreferences = configActivity.environments;
                    String environment = editText2.getText().toString();
                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // so reads through the same preferences right after see the new name.
                    appPreferences.prefs.edit().putString("Environment", environment).apply();
                    String.format("https://site.%s.use1.test.example/", editText2.getText());
                    // Changing environment logs out before the dialog is dismissed and the label
                    // refreshed.
                    configActivity.logout();
                    // The sandbox container is found through the dialog's own view, held in owner,
                    // not through the activity.
                    view2.findViewById(R.id.environment_sandbox_container).setVisibility(View.VISIBLE);
                    configActivity.helper.dismiss();
                    // The label is filled by reading the name back through environments rather
                    // than from the typed text.
                    configActivity.environmentLabel.setText(configActivity.environments.getEnvironment());
                }
                break;
            // 3 (the profile pager's video call) is in ViewClickListener.
            default:
                // The default path casts target to an image view, extra to the page fragment and
                // owner to the photo path; a listener built with other objects fails here.
                AppCompatImageView appCompatImageView = (AppCompatImageView) target;
                BearPageFragment fragment = (BearPageFragment) extra;
                String photo = (String) owner;
                // The image view's context builds the intent, but the fragment starts it, so the
                // viewer opens from that fragment.
                Intent intent = new Intent(appCompatImageView.getContext(), PhotoViewerActivity.class);
                User user = fragment.user;
                // Default kind opens the photo viewer; user must be set, otherwise the
                // uninitialised-property error is thrown.
                if (user != null) {
                    intent.putExtra("EXTRA_USERNAME", user.getUsername());
                    intent.putExtra("EXTRA_LOCAL", false);
                    // The private-enabled extra takes the fragment's hasPendingUpdate flag as it
                    // stands at click time.
                    intent.putExtra("EXTRA_IS_PRIVATE_ENABLED", fragment.hasPendingUpdate);
                    // With no photo list, the clicked photo becomes a one-element list so the
                    // viewer has something to show.
                    if (fragment.options.length == 0) {
                        // The fallback array is written back into fragment.options, so later
                        // clicks reuse it; e.g. with empty options and photo p, options becomes
                        // [p] and the viewer gets [p] with p selected.
                        fragment.options = new String[1];
                        fragment.options[0] = photo;
                    }
                    intent.putExtra("EXTRA_PHOTOS", fragment.options);
                    intent.putExtra("EXTRA_SELECTEDPHOTO", photo);
                    fragment.startActivity(intent);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("user");
                    // The helper above always throws, so this throw is not reached.
                    throw null;
                }
        }
    }
}
