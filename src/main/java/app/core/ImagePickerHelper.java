/*
 * Helps a screen get a photo. It starts the gallery or the camera with request codes 0 and 1,
 * starts the crop screen with request code 2, and turns a returned document, content or file Uri
 * into a file-system path. The static pendingSlot is set by showImageSourceDialog and read by
 * startCrop, so a slot reaches the crop screen only if the dialog ran first. The camera writes to
 * one fixed temp.jpg in the external "pictures" directory, and getFilePath maps the checked
 * fileprovider authority back to that same path. saveRotatedScaledBitmap decodes an image, applies
 * its EXIF rotation, fits it into 720 pixels and writes it as a JPEG.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.R;
import com.dratatia.miratia.crop.CropImage;
import com.dratatia.miratia.ui.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public abstract class ImagePickerHelper {
    public static MiratiaApplication application;
    /**
     * The slot chosen in the source dialog, where -1 means no slot. As a static int it starts at
     * 0, not -1, so startCrop forwards slot 0 until something assigns it.
     */
    public static int pendingSlot;

    public static void pickFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The result comes back to this activity with request code 0, which marks it as a gallery
        // pick.
        activity.startActivityForResult(intent, 0);
    }

    public static void launchCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Passing true deletes any earlier temp.jpg so the camera writes a fresh file. Because the
        // Uri is passed as EXTRA_OUTPUT, the full-size photo lands in that file rather than coming
        // back in the result Intent.
        Uri photoUri = getTempImageUri(activity, true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Every call resolves the same temp.jpg, so only one capture can be pending at a time. The
     * authority must match a FileProvider declared for the app, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static Uri getTempImageUri(Activity activity, boolean cleanup) {
        File photosDir = activity.getExternalFilesDir("pictures");
        if (!photosDir.exists()) photosDir.mkdirs();
        File imageFile = new File(photosDir.getAbsolutePath() + "/temp.jpg");
        if (cleanup) imageFile.delete();
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile);
    }

    public static void startCrop(BaseActivity context, String imagePath) {
        Intent cropIntent = new Intent(context, CropImage.class);
        cropIntent.putExtra("image-path", imagePath);
        cropIntent.putExtra("outputX", 125);
        cropIntent.putExtra("outputY", 125);
        // The slot extra is added only for a real slot, so the crop screen can tell which slot the
        // image belongs to.
        if (pendingSlot != -1) cropIntent.putExtra("slot", pendingSlot);
        context.startActivityForResult(cropIntent, 2);
    }

    /**
     * The pixels are decoded through fileUri, but EXIF is read from the source path, so both must
     * point to the same image. If decoding fails, nothing is written. If reading EXIF fails, the
     * unrotated bitmap is still scaled and saved.
     */
    public static void saveRotatedScaledBitmap(String source, String destination, BaseActivity activity, Uri fileUri) {
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(fileUri, "r");
            bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
            pfd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            try {
                ExifInterface exif = new ExifInterface(source);
                // "Orientation" is the EXIF tag name behind ExifInterface.TAG_ORIENTATION.
                int orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                float degrees = 0.0f;
                // Only the three pure rotations are handled. Mirrored or transposed orientations
                // leave degrees at 0.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degrees = 90.0f;
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degrees = 180.0f;
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degrees = 270.0f;

                Matrix matrix = new Matrix();
                if (degrees != 0.0f) {
                    matrix.preRotate(degrees);
                    // Rotating by 90 or 270 swaps width and height, so the fit below uses the
                    // upright size.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            int width;
            int height;
            int targetWidth = 720;
            int targetHeight = 720;
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();

            // Fit the longer side to 720 pixels and keep the aspect ratio.
            if (bitmapHeight >= bitmapWidth) {
                // Portrait or square images get a height of 720. For example, 2000 wide by 3000
                // high becomes 2000 × (720/3000) = 480 wide by 720 high. Smaller images are
                // enlarged: 360×360 becomes 720×720.
                width = (int) (bitmapWidth * ((float) targetHeight / bitmapHeight));
                height = targetHeight;
            } else {
                width = targetWidth;
                // Landscape images get a width of 720. For example, 4000×3000 gives a height of
                // 3000 × 0.18 = 540.
                height = (int) (bitmapHeight * ((float) targetWidth / bitmapWidth));
            }

            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The image is compressed at quality 80 into memory first, then written in one
                // call.
                scaled.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                File file = new File(destination);
                // If the file already exists, createNewFile just returns false, and
                // FileOutputStream then truncates it.
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.close();
            } catch (IOException e) {
                Log.d("ImagePickerHelper", "Error: " + e);
            }
        }
    }

    /**
     * Only builds a unique path in internal storage. No file is created here.
     */
    public static String createTempFilePath(BaseActivity activity) {
        String uuid = UUID.randomUUID().toString();
        return activity.getFilesDir().getAbsolutePath() + "/" + uuid + ".jpg";
    }

    public static String randomFileName(String fileName) {
        // The extension is the text after the last dot. For example, "a.tar.gz" gives "<uuid>.gz".
        // A name with no dot becomes the extension itself, so "photo" gives "<uuid>.photo".
        String[] parts = fileName.split("\\.");
        String extension = parts[parts.length - 1];
        return UUID.randomUUID().toString() + "." + extension;
    }

    /**
     * A slotId of -1 keeps the previous pendingSlot. The third option, clear, appears only when a
     * callback is given. The dialog is created but not shown, so the caller must call show().
     */
    public static AlertDialog showImageSourceDialog(final Activity activity, final UploadCallback callback, int slotId, final boolean allowCrop, final boolean allowClear) {
        if (slotId != -1) {
            pendingSlot = slotId;
        }

        final CharSequence[] options;
        if (callback != null) {
            options = new CharSequence[]{
                    activity.getString(R.string.choose_existing_photo),
                    activity.getString(R.string.take_photo),
                    activity.getString(R.string.clear_photo)
            };
        } else {
            options = new CharSequence[]{
                    activity.getString(R.string.choose_existing_photo),
                    activity.getString(R.string.take_photo)
            };
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.select_action);
        // A checked index of -1 means no option is preselected. The listener receives the option's
        // index: 0 for gallery, 1 for camera, 2 for clear.
        dialogBuilder.setSingleChoiceItems(options, -1, new PhotoActionListener(activity, allowCrop, allowClear, callback));
        return dialogBuilder.create();
    }

    public static AlertDialog showBasicSourceDialog(final Activity activity) {
        final CharSequence[] options = new CharSequence[]{
                activity.getString(R.string.choose_existing_photo),
                activity.getString(R.string.take_photo)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.select_action);
        builder.setSingleChoiceItems(options, -1, new DialogClickListener4(1, activity));
        return builder.create();
    }

    /**
     * Returns the DATA column of the first matching row. It returns null when the query gives no
     * cursor or no rows. The finally block closes the cursor even after the early return.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Checks document Uris by authority first, then plain content Uris, then file Uris. A null
     * Uri, or any case no branch handles, ends in the final null.
     */
    public static String getFilePath(Context context, Uri uri) {
        Cursor cursor = null;
        Uri mediaUri = null;
        if (uri != null) {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // Content from these storage authorities has no local path, so it is copied into
                // the cache directory and the copy's path is returned.
                if ("com.google.android.apps.docs.storage".equals(uri.getAuthority()) || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority())) {
                    Cursor metaCursor = context.getContentResolver().query(uri, null, null, null, null);
                    int nameIndex = metaCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = metaCursor.getColumnIndex(OpenableColumns.SIZE);
                    metaCursor.moveToFirst();
                    String name = metaCursor.getString(nameIndex);
                    String size = Long.toString(metaCursor.getLong(sizeIndex));
                    // Only the last path segment of the provider's name is used, so the copy stays in the cache directory.
                    File file = new File(context.getCacheDir(), new File(name).getName());
                    try {
                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        FileOutputStream outputStream = new FileOutputStream(file);
                        // available() only sizes the buffer, capped at 1 MiB, and 0 falls back to
                        // 1 MiB. The loop reads until -1 either way, so an estimate of 300 bytes
                        // still copies the whole stream in 300-byte chunks.
                        int bytesAvailable = inputStream.available();
                        int bufferSize = Math.min(bytesAvailable, 1024 * 1024);
                        if (bufferSize <= 0) {
                            bufferSize = 1024 * 1024;
                        }
                        byte[] buffers = new byte[bufferSize];
                        int read;
                        while ((read = inputStream.read(buffers)) != -1) {
                            outputStream.write(buffers, 0, read);
                        }
                        inputStream.close();
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                    return file.getPath();
                }
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    // A document id such as "primary:DCIM/a.jpg" splits into the volume "primary"
                    // and the relative path "DCIM/a.jpg". Ids on other volumes fall through to the
                    // final null.
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String fileName = null;
                    String[] projection = new String[]{OpenableColumns.DISPLAY_NAME};
                    try {
                        cursor = context.getContentResolver().query(uri, projection, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (fileName != null) {
                        // Assumes a file with this display name sits directly in the top-level
                        // Download folder.
                        return Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                    }
                    String id = DocumentsContract.getDocumentId(uri);
                    if (id.startsWith("raw:")) {
                        // A "raw:" id already holds an absolute path after the prefix.
                        return id.replaceFirst("raw:", "");
                    }
                    try {
                        // Long.valueOf throws NumberFormatException for a non-numeric id, which
                        // gives null below.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                        return getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    // The part before the colon picks the MediaStore table, and the part after it
                    // is matched against that table's _id.
                    final String type = split[0];
                    if ("image".equals(type)) {
                        mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{split[1]};
                    return getDataColumn(context, mediaUri, selection, selectionArgs);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    // For this authority, the last path segment is returned as-is.
                    return uri.getLastPathSegment();
                }
                if ("com.dratatia.miratia.fileprovider".equals(uri.getAuthority())) {
                    File photosDir = context.getExternalFilesDir("pictures");
                    // Gives the same temp.jpg path as getTempImageUri, whatever the rest of the
                    // Uri says.
                    return new File(photosDir.getAbsolutePath() + "/temp.jpg").getAbsolutePath();
                }
                return getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }
}
