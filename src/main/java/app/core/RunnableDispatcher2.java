/*
 * A single Runnable whose run method picks one of several unrelated actions by the entry code,
 * with delegate and exchange as that action's two inputs. Entry 15 downloads a video thumbnail for
 * the edit-profile screen, adds a porthole overlay to it and posts entry 16 to the UI thread,
 * which shows the image. Entry 17 scrolls a form so a text field is visible, and entry 28 hands a
 * target to a callback. Any other entry does nothing.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.user.EditProfileActivity;
import com.dratatia.miratia.util.picasso.CircleTransformation;
import com.miratia.api.data.user.UserDetails;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import kotlin.jvm.functions.Function1;

public final class RunnableDispatcher2 implements Runnable {
    /**
     * The type depends on entry: a URL prefix string, the activity, or a JsBridge.
     */
    public final Object delegate;
    public final int entry;
    public final Object exchange;

    public RunnableDispatcher2(Object delegate, int entry, Object exchange) {
        this.entry = entry;
        this.delegate = delegate;
        this.exchange = exchange;
    }

    // Runs the action selected by entry on the two captured values.
    @Override
    public void run() {
        switch (this.entry) {
            case 15:
                String urlPrefix = (String) this.delegate;
                EditProfileActivity editProfileActivity = (EditProfileActivity) this.exchange;
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append(urlPrefix);
                    String path = null;
                    UserDetails userDetails = editProfileActivity.profile;
                    if (userDetails != null) {
                        // With no profile, path stays null and StringBuilder appends the text
                        // "null" to the prefix.
                        path = userDetails.getPrivate1VideoThumbnail();
                    }
                    sb.append(path);
                    // This is a blocking network read; the decoded bitmap is then passed to the UI
                    // thread, because views may be changed only there.
                    URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(sb.toString()).openConnection());
                    Bitmap decoded = BitmapFactory.decodeStream(urlConnection.getInputStream());
                    Bitmap bitmap = CircleTransformation.getImageWithPortholeOverlay(decoded,
                            editProfileActivity.getResources().getDimensionPixelSize(R.dimen.med_thumb_size_new),
                            ContextCompat.getColor(editProfileActivity, R.color.white));
                    editProfileActivity.runOnUiThread(new RunnableDispatcher2(editProfileActivity, 16, bitmap));
                    return;
                } catch (MalformedURLException ignored) {
                    return;
                } catch (FileNotFoundException ignored) {
                    editProfileActivity.runOnUiThread(new RunnableDispatcher(12, editProfileActivity));
                    return;
                } catch (IOException exception) {
                    // Other IO failures are rethrown unchanged, without a checked-exception
                    // declaration.
                    throw sneakyThrow(exception);
                }
            case 16:
                ((EditProfileActivity) this.delegate).binding.privateVideoView.setImageBitmap((Bitmap) this.exchange);
                return;
            case 17:
                EditProfileActivity profileActivity = (EditProfileActivity) this.delegate;
                EditText editText = (EditText) this.exchange;
                int[] scrollLocation = new int[2];
                int[] fieldLocation = new int[2];
                profileActivity.binding.scrollView.getLocationOnScreen(scrollLocation);
                editText.getLocationOnScreen(fieldLocation);
                // Example: scroll view top at 100, field top at 700 and field height 80 give
                // offsetTop 600 and offsetBottom 680; with scrollHeight 500, the view scrolls down
                // by 680 - 500 + 16 = 196.
                int offsetTop = fieldLocation[1] - scrollLocation[1];
                int offsetBottom = offsetTop + editText.getHeight();
                int scrollHeight = profileActivity.binding.scrollView.getHeight();
                // Scrolls when the field runs past the bottom or starts above the top; either way
                // its bottom ends 16 pixels above the view's bottom edge.
                if (offsetBottom > scrollHeight || offsetTop < 0) {
                    profileActivity.binding.scrollView.smoothScrollBy(0, (offsetBottom - scrollHeight) + 16);
                    return;
                }
                return;
            case 28:
                JsBridge jsBridge = (JsBridge) this.delegate;
                Function1 alertTransform = (Function1) this.exchange;
                Target target = jsBridge.listenerRef.get();
                // Nothing happens when the reference no longer gives a target.
                if (target != null) {
                    alertTransform.invoke(target);
                    return;
                }
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
