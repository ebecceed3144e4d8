/*
 * Adds signing headers to a request: a random nonce, the UTC creation time, the user id, the email
 * when one is stored, and an MD5 hex digest. The digest input always starts with nonce, date and
 * app id. It then appends a value chosen by state: nothing when the user id is 0, the device id
 * when there is a user but no stored email, and the account access key otherwise. Because the
 * nonce and time change on every call, the same request signed twice gets different headers.
 */
package com.dratatia.miratia.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.github.droidfu.http.BetterHttpRequest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Signs the legacy web service requests with the same headers as the API client: Email, Nonce,
 * Created, UserID and an MD5 Signature over nonce, date, app id and the access key (or the device
 * id when no account email is stored).
 */
public class ServiceHelper {

    private static final String NONCE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public static void addSignature(Context context, BetterHttpRequest request) {
        SecureRandom rnd = new SecureRandom();
        StringBuilder nonce = new StringBuilder();
        // The length is 10 to 19, because nextInt(10) adds 0 to 9 to the base of 10.
        for (int length = 10 + rnd.nextInt(10); length > 0; length--) {
            nonce.append(NONCE_CHARS.charAt(rnd.nextInt(NONCE_CHARS.length())));
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Formatted in UTC with US digits so that the Created value does not change with the
        // device's time zone or locale.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = sdf.format(new Date());

        String appId = PreferenceManager.getDefaultSharedPreferences(context).getString("AppID", "YOUR_APP_ID");
        String email = PreferenceManager.getDefaultSharedPreferences(context).getString(AuthenticationManager.ACCOUNT_EMAIL, null);
        int userId = ProfileHelper.getUserId(context);
        String raw;
        if (userId == 0) {
            raw = nonce.toString() + date + appId;
        } else if (email == null) {
            raw = nonce.toString() + date + appId + DeviceHelper.id(context);
        } else {
            raw = nonce.toString() + date + appId + AuthenticationManager.getAccountAccessKey(context);
        }
        // The Email header goes out only when an email is stored. UserID is always sent, as "0"
        // when there is no user id.
        if (email != null) {
            request.addHeader("Email", email);
        }
        request.addHeader("Nonce", nonce.toString());
        request.addHeader("Created", date);
        request.addHeader("UserID", String.valueOf(userId));
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            request.addHeader("Signature", toHex(md5.digest(raw.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking gives a value from 0 to 255, so the byte -1 prints as "ff", and %02x pads to
            // two digits, so 5 prints as "05". A 16-byte MD5 digest gives 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
