package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.ui.GrowlsActivity;
import com.dratatia.miratia.ui.user.UserActivity;
import com.dratatia.miratia.ui.viewers.ViewersActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Who viewed me, and the profile screen it opens (ui.user.UserActivity) with its actions and private photos, against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileJobTest {

    /**
     * Each test gets a new rule, so fresh stub servers and a freshly signed-in member.
     */
    @Rule
    public final StubSession s = new StubSession("Bruno");

    /** Dale views Bruno's profile; Bruno opens who viewed him and taps Dale's row. */
    private Intent tapViewer() throws Exception {
        // Sent as the viewer, naming the signed-in member's id, so the stub records one view of
        // that member.
        s.call("viewed?id=" + s.userId, s.memberId("Dale"));
        ViewersActivity viewers = Robolectric.buildActivity(ViewersActivity.class).setup().get();
        View root = viewers.getWindow().getDecorView();
        // The list loads asynchronously, so the test waits until the row's text is shown.
        assertTrue(waitFor(() -> find(root, "Dale") != null));
        View row = find(root, "Dale");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The row carries the viewer whole: the distance too, not only the id and time.
        assertTrue(texts(row, new ArrayList<>()).toString(), texts(row, new ArrayList<>()).stream().anyMatch(t -> t.endsWith(" mi")));
        // The click goes to the row, the RecyclerView's direct child found above, where the click
        // handler is.
        row.performClick();
        return shadowOf(viewers).getNextStartedActivity();
    }

    private UserActivity openProfile() throws Exception {
        UserActivity profile = Robolectric.buildActivity(UserActivity.class, tapViewer()).setup().get();
        assertTrue(waitFor(() -> "Dale".contentEquals(profile.binding.userNameView.getText())));
        return profile;
    }

    /** Taps the action row at that position (its switch flips). */
    private static void tapAction(RecyclerView actions, int position) {
        // A fresh holder of view type 0 is bound to the position, so a row can be tapped even if
        // it was never laid out.
        RecyclerView.ViewHolder row = actions.getAdapter().createViewHolder(actions, 0);
        actions.getAdapter().bindViewHolder(row, position);
        row.itemView.performClick();
    }

    @Test
    public void viewerRowShowsTheViewerAndOpensTheirProfile() throws Exception {
        Intent intent = tapViewer();
        assertEquals(UserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(s.memberId("Dale"), intent.getIntExtra("EXTRA_USER_ID", 0));
    }

    @Test
    public void profileFillsAndItsActionsReachTheServer() throws Exception {
        int dale = s.memberId("Dale");
        // Sets the about text as the viewer, with the spaces URL-encoded, before the profile
        // opens.
        s.call("updateprofile?about=Sailing%20on%20weekends", dale);
        UserActivity profile = openProfile();
        assertTrue(waitFor(() -> profile.binding.userAboutView.getText().length() > 0));
        assertEquals("Sailing on weekends", profile.binding.userAboutView.getText().toString());
        assertTrue(profile.binding.userDistanceView.getText().toString().endsWith(" mi"));
        // Last active relative to now (the seed's moment, a minute or so off).
        List<String> info = new ArrayList<>();
        RecyclerView rows = profile.binding.userInfoRecyclerView;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Each row is bound with its own view type; the texts go into info in order, so a
            // label is followed by its value.
            RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().bindViewHolder(row, i);
            texts(row.itemView, info);
        }
        // Takes the text right after the label; if the label is missing, indexOf gives -1 and the
        // first text is read.
        String lastActive = info.get(info.indexOf(s.app.getString(R.string.last_active)) + 1);
        // Accepts 0 to 2 minutes in forms such as "1 min ago", "2 minutes." or "In 0 mins".
        assertTrue(lastActive, lastActive.matches("(In )?[0-2] min(ute)?s?\\.?( ago)?"));
        assertEquals(View.VISIBLE, profile.binding.buttonContainerView.getVisibility());

        profile.binding.userFavoriteCheckbox.performClick();
        RecyclerView actions = profile.binding.userActionsRecyclerView;
        tapAction(actions, 0);
        // The first and last action rows each flip one switch; together with the favourite they
        // give the three flags that are polled below.
        tapAction(actions, actions.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> {
            try {
                String held = s.call("user?id=" + dale, s.userId);
                return held.contains("\"Favorite\":true") && held.contains("\"UnlockedByMe\":true") && held.contains("\"Block\":true");
            } catch (Exception e) {
                // Wrapped because a BooleanSupplier cannot throw checked exceptions.
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void unlockedMembersPrivatePhotoShows() throws Exception {
        // Dale has a private photo (his app's upload) and has unlocked his private media for Bruno.
        int dale = s.memberId("Dale");
        // The viewer uploads a private photo to slot 1 with a hand-built multipart body whose
        // boundary is "b".
        HttpURLConnection upload = (HttpURLConnection) new URL(s.root + "users/" + dale + "/photos?isPrivate=true&slot=1").openConnection();
        upload.setRequestMethod("POST");
        upload.setRequestProperty("UserID", String.valueOf(dale));
        upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        upload.setDoOutput(true);
        upload.getOutputStream().write(("--b\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"cabin.jpg\"\r\n\r\n"
                + "jpeg\r\n--b--\r\n").getBytes(StandardCharsets.ISO_8859_1));
        // The stored URL comes back in the answer and is matched against the viewer's extra below.
        String image = new JSONObject(new String(upload.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("ImageUrl");
        // Sent as the viewer, naming the signed-in member, so that member may see the private
        // media.
        s.call("unlock?id=" + s.userId, dale);

        UserActivity profile = openProfile();
        RecyclerView media = profile.binding.userMediaView;
        // Waits until the media list has an adapter holding exactly the one uploaded photo.
        assertTrue(waitFor(() -> media.getAdapter() != null && media.getAdapter().getItemCount() == 1));
        assertEquals(View.VISIBLE, profile.binding.userMediaSection.getVisibility());
        // A tap on it opens the photo viewer on it.
        RecyclerView.ViewHolder photo = media.getAdapter().createViewHolder(media, 0);
        media.getAdapter().bindViewHolder(photo, 0);
        photo.itemView.performClick();
        Intent viewer = shadowOf(profile).getNextStartedActivity();
        // Only the tail must match, so the extra may hold a longer form of the image URL.
        assertTrue(viewer.getStringExtra("EXTRA_SELECTEDPHOTO"), viewer.getStringExtra("EXTRA_SELECTEDPHOTO").endsWith(image));
    }

    @Test
    public void growlFromTheProfileReachesTheMember() throws Exception {
        UserActivity profile = openProfile();
        profile.binding.miratiaButton.performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        GrowlsActivity growls = Robolectric.buildActivity(GrowlsActivity.class, intent).setup().get();
        ListView list = growls.findViewById(R.id.list);
        // The growls screen is expected to list three choices.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));

        // Taps the first choice, passing no view and an id of 0.
        list.performItemClick(null, 0, 0);
        assertTrue(waitFor(growls::isFinishing));
        // Read as the viewer: the ping must name the signed-in member as sender and carry the
        // first choice's message.
        String ping = s.call("ping", s.memberId("Dale"));
        assertTrue(ping, ping.contains("\"FromId\":" + s.userId) && ping.contains("\"Message\":\"Woof!\""));
    }
}
