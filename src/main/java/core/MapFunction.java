package core;

import com.miratia.api.data.MeetTypes;

import kotlin.jvm.functions.Function1;

/**
 * Maps a response to the list the screen shows; kind 8 (MeetTypeActivity) takes the meet types
 * out of their wrapper.
 */
public final class MapFunction implements Function1<Object, Object> {
    public final int kind;

    public MapFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return ((MeetTypes) value).getMeetTypes();
    }
}
