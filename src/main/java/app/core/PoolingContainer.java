/*
 * Keeps a ListenerHolder on each view in a view tag. When a view tree is recycled, it walks the
 * views that AsyncUtils.descendants yields from the given view and tells each registered listener
 * to recycle.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.dratatia.miratia.R;

import java.util.ArrayList;

public abstract class PoolingContainer {
    public static final int isPoolingContainerTagKey = R.id.is_pooling_container_tag;
    public static final int listenerHolderTagKey = R.id.pooling_container_listener_holder_tag;


    public static final void notifyRecycled(View $this$notifyRecycled) {
        Intrinsics.checkNotNullParameter($this$notifyRecycled, "<this>");
        ViewSequence viewSequence = new ViewSequence($this$notifyRecycled, null, 1);
        ViewIterator iterator = AsyncUtils.descendants(viewSequence);
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            // getOrCreateHolder attaches an empty holder to any visited view that had none, so
            // every view in the walk ends up tagged.
            ArrayList listeners = getOrCreateHolder(view).listeners;
            // Runs from the last index down to 0, so listeners are recycled in the reverse of
            // their list order.
            for (int i = Clock.lastIndex(listeners); -1 < i; i--) {
                ((ListenerEntry) listeners.get(i)).handle.recycle();
            }
        }
    }

    public static final ListenerHolder getOrCreateHolder(View $this$getOrCreateHolder) {
        int key = listenerHolderTagKey;
        // The holder lives under listenerHolderTagKey, and a tag of any other type stored there
        // would fail the cast.
        Object tag = $this$getOrCreateHolder.getTag(key);
        ListenerHolder holder;
        if (tag == null) {
            holder = new ListenerHolder();
            $this$getOrCreateHolder.setTag(key, holder);
        } else {
            holder = (ListenerHolder) tag;
        }
        return holder;
    }


}
