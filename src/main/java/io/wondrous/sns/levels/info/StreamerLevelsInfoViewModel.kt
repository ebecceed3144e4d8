/*
 * Turns the level repository's catalog into LiveData holding at most five small badge image URLs
 * for streamer levels, loading it on the io scheduler.
 */
package io.wondrous.sns.levels.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.meetme.util.androidx.lifecycle.toLiveData

import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.LevelRepository

import javax.inject.Inject

class StreamerLevelsInfoViewModel @Inject constructor(
    levelRepository: LevelRepository
) : ViewModel() {

    val previewLevelImageUrls: LiveData<List<String>>

    init {
        // The steps run in order: sort the statuses, keep the first one per group id, drop hidden
        // ones and ones without a small image, then keep the last five; for example, 8 surviving
        // URLs leave entries 4 to 8. Only the first emission is used, and an error or an empty
        // stream gives an empty list.
        previewLevelImageUrls = (levelRepository
            .catalog
            .map { catalog ->
                catalog.streamer
                    .sorted()
                    .distinctBy { status -> status.group.id }
                    .filterNot { status -> status.isHidden }
                    .mapNotNull { status -> status.getSmallImageUrl() }
                    .takeLast(5)
            }
            .subscribeOn(Schedulers.io())
            .onErrorReturn { emptyList() }
            .first(emptyList())).toLiveData()
    }

}
