/*
 * Downloads files from URLs into a snapchat subdirectory of a given root. Each file is named by
 * the MD5 hex of its URL, so one URL always maps to one file name.
 */
package com.selvetor.virality

import io.reactivex.Single
import io.wondrous.sns.util.loader.FileLoader
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

class SnapchatDownloadManager(
    private val fileLoader: FileLoader,
    rootDir: File
) {

    private val md = MessageDigest.getInstance("MD5")

    private val workingDir = rootDir.resolve("snapchat").toString()

    fun download(url: String): Single<File> {
        return fileLoader.downloadFileAsSingle(url, workingDir, generateMd5Name(url))
    }

    private fun generateMd5Name(url: String): String {
        val digest = md.digest(url.toByteArray())
        // Signum 1 keeps the number positive, and padding restores leading zeros that BigInteger
        // drops, which gives exactly 32 hex characters.
        return BigInteger(1, digest).toString(16).padStart(32, '0')
    }
}
