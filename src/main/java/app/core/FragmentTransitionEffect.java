/*
 * Chooses and loads the enter or exit animation for one fragment operation, caching the outcome so
 * the resource is resolved at most once. The constructor hands the OperationItem to
 * ObserverRegistry, and createAnimation reads it back from operation to pick a resource: the pop
 * variants when isPop is set, the enter variants when the final state is VISIBLE. The resource is
 * loaded as a view Animation or as an Animator inside an AnimatorSet, carried in a
 * MessageSetWriter.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.R;

public final class FragmentTransitionEffect extends ObserverRegistry {
    /**
     * Set once createAnimation finishes; later calls return cachedAnimation even when it is null.
     */
    public boolean animationLoaded;
    public MessageSetWriter cachedAnimation;
    public final boolean isPop;

    public FragmentTransitionEffect(OperationItem operationItem, boolean z) {
        super(operationItem);
        this.isPop = z;
    }

    // Loads the animation or animator for the fragment once and caches the result (may be null).
    public final MessageSetWriter createAnimation(Context context) {
        if (animationLoaded) {
            return cachedAnimation;
        }
        OperationItem operationItem = (OperationItem) this.operation;
        FragmentItem fragment = operationItem.fragment;
        // Entering means the operation ends with the view VISIBLE; any other final state takes the
        // exit resource.
        boolean enter = operationItem.finalState == OperationState.VISIBLE;
        FragmentAnimationInfo info = fragment.animationInfo;
        // A missing animationInfo yields resource 0 and transition 0, which skips the fallback and
        // leads to a null result.
        int transition = info == null ? 0 : info.nextTransition;
        int animResId;
        if (isPop) {
            if (enter) {
                animResId = info != null ? info.popEnterAnim : 0;
            } else {
                animResId = info != null ? info.popExitAnim : 0;
            }
        } else if (enter) {
            animResId = info != null ? info.enterAnim : 0;
        } else {
            animResId = info != null ? info.exitAnim : 0;
        }
        // Resets the fragment's four animation fields to 0 once they have been read into
        // animResId.
        fragment.setAnimations(0, 0, 0, 0);
        View view = fragment.rootView;
        MessageSetWriter result = null;
        if (view != null && view.getTag(R.id.visible_removing_fragment_view_tag) != null) {
            fragment.rootView.setTag(R.id.visible_removing_fragment_view_tag, null);
        }
        ViewGroup container = fragment.rootView;
        // Animation is loaded only when there is no root view or it has no LayoutTransition;
        // otherwise the result stays null.
        if (container == null || container.getLayoutTransition() == null) {
            // For example, transition 4097 with enter true and no custom resource picks
            // fragment_open_enter; an unlisted code gives -1.
            if (animResId == 0 && transition != 0) {
                // Fall back to the default animation for the transition type.
                switch (transition) {
                    case 4097:
                        animResId = enter ? R.animator.fragment_open_enter : R.animator.fragment_open_exit;
                        break;
                    case 8194:
                        animResId = enter ? R.animator.fragment_close_enter : R.animator.fragment_close_exit;
                        break;
                    case 8197:
                        animResId = enter
                                ? AnimUtils.resolveAnimAttr(context, android.R.attr.activityCloseEnterAnimation)
                                : AnimUtils.resolveAnimAttr(context, android.R.attr.activityCloseExitAnimation);
                        break;
                    case 4099:
                        animResId = enter ? R.animator.fragment_fade_enter : R.animator.fragment_fade_exit;
                        break;
                    case 4100:
                        animResId = enter
                                ? AnimUtils.resolveAnimAttr(context, android.R.attr.activityOpenEnterAnimation)
                                : AnimUtils.resolveAnimAttr(context, android.R.attr.activityOpenExitAnimation);
                        break;
                    default:
                        animResId = -1;
                        break;
                }
            }
            if (animResId != 0) {
                // Resources of type anim are tried first as a view Animation; other types go
                // straight to AnimatorInflater.
                boolean isAnim = "anim".equals(context.getResources().getResourceTypeName(animResId));
                load: {
                    if (isAnim) {
                        try {
                            Animation animation = AnimationUtils.loadAnimation(context, animResId);
                            if (animation != null) {
                                result = new MessageSetWriter(animation);
                            }
                            break load;
                        } catch (Resources.NotFoundException e) {
                            throw e;
                        } catch (RuntimeException e) {
                            // Not loadable as a view animation; try it as an animator below.
                        }
                    }
                    try {
                        Animator animator = AnimatorInflater.loadAnimator(context, animResId);
                        if (animator != null) {
                            MessageSetWriter animatorEffect = new MessageSetWriter();
                            animatorEffect.animation = null;
                            // The single animator is played through a new AnimatorSet, with
                            // animation left null.
                            AnimatorSet set = new AnimatorSet();
                            animatorEffect.animator = set;
                            set.play(animator);
                            result = animatorEffect;
                        }
                    } catch (RuntimeException e) {
                        // An anim-type resource already failed as an Animation, so the animator
                        // error is rethrown; any other type gets a last try as an Animation.
                        if (isAnim) {
                            throw e;
                        }
                        Animation animation = AnimationUtils.loadAnimation(context, animResId);
                        if (animation != null) {
                            result = new MessageSetWriter(animation);
                        }
                    }
                }
            }
        }
        // Cached even when null, so a resource that yields nothing is not looked up again.
        cachedAnimation = result;
        animationLoaded = true;
        return result;
    }
}
