package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.dratatia.miratia.crop.CropImage;
import com.dratatia.miratia.ui.user.EditProfileActivity;
import com.miratia.stub.VideoStorageStub;

import core.PermissionUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The profile's own photo and video, set (and the photo cleared) on the edit-profile screen against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMediaJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno");

    private EditProfileActivity openEditProfile() throws Exception {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertTrue(waitFor(() -> edit.profile != null));
        return edit;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void photoTakenAndCroppedIsSavedOnTheServer() throws Exception {
        shadowOf(s.app).grantPermissions(Manifest.permission.CAMERA);
        EditProfileActivity edit = openEditProfile();
        edit.binding.editPublicPhotoButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Take photo

        // The camera writes its photo where the app tells it, through the app's FileProvider.
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (OutputStream out = s.app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);

        // The crop screen opens on it, and Save keeps the crop.
        Intent cropping = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropping).setup().get();
        assertTrue(waitFor(() -> crop.selectedHighlight != null));
        crop.findViewById(R.id.save).performClick();
        assertTrue(waitFor(() -> shadowOf(crop).getResultCode() == Activity.RESULT_OK));
        shadowOf(edit).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // Saving the profile uploads it: the server keeps the picture and serves it back.
        shadowOf(edit).clickMenuItem(R.id.save);
        assertTrue(waitFor(() -> imageUrl() != null));
        byte[] served = fetch(s.root + "files/" + imageUrl());
        assertNotNull(BitmapFactory.decodeByteArray(served, 0, served.length));

        // Cleared ("Clear photo") and saved, the photo leaves the server, and with it the member's grid picture.
        EditProfileActivity again = openEditProfile();
        again.binding.editPublicPhotoButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(again).clickMenuItem(R.id.save);
        // Saving without a photo asks first; Continue saves.
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(() -> imageUrl() == null));
        assertTrue(new JSONObject(self()).isNull("Thumbnail"));
    }

    @Test
    public void videoPickedIsStoredAndNamedToTheServer() throws Exception {
        // The outside storage for videos: its stand-in, with the setting that points the app at it.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        VideoStorageStub.main(new String[]{String.valueOf(port)});
        PreferenceManager.getDefaultSharedPreferences(s.app).edit().putString("VideoStorageOverride", "http://127.0.0.1:" + port).commit();
        shadowOf(s.app).grantPermissions(PermissionUtils.videoPermission);
        EditProfileActivity edit = openEditProfile();
        edit.binding.privateVideoView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Choose existing video

        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File clip = new File(s.app.getCacheDir(), "clip.mp4");
        byte[] bytes = "a short clip".getBytes();
        Files.write(clip.toPath(), bytes);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        // The storage keeps the file, and the server is told its name.
        assertTrue(waitFor(() -> self().contains(edit.uploadKey)));
        assertArrayEquals(bytes, fetch("http://127.0.0.1:" + port + "/transcoder.example/" + edit.uploadKey));
    }

    @Test
    public void choosingAVideoAsksForTheVideoPermission() throws Exception {
        EditProfileActivity edit = openEditProfile();
        edit.binding.privateVideoView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Choose existing video

        // Android 13 and later read videos under their own permission; once it is granted the picker opens.
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_VIDEO}, asked.requestedPermissions);
        shadowOf(s.app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("video/*", shadowOf(edit).getNextStartedActivityForResult().intent.getType());
    }

    private String self() {
        try {
            return s.call("user?id=" + s.userId, s.userId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private String imageUrl() {
        try {
            JSONObject details = new JSONObject(self());
            return details.isNull("ImageUrl") ? null : details.getString("ImageUrl");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
