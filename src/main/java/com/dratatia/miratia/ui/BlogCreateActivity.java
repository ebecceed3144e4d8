/*
 * Collects a new post made of an optional message, an optional web link and an optional photo,
 * checks it and sends it to the API as a multipart request. onPicClick opens the image source
 * dialog. onActivityResult resolves the chosen or captured image, writes it to a new temp file
 * with saveRotatedScaledBitmap, keeps that path in imagePath and previews it in the thumbnail.
 * Pressing save disables the menu item and then runs the checks: a link needs the IsSupporter
 * preference and must match the web URL pattern, and at least one of the three parts must be
 * present. Each failed check shows a dialog and enables the item again, and imagePath and both
 * texts survive recreation through the saved instance state.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dratatia.miratia.R;
import com.dratatia.miratia.widget.ThumbnailView;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;

import app.core.ScrollLockTouchListener;
import app.core.AnnouncementActionListener;
import app.core.LambdaObserver;
import core.ItemCallback;
import okhttp3.RequestBody;
import core.PhotoPickerCallback;
import app.core.ImagePickerHelper;
import io.reactivex.Observable;
import okhttp3.MediaType;
import app.core.PermissionDialogsKt;
import app.core.OkListener;
import core.PermissionUtils;
import io.reactivex.internal.functions.Functions;
import app.core.AppUiUtils;

public class BlogCreateActivity extends BaseActivity {
    public static final int NO_REQUEST_CODE = 0;

    /**
     * Null until a photo is picked or restored; it holds the path from createTempFilePath, not the
     * path of the picked source.
     */
    public String imagePath;
    public EditText linkInput, messageInput;
    public ThumbnailView thumbnail;

    //region Activity
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_create);

        setupToolbar(getString(R.string.new_post));

        //Initialize the views
        thumbnail = (ThumbnailView) findViewById(R.id.blog_thumbnail);
        linkInput = (EditText) findViewById(R.id.blog_link);
        messageInput = (EditText) findViewById(R.id.blog_message);
        messageInput.setOnTouchListener(new ScrollLockTouchListener(1));

        // Restoring here, once the views exist, puts the saved photo path and texts back into
        // them; a missing key leaves that field as it is.
        if (savedInstanceState != null) {
            // Always call the superclass so it can restore the view hierarchy state
            super.onRestoreInstanceState(savedInstanceState);

            if (savedInstanceState.containsKey("IMAGE")) {
                imagePath = savedInstanceState.getString("IMAGE");
                // Only the path is saved, so the thumbnail is decoded again from the temp file.
                thumbnail.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            }

            if (savedInstanceState.containsKey("LINK"))
                linkInput.setText(savedInstanceState.getString("LINK"));

            if (savedInstanceState.containsKey("MESSAGE"))
                messageInput.setText(savedInstanceState.getString("MESSAGE"));
        }

        //Show the tooltip
        showTooltip(5, getString(R.string.post_photo_tooltip_message), "PostCreate_Tip1");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    //Assemble the data to send to the api server.
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.save) {
            //Disable the save menu
            item.setEnabled(false);

            //hide the input menu
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(linkInput.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);

            // Empty fields become null, but trimming can still leave an empty string: a link of
            // three spaces becomes "", and the length checks below treat that as no link.
            String link = (linkInput.getText().length() == 0) ? null : linkInput.getText().toString().trim();
            String message = (messageInput.getText().length() == 0) ? null : messageInput.getText().toString().trim();
            boolean isValid = true;

            //Check if the link is set and that the user has the pro membership
            if ((link != null) && (link.length() > 0)) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // A missing IsSupporter flag counts as false; in that case a link stops the save,
                // and the dialog offers an upgrade through AnnouncementActionListener.
                boolean proMembership = prefs.getBoolean("IsSupporter", false);

                if (!proMembership) {
                    isValid = false;

                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle(R.string.app_name);
                    alert.setMessage(R.string.must_have_pro_membership_to_add_web_link);
                    alert.setPositiveButton(R.string.upgrade_btn, new AnnouncementActionListener(this, 0));
                    alert.setNegativeButton(R.string.cancel_btn, new OkListener(9));
                    alert.create().show();
                    // Enabling the item again lets the user change the input and press save once
                    // more.
                    item.setEnabled(true);
                }
            }

            //Validate link if not null
            if ((isValid) && (link != null) && (link.length() > 0)) {
                //validate the link syntax
                Matcher matcher = Patterns.WEB_URL.matcher(link);

                // matches requires the whole trimmed link to fit WEB_URL, so extra text around a
                // URL fails.
                if (!matcher.matches()) {
                    isValid = false;

                    AlertDialog alertDialog = AppUiUtils.createMessageDialog(this, getString(R.string.app_name),
                            getString(R.string.please_enter_valid_web_link));
                    alertDialog.show();
                    item.setEnabled(true);
                }
            }

            if (isValid) {
                // A post needs at least one part; any non-null imagePath counts here, even one the
                // attach step below skips for being empty.
                if (
                        ((message != null) && (message.length() > 0)) ||
                                ((link != null) && (link.length() > 0)) ||
                                (imagePath != null)
                ) {
                    showTitleMessage(getString(R.string.saving_post));

                    HashMap map = new HashMap<>();
                    // Only a non-empty path is attached; without a photo the map is sent empty.
                    if (imagePath != null && imagePath.length() != 0) {
                        File file = new File(imagePath);
                        // Only the file's name goes into the part name; for pic.jpg the map key is
                        // image"; filename="pic.jpg.
                        String name = file.getName();
                        MediaType mediaType = MediaType.get("multipart/form-data");
                        // The body is built from the file, so the temp copy must still exist when
                        // the request runs.
                        RequestBody body = RequestBody.create(mediaType, file);
                        //The part name carries the file name of the upload
                        map.put("image\"; filename=\"" + name, body);
                    }

                    // Message and link may be null here; the request runs on an IO thread and
                    // reports on the main thread to two ItemCallbacks, which are also given the
                    // menu item.
                    Observable request = storeOwner.api.blogInsert(message, link, map, new HashMap<>())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io());
                    LambdaObserver observer = new LambdaObserver(new ItemCallback(this, item, 0), new ItemCallback(this, item, 1), Functions.EMPTY_ACTION);
                    request.subscribe(observer);
                    disposables.add(observer);
                    // This path leaves the save item disabled and hands it to the callbacks.
                    return true;
                } else {
                    AlertDialog alertDialog = AppUiUtils.createMessageDialog(this, getString(R.string.app_name),
                            getString(R.string.message_image_or_web_link_required));
                    alertDialog.show();

                    item.setEnabled(true);
                }
            }

            // Validation failures also consume the click once their dialog is shown.
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);

        // IMAGE is written only when a photo exists, so onCreate restores it only then; LINK and
        // MESSAGE are written on every save, as empty strings for blank fields.
        if (imagePath != null) {
            savedInstanceState.putString("IMAGE", imagePath);
        }

        if (linkInput.getText().toString() != null) {
            savedInstanceState.putString("LINK", linkInput.getText().toString());
        }

        if (messageInput.getText().toString() != null) {
            savedInstanceState.putString("MESSAGE", messageInput.getText().toString());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Activity finished ok
        if (resultCode == RESULT_OK) {
            // Request codes 0 and 1 share this handling, and either may arrive with or without a
            // URI.
            if ((requestCode == 0) || (requestCode == 1)) {
                Uri targetUri = null;
                String path;

                if (data != null)
                    targetUri = data.getData();

                // If just taken a picture, there will be no value set for the targetUri.
                if (targetUri == null)
                    targetUri = ImagePickerHelper.getTempImageUri(this, false);

                // If the URI can't be resolved to a file path, the earlier photo and thumbnail
                // stay as they were.
                path = ImagePickerHelper.getFilePath(getApplicationContext(), targetUri);

                if (path != null) {
                    // Each pick gets a fresh temp path, and the processed image is written there
                    // before the thumbnail reads it back.
                    imagePath = ImagePickerHelper.createTempFilePath(this);
                    ImagePickerHelper.saveRotatedScaledBitmap(path, imagePath, this, targetUri);
                    thumbnail.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 follows a storage permission request and code 2 a camera request. If the
        // permission is now held, the interrupted action runs; if not, a dialog explains why it is
        // needed, and other codes are ignored.
        switch (requestCode) {
            case 1:
                //External Storage Permission
                if (PermissionUtils.hasStoragePermission(this))
                    ImagePickerHelper.pickFromGallery(this);
                else {
                    PermissionDialogsKt.showConfirmDialog(getString(R.string.access_storage_title), getString(R.string.access_storage_message), this);
                }

                break;
            case 2:
                //Camera Permission
                if (PermissionUtils.hasCameraPermission(this))
                    ImagePickerHelper.launchCamera(this);
                else {
                    PermissionDialogsKt.showConfirmDialog(getString(R.string.access_camera_title), getString(R.string.access_camera_message), this);
                }

                break;
        }
    }
    //endregion

    public void onPicClick(View view) {
        Drawable drawable = thumbnail.getDefaultDrawable();
        PhotoPickerCallback callback = null;

        // A PhotoPickerCallback is supplied only when the thumbnail's default drawable is not
        // visible; otherwise the dialog gets null.
        if (!drawable.isVisible())
            callback = new PhotoPickerCallback(0, this);

        AlertDialog alertDialog = ImagePickerHelper.showImageSourceDialog(this, callback, -1, false, true);
        alertDialog.show();
    }
}
