/*
 * Reshapes an API response for the screen's list, choosing the branch by kind.
 */
package core;

import com.miratia.api.data.Like;
import com.miratia.api.data.Likes;
import com.miratia.api.data.MeetTypes;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Maps a response to the list the screen shows: kind 6 (LikesActivity) turns the likes into
 * LikeItems, kind 8 (MeetTypeActivity) takes the meet types out of their wrapper.
 */
public final class MapFunction implements Function1<Object, Object> {
    public final int kind;

    public MapFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // Every kind other than 6 takes the meet types path, where a value that is not MeetTypes
        // throws ClassCastException.
        if (kind == 6) {
            // A fresh ArrayList with one LikeItem per like, in the same order, so later pages can
            // be added to it.
            ArrayList<LikeItem> items = new ArrayList<>();
            for (Like like : ((Likes) value).getLikes()) {
                items.add(new LikeItem(like));
            }
            return items;
        }
        return ((MeetTypes) value).getMeetTypes();
    }
}
