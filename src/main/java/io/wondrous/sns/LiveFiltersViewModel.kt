/*
 * Exposes the live filters part of the live config as LiveData, loaded on an IO thread.
 */
package io.wondrous.sns

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.LiveFiltersConfig
import javax.inject.Inject

class LiveFiltersViewModel @Inject constructor(configRepository: ConfigRepository) : ViewModel() {

    val filterConfig: LiveData<LiveFiltersConfig>

    init {
        val source = configRepository.getLiveConfig()
            .map { it.liveFiltersConfig }
            .subscribeOn(Schedulers.io())

        // distinctUntilChanged drops a new config whose filters equal the last ones, so observers
        // react only to real changes.
        filterConfig = Transformations.distinctUntilChanged(source.toLiveData())
    }
}
