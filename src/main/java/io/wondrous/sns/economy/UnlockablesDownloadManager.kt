package io.wondrous.sns.economy

import io.reactivex.Single
import io.wondrous.sns.util.loader.FileLoader
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

class UnlockablesDownloadManager(
    private val fileLoader: FileLoader,
    rootDir: File
) {
    private val workingDir: String = rootDir.resolve("unlockables").toString()
    /**
     * One digest instance is shared, so concurrent calls on this object are not isolated.
     */
    private val md: MessageDigest = MessageDigest.getInstance("MD5")

    /**
     * Downloads [url] into the unlockables directory, naming the file by the MD5 hash of the url.
     */
    fun download(url: String): Single<File> =
        fileLoader.downloadFileAsSingle(
            url,
            workingDir,
            generateMd5Name(url)
        )

    /**
     * Leading zeros are padded so every name is 32 hex characters, matching the cleaner's lookup.
     */
    fun generateMd5Name(url: String): String =
        BigInteger(1, md.digest(url.toByteArray())).toString(16).padStart(32, '0')
}
