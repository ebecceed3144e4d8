/*
 * Static helpers for the profile video upload client and for the sign-up field checks. Each call
 * builds or checks fresh values, and the object keeps no state between calls.
 */
package app.core

import android.content.Context
import com.amazonaws.auth.AnonymousAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.dratatia.miratia.util.AuthenticationManager

object StringUtils {
    /**
     * The S3 transfer utility of the profile video uploads. The code names no credentials for the
     * bucket, so the client signs nothing (anonymous requests). The setting VideoStorageOverride
     * points the uploads at another storage (path-style), such as the stand-in in stubs/.
     */
    @JvmStatic
    fun createTransferUtility(context: Context): TransferUtility {
        // The client starts in the SDK's default region; an override endpoint then replaces the
        // address it talks to.
        val client = AmazonS3Client(AnonymousAWSCredentials(), Region.getRegion(Regions.DEFAULT_REGION))
        AuthenticationManager(context).getUrlOverride("VideoStorageOverride")?.let {
            client.setEndpoint(it)
            // Path-style access puts the bucket in the URL path rather than in the host name, so a
            // plain endpoint can serve the bucket.
            client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
        }
        // Uploads pause and resume with the network (the utility requires this handler without its TransferService).
        TransferNetworkLossHandler.getInstance(context.applicationContext)
        // The utility is built on the application context, so it does not hold on to the calling
        // screen.
        return TransferUtility.builder().context(context.applicationContext).s3Client(client).build()
    }

    /** A display name is not blank and does not pose as the admin (as the sign-up checks). */
    @JvmStatic
    fun isValidName(name: String?): Boolean =
        !name.isNullOrBlank() && !name.contains("MIRATIA Admin")

    /** The same address pattern as the sign-in form (ClickDispatcher kind 9). */
    @JvmStatic
    fun isValidEmail(email: String?): Boolean =
        email != null && Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}").matches(email)

    /**
     * Any non-empty password passes; no length or content rule applies here.
     */
    @JvmStatic
    fun isValidPassword(password: String?): Boolean = !password.isNullOrEmpty()
}
