/*
 * Base of the next date helpers: subclasses add fetchNextDateStatus and override the open hooks,
 * while shared game events go to NextDateViewModel. isActivated is a local flag that changes only
 * through setNextDateActivated, which also tells the listener. Starting sets the flag. Ending
 * first asks the view model to end the game, then clears the flag. Contestant start and end,
 * reports and the end of the blind date blur are passed on to the view model, and the user is
 * compared with the active contestant by stream id.
 */
package io.wondrous.sns.nextdate

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import io.wondrous.sns.data.model.nextdate.NextDateContestantStartMessage
import io.wondrous.sns.data.model.nextdate.SnsNextDateGameData
import io.wondrous.sns.util.extensions.orFalse

/**
 * Game state shared by the streamer and viewer next|date helpers: whether the game is on, the
 * heart break animation status and the contestant on stream, kept in the view model.
 */
abstract class BaseNextDateHelper(
    protected val activity: AppCompatActivity,
    protected val nextDateListener: NextDateListener,
    private val viewModel: NextDateViewModel
) {

    private var isActivated = false

    /**
     * 0: none, 1: playing, 2: ended.
     */
    var heartBreakAnimationStatus = 0

    val blindDateActivated: Boolean
        get() = viewModel.blindDateActivated.value.orFalse()

    val currentContestantStreamId: Int
        get() = viewModel.activeContestantStreamId

    fun isNextDateActivated(): Boolean = isActivated

    /**
     * Open so subclasses can react, but an override must call super, or the flag and the listener
     * fall out of step.
     */
    open fun setNextDateActivated(isActivated: Boolean) {
        this.isActivated = isActivated
        nextDateListener.onNextDateGameActivated(isActivated)
    }

    abstract fun fetchNextDateStatus()

    open fun startNextDateGame() {
        setNextDateActivated(true)
    }

    open fun endNextDateGame() {
        // The view model is told first, before the flag clears and the listener hears false.
        viewModel.endNextDateGame()
        setNextDateActivated(false)
    }

    /**
     * Empty by default; only subclasses that need activity results override it.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Returning false leaves back handling to the caller; true means the helper consumed the
     * press.
     */
    open fun onBackPressed(): Boolean = false

    open fun onContestantStart(message: NextDateContestantStartMessage) {
        // The second argument is true only when the starting contestant's stream client id equals
        // the listener's user id, which means this user is the one going on stream.
        viewModel.onContestantStart(message, message.data.streamClientId == nextDateListener.userId)
    }

    fun onContestantEnd() {
        // The check runs before the view model hears of the end, so it still compares against the
        // contestant that was active.
        viewModel.onContestantEnd(isUserActiveStreamContestant())
    }

    fun setGameData(gameData: SnsNextDateGameData) {
        viewModel.setGameData(gameData)
    }

    fun onQueueUpdate(queueCount: Int) {
        viewModel.setQueueCount(queueCount)
    }

    /**
     * Compares the view model's active contestant stream id with the listener's user id; true
     * means this user is the one on stream.
     */
    fun isUserActiveStreamContestant(): Boolean = viewModel.activeContestantStreamId == nextDateListener.userId

    fun isUnlimitedPlayEnabled(): Boolean = viewModel.isUnlimitedPlayEnabled

    fun isUnlimitedPlayForNextedEnabled(): Boolean =
        viewModel.nextDateConfig.value?.isUnlimitedPlayForNextedEnabled.orFalse()

    fun onReportContestantClick(broadcastId: String, networkUserId: String, streamClientId: String) {
        // The report info carries a lambda instead of a resolved id, so the chat participant id is
        // looked up through the listener only when that lambda is called.
        viewModel.currentReportInfo = ReportInfo(broadcastId, networkUserId, streamClientId) {
            nextDateListener.getChatParticipantId(it)
        }
        // reportContestant takes no arguments, so currentReportInfo has to be set before it runs.
        viewModel.reportContestant()
    }

    fun onBlindDateBlurEnded(broadcastId: String) {
        viewModel.onBlindDateBlurEnded(broadcastId)
    }
}
