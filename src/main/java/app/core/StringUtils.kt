package app.core

import android.content.Context
import com.amazonaws.auth.AnonymousAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client

object StringUtils {
    /**
     * The S3 transfer utility of the profile video uploads. The code names no credentials for the
     * bucket, so the client signs nothing (anonymous requests).
     */
    @JvmStatic
    fun createTransferUtility(context: Context): TransferUtility =
        TransferUtility.builder()
            .context(context.applicationContext)
            .s3Client(AmazonS3Client(AnonymousAWSCredentials(), Region.getRegion(Regions.DEFAULT_REGION)))
            .build()
}
