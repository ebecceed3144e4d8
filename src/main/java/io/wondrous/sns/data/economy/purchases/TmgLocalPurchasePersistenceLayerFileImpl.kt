/*
 * Stores the purchase list as one Java-serialized object in a private app file. Load reads the
 * whole list back and save overwrites the file with the full list.
 */
package io.wondrous.sns.data.economy.purchases

import android.content.Context
import io.wondrous.sns.data.model.SnsPurchaseInfo
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.InvocationTargetException
import javax.inject.Inject

open class TmgLocalPurchasePersistenceLayerFileImpl @Inject constructor(
    private val appContext: Context
) : TmgLocalPurchaseInfoPersistenceLayer {

    override fun load(): List<SnsPurchaseInfo> {
        val fileList = appContext.fileList()
        // Checking the file list first means a missing file yields an empty list without an
        // exception.
        if (fileList.contains(STORAGE_FILE)) {
            try {
                // The cast is unchecked, so wrong element types would fail only when an element is
                // used.
                appContext.openFileInput(STORAGE_FILE).use { input ->
                    ObjectInputStream(input).use { stream ->
                        @Suppress("UNCHECKED_CAST")
                        return stream.readObject() as List<SnsPurchaseInfo>
                    }
                }
            } catch (e: Exception) {
                // Any read or deserialization failure is logged and ends in an empty list.
                e.printStackTrace()
            }
        }
        return emptyList()
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun save(purchaseInfos: List<SnsPurchaseInfo>) {
        try {
            // MODE_PRIVATE replaces the previous contents instead of appending.
            appContext.openFileOutput(STORAGE_FILE, Context.MODE_PRIVATE).use { fos ->
                ObjectOutputStream(fos).use { it.writeObject(purchaseInfos) }
            }
        } catch (e: FileNotFoundException) {
            // Write failures are logged and not rethrown, so callers cannot tell a save failed.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
