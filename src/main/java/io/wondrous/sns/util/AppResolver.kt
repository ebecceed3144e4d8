/*
 * Reports whether a package is installed by asking the package manager for its info; a
 * NameNotFoundException or a null package manager gives false.
 */
package io.wondrous.sns.util

import android.content.Context
import android.content.pm.PackageManager

import javax.inject.Inject

class AppResolver @Inject constructor(private val context: Context) {

    private val NO_FLAGS = 0

    fun isAppInstalled(packageName: String): Boolean {
        try {
            context.packageManager?.let {
                it.getPackageInfo(packageName, NO_FLAGS)
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // the package is not installed
        }
        return false
    }

    companion object {
        val TAG: String = AppResolver::class.java.simpleName
    }
}
