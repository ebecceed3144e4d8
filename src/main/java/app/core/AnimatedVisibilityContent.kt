/*
 * Renders one target state inside an animated-visibility scope. Unless the composer skips, it
 * registers a remembered ExitHandler as a disposable effect for the scope, and stores the scope's
 * target value in the transition's state map under the target state. It then invokes the content
 * with a ContentState that is remembered once.
 */
package app.core

import kotlin.Unit

import kotlin.jvm.internal.Lambda

class AnimatedVisibilityContent(
    private val scope: TransitionState,
    private val targetState: Any?,
    private val transition: TransitionData,
    private val content: ContentLambda
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(animatedScope: Any?, composer: Any?, flag: Any?): Any {
        val animatedScope = animatedScope as AnimatedScope
        val composer = composer as Composer
        var i = (flag as Number).toInt()
        // When bits 1 and 2 of flag are both clear, the argument's change state is unknown, so the
        // composer is asked. The answer is merged as 4 if it changed and 2 if not. Bit 8 picks
        // changedInstance over changed.
        if ((i and 6) == 0) {
            i = i or if (if ((i and 8) == 0) {
                composer.changed(animatedScope)
            } else {
                composer.changedInstance(animatedScope)
            }) 4 else 2
        }
        if (composer.skipping((i and 1), (i and 0x13) != 18)) {
            val empty = EmptyMarker3.EMPTY
            val invalid = composer.changed(scope) or composer.changedInstance(targetState) or
                composer.changedInstance(transition)
            var exitHandler = composer.rememberedValue()
            // A new ExitHandler is built and remembered only if scope, targetState or transition
            // changed, or if nothing was remembered yet.
            if (invalid || exitHandler === empty) {
                exitHandler = ExitHandler(scope, targetState, transition, 0)
                composer.updateRememberedValue(exitHandler)
            }
            TaskHelper.disposableEffect(
                animatedScope,
                exitHandler as (Any?) -> Any?, composer
            )
            val stateMap = transition.stateMap

            stateMap.set(targetState, (animatedScope as AnimatedVisibilityScopeImpl).targetValue)
            var contentState = composer.rememberedValue()
            // ContentState has no keys, so it is created on first composition and reused after
            // that.
            if (contentState === empty) {
                contentState = ContentState()
                composer.updateRememberedValue(contentState)
            }
            content.invoke(contentState as ContentState, targetState, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

}
