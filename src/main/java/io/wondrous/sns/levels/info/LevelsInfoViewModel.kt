/*
 * Shows whether the granted-XP row should appear, based on the levels config. A config error turns
 * into false, and values reach observers on the main thread. The stream is built once in the
 * constructor and shared by every caller of isGrantedXpEnabled.
 */
package io.wondrous.sns.levels.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.meetme.util.androidx.lifecycle.toLiveDataStream

import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.data.ConfigRepository

import javax.inject.Inject

class LevelsInfoViewModel @Inject constructor(
    configRepository: ConfigRepository
) : ViewModel() {

    private val isGrantedXpEnabled: LiveData<Boolean> = (configRepository
            .getLevelsConfig()
            .map { levelsConfig -> levelsConfig.shouldShowGrantedXp }
            .onErrorReturnItem(false)
            .observeOn(AndroidSchedulers.mainThread())).toLiveDataStream()

    fun isGrantedXpEnabled(): LiveData<Boolean> {
        return isGrantedXpEnabled
    }
}
