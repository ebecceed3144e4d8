/*
 * Polls the server with the current location and applies what comes back. New chat messages are
 * inserted through the content resolver after their pictures, thumbnails and voice clips are
 * downloaded into app storage. New follower and liker counts are forwarded to
 * NewNotificationManager as service intents. getRequest must run before parseResponse because it
 * sets mPlaySounds, which playAlerts reads. Any new item triggers a single alert, which the intent
 * flag and the user's preferences both gate.
 */
package com.dratatia.miratia.webservice;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.R;
import com.dratatia.miratia.manager.NewNotificationManager;
import com.dratatia.miratia.model.ChatMessage;
import com.dratatia.miratia.model.Ping;
import com.dratatia.miratia.provider.MiratiaContract;
import com.dratatia.miratia.singleton.SharedCurrentLocation;
import com.dratatia.miratia.util.CacheHelper;
import com.dratatia.miratia.util.DownloadHelper;
import com.dratatia.miratia.util.ServiceHelper;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.apache.http.client.entity.UrlEncodedFormEntity;

public class PingService extends BaseService {
    /**
     * This is the per-intent sound switch: getRequest writes it and playAlerts reads it.
     */
    private boolean mPlaySounds;

    public static final String TAG = "PING_SERVICE";

    public PingService() {
        super(TAG);
    }

    public static final String EXTRA_PLAYSOUNDS = "EXTRA_PLAYSOUNDS";

    @Override
    protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

        // A null bundle turns alerts on, but a bundle without EXTRA_PLAYSOUNDS turns them off,
        // because Bundle.getBoolean defaults to false.
        if (extras != null) {
            mPlaySounds = extras.getBoolean(EXTRA_PLAYSOUNDS);
        } else {
            mPlaySounds = true;
        }

        String serviceRoot = getServiceRoot();

        // The location comes straight from the shared singleton, formatted with a dot and six
        // decimals.
        String url = String.format(
                Locale.US,
                "%s/ping?latitude=%.6f&longitude=%.6f",
                serviceRoot,
                SharedCurrentLocation.getInstance()
                        .getLatitude(),
                SharedCurrentLocation.getInstance()
                        .getLongitude());

        // The ping is sent as a POST whose body comes from getDummyEntity; the location travels
        // only in the query string.
        UrlEncodedFormEntity args = getDummyEntity();

        BetterHttpRequest request = BetterHttp.post(url, args);

        ServiceHelper.addSignature(this, request);

        return request;
    }

    @Override
    protected Bundle parseResponse(String result) {
        Bundle bundle = new Bundle();

        Ping ping = new Ping(this, result);

        int newMessageCount = 0;

        if (ping != null) {

            if (ping.getMessages() != null) {
                // newMessageCount stays 0 when the reply carries no message list, so messages
                // alone cannot trigger an alert in that case.
                newMessageCount = ping.getMessages().size();
                ContentResolver cr = getContentResolver();
                for (ChatMessage chatMessage : ping.getMessages()) {

                    // Media downloads happen before the row is inserted; each helper returns at
                    // once for a null path.
                    savePic(chatMessage.getPicture());

                    savePic(chatMessage.getThumbnail());

                    saveVoice(chatMessage.getVoice());

                    ContentValues values = new ContentValues();
                    values.put("fromMe", chatMessage.getFromMe());
                    values.put("isRead", chatMessage.getIsRead());
                    values.put("message", chatMessage.getMessage());
                    values.put("picture", chatMessage.getPicture());
                    values.put("thumbnail", chatMessage.getThumbnail());
                    values.put("timestamp", chatMessage.getTimeStamp());
                    values.put("voice", chatMessage.getVoice());
                    values.put("withId", chatMessage.getWithId());
                    // One row is inserted per message, and its columns map one-for-one to
                    // ChatMessage getters.
                    cr.insert(MiratiaContract.ChatMessageTable.CONTENT_URI, values);

                    // An unlocking message drops the cached "Profile_<withId>" entry, so the next
                    // load of that user's profile is fetched again.
                    if (chatMessage.getUnlock()) {
                        CacheHelper.deleteCacheForKey(this, "Profile_" + chatMessage.getWithId().toString());
                    }
                }

            }

            if (ping.getNewFollowerCount() > 0) {

                // Follower counts are handed to NewNotificationManager by an explicit intent; a
                // zero count sends nothing.
                Intent addNewFollowers = new Intent("com.dratatia.miratia.newnotificationmanager.action.ADDNEWFOLLOWERS", null, this,
                        NewNotificationManager.class);
                addNewFollowers.putExtra("EXTRA_ADDNEWFOLLOWERS", ping.getNewFollowerCount());
                startService(addNewFollowers);
            }

            if (ping.getNewLikerCount() > 0) {

                Intent addNewLikes = new Intent("com.dratatia.miratia.newnotificationmanager.action.ADDNEWLIKES", null, this,
                        NewNotificationManager.class);
                addNewLikes.putExtra("EXTRA_ADDNEWLIKES", ping.getNewLikerCount());
                startService(addNewLikes);
            }

            // One alert covers every kind of news, so 2 messages and 1 new follower still give one
            // sound and one vibration.
            if (newMessageCount > 0 || ping.getNewFollowerCount() > 0 || ping.getNewLikerCount() > 0) {
                playAlerts();
            }

        }

        // The Ping is returned even when nothing was new, so callers can still read its counts.
        bundle.putParcelable("RESULT", ping);
        return bundle;
    }

    /**
     * Alerts pass two gates: first the per-intent field, then the PlaySounds and PlayVibrate
     * preferences, both of which default to true.
     */
    private void playAlerts() {
        if (mPlaySounds) {

            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

            // This local shadows the field, so from here on mPlaySounds means the preference
            // value.
            boolean mPlaySounds = mPrefs.getBoolean("PlaySounds", true);
            boolean mPlayVibrate = mPrefs.getBoolean("PlayVibrate", true);

            if (mPlaySounds) {
                // Play Sound if appropriate
                AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

                // Sound plays only in normal ringer mode, while the vibration below does not look
                // at the ringer mode at all.
                if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    MediaPlayer mp = MediaPlayer.create(this, R.raw.sound_alert);
                    mp.start();
                }
            }

            if (mPlayVibrate) {
                // Vibrate Phone if appropriate
                Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(300L);
            }

        }
    }

    /**
     * Builds the download URL as the SoundRoot preference plus the relative name. For example,
     * root "R/" and name "a.m4a" give URL "R/a.m4a" and the file "<filesDir>/a.m4a".
     */
    private void saveVoice(String voice) {
        if (voice != null) {

            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            String soundRoot = mPrefs.getString("SoundRoot", null);

            String urlPath = String.format("%s%s", soundRoot, voice);

            File file = this.getFilesDir();
            file.getAbsolutePath();
            String fullpath = String.format("%s/%s", file, voice);

            // A name that resolves outside the files directory, such as "../x", is not downloaded.
            if (!isInsideDir(file, fullpath)) {
                return;
            }

            DownloadHelper.DownloadFromUrl(urlPath, fullpath);
        }
    }

    /**
     * Canonicalising both paths resolves ".." and symbolic links before the compare. Appending the
     * separator stops a sibling such as "files2" from matching "files", and the directory itself
     * does not count as inside. An IOException counts as outside.
     */
    private boolean isInsideDir(File dir, String path) {
        try {
            String dirPath = dir.getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            return targetPath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Follows the same flow as saveVoice but uses the ProfilePicRoot prefix; it is used for both
     * full pictures and thumbnails.
     */
    private void savePic(String picPath) {
        if (picPath != null) {

            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            String profilePicRoot = mPrefs.getString("ProfilePicRoot", null);

            String urlPath = String.format("%s%s", profilePicRoot, picPath);

            File file = this.getFilesDir();
            file.getAbsolutePath();
            String fullpath = String.format("%s/%s", file, picPath);

            if (!isInsideDir(file, fullpath)) {
                return;
            }

            DownloadHelper.DownloadFromUrl(urlPath, fullpath);
        }
    }

}
