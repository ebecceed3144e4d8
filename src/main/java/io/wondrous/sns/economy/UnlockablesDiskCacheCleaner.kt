/*
 * Records in shared preferences, as a JSON map from item id to product URL and last-used time,
 * when each unlockable was used, and deletes cached bundle files for items unused beyond a
 * configured number of days. updateTimeOfUsageForUnlockableItem writes usage entries. performClean
 * reads the lifetime from the FaceUnity config on the io scheduler and passes it to
 * removeUnusedBundles. That method deletes the stale files, drops the same entries from the map
 * and saves it back. Items whose ids are among the selected gesture ids are never removed.
 */
package io.wondrous.sns.economy

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meetme.util.android.PreferenceHelper
import com.meetme.util.time.SnsClock
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.Pair

@Singleton
class UnlockablesDiskCacheCleaner @Inject constructor(
    private val configRepository: ConfigRepository,
    private val appContext: Context,
    private val clock: SnsClock,
    private val gesturesPreferenceHelper: GesturesPreferenceHelper
) {
    companion object {
        private const val KEY_RECENTLY_USED = "unlockables.recently_used"
    }

    /**
     * Created on first use of generateMd5Name.
     */
    private val md = lazy { MessageDigest.getInstance("MD5")!! }
    private val gson = Gson()

    fun updateTimeOfUsageForUnlockableItem(id: String, productUrl: String) {
        val recentlyUsedUnlockables = getRecentlyUsedUnlockables()
        // Replaces any earlier entry for the same id, so only the latest URL and time are kept.
        recentlyUsedUnlockables[id] = Pair(productUrl, clock.currentTime())
        PreferenceHelper.savePreference(
            appContext,
            KEY_RECENTLY_USED,
            gson.toJson(recentlyUsedUnlockables)
        )
    }

    fun performClean(): Completable {
        return configRepository.getFaceUnityConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMapCompletable {
                Completable.fromCallable { removeUnusedBundles(it.bundlesLocalStorageLifeTimeInDays) }
            }
    }

    internal fun removeUnusedBundles(maxNotUsedPeriodInDays: Int) {
        // For example, 7 days becomes 604,800,000 ms, and an entry is stale once now minus its
        // last-used time reaches that. With 0 days, every unselected entry is stale.
        val maxNotUsedPeriod = TimeUnit.DAYS.toMillis(maxNotUsedPeriodInDays.toLong())
        val currentTime = clock.currentTime()

        val unlockablesRoot = "${appContext.cacheDir.absolutePath}/unlockables"

        val recentlyUsedUnlockables = getRecentlyUsedUnlockables()
        val selectedGestureIds = gesturesPreferenceHelper.getSelectedGestureIds()

        recentlyUsedUnlockables
            .filterKeys { id ->
                !selectedGestureIds.contains(id) &&
                        currentTime - recentlyUsedUnlockables[id]!!.second >= maxNotUsedPeriod
            }
            .forEach { (_, url) ->
                val cachedFile = File(unlockablesRoot, url.first.generateMd5Name())
                // Missing or empty files are skipped, yet their entries are still dropped from the
                // map below.
                if (cachedFile.exists() && cachedFile.length() > 0) {
                    cachedFile.delete()
                }
            }

        // Uses the same predicate as the filter above, so the map loses exactly the entries whose
        // files were targeted. It must run after the loop, which reads their URLs.
        recentlyUsedUnlockables.entries.removeAll { (id, _) ->
            !selectedGestureIds.contains(id) &&
                    currentTime - recentlyUsedUnlockables[id]!!.second >= maxNotUsedPeriod
        }

        PreferenceHelper.savePreference(
            appContext,
            KEY_RECENTLY_USED,
            gson.toJson(recentlyUsedUnlockables)
        )
    }

    private fun getRecentlyUsedUnlockables(): MutableMap<String, Pair<String, Long>> {
        // Gson returns null for a null string, so an absent preference yields a new empty map.
        return gson.fromJson(
            PreferenceHelper.getStringPreference(
                appContext,
                KEY_RECENTLY_USED,
                null
            ),
            object : TypeToken<HashMap<String, Pair<String, Long>>>() {}.type
        ) ?: HashMap()
    }

    /**
     * The positive BigInteger drops leading zero bytes, so padStart restores the full 32-character
     * hex name, matching UnlockablesDownloadManager's file naming.
     */
    private fun String.generateMd5Name(): String =
        BigInteger(1, md.value.digest(this.toByteArray())).toString(16).padStart(32, '0')
}
