/*
 * deviceSignature requests signatures with the deprecated GET_SIGNATURES flag, digests the bytes
 * of the first certificate, and hex-encodes them with ServiceHelper.toHex.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.dratatia.miratia.util.ServiceHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The client's session details that the login calls send.
 */
public final class Session {

    /**
     * The signature of this installed app: the MD5 of its signing certificate as hex, or an empty
     * text when the package manager gives none.
     */
    @SuppressWarnings("deprecation")
    public static String deviceSignature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // When there are several signatures, only the first counts. A missing package or
            // digest algorithm gives the same empty text as no signature, so callers cannot tell
            // these cases apart.
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return ServiceHelper.toHex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
