/*
 * Keeps the app state in a mutable state holder that starts at AppStateInitial.DEFAULT, gives a
 * repository that same holder, and runs license loading on a background dispatcher.
 */
package app.core

import android.app.Application

class AppStateViewModel(application: Application) : ApplicationViewModel(application) {

    val stateFlow: MutableState<AppStateInitial> = CoroutineLauncher.mutableState(AppStateInitial.DEFAULT)
    val repository: Repository

    /**
     * Suspends until LoadWithApplicationBlock finishes on BackgroundContext.dispatcher, and gets
     * the application and the request as its arguments.
     */
    suspend fun loadWithApplication(request: LicenseRequest): Any =
        CoroutineLauncher.withContext(BackgroundContext.dispatcher, LoadWithApplicationBlock(getApplication<Application>(), request, null, 9))

    init {
        this.repository = Repository(this.stateFlow)
    }
}
