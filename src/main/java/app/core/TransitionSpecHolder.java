/*
 * One-argument function whose index, fixed at construction, picks a primary or secondary default
 * transition result for a TransitionScope. Each branch tests PreEnter to Visible first, then
 * Visible to PostExit. Every path for index 0 ends in PRIMARY_DEFAULT, and every other index ends
 * in SECONDARY_DEFAULT.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class TransitionSpecHolder extends Lambda implements Function1 {
	public final int index;

	public final TransitionHost owner;

	public TransitionSpecHolder(final TransitionHost host, final int n) {
		super(1);
		this.index = n;
		this.owner = host;
	}

	@Override
	public final java.lang.Object invoke(final java.lang.Object obj) {
		// invoke only hands over to apply, so apply can also be called directly.
		return apply(obj);
	}

	public final java.lang.Object apply(final java.lang.Object obj) {
		TransitionResult result;
		switch (this.index) {
			case 0:
				// An argument that is not a TransitionScope throws ClassCastException here.
				TransitionScope transitionScope = (TransitionScope) obj;
				TransitionPhase transitionPhase = TransitionPhase.PreEnter;
				TransitionPhase transitionPhase2 = TransitionPhase.Visible;
				if (transitionScope.hasTransition(transitionPhase, transitionPhase2)) {
					result = TransitionResults.PRIMARY_DEFAULT;
				} else if (transitionScope.hasTransition(transitionPhase2, TransitionPhase.PostExit)) {
					TransitionSpec spec = this.owner.transition.spec;
					result = TransitionResults.PRIMARY_DEFAULT;
				} else {
					result = TransitionResults.PRIMARY_DEFAULT;
				}
				// A null result falls back to PRIMARY_DEFAULT; the secondary path has no such
				// fallback.
				return result == null ? TransitionResults.PRIMARY_DEFAULT : result;
		}
		TransitionScope transitionScope2 = (TransitionScope) obj;
		TransitionPhase transitionPhase3 = TransitionPhase.PreEnter;
		TransitionPhase transitionPhase4 = TransitionPhase.Visible;
		if (transitionScope2.hasTransition(transitionPhase3, transitionPhase4)) {
			result = TransitionResults.SECONDARY_DEFAULT;
		} else if (transitionScope2.hasTransition(transitionPhase4, TransitionPhase.PostExit)) {
			TransitionSpec spec = this.owner.transition.spec;
			result = TransitionResults.SECONDARY_DEFAULT;
		} else {
			result = TransitionResults.SECONDARY_DEFAULT;
		}
		return result;
	}
}
