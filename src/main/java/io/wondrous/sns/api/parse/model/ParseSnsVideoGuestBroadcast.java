/*
 * Typed view of an SNSVideoGuestBroadcast Parse object linking a broadcast, a viewer, a status and
 * a stream client id, and able to travel through an Android Parcel. Only the object id crosses the
 * parcel, so the receiving side gets a pointer without data. Its fields must be fetched again, for
 * instance with fetchIfNeededFromLocalDatastore, before the getters are used.
 */
package io.wondrous.sns.api.parse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.parse.ParseClassName;

@ParseClassName("SNSVideoGuestBroadcast")
public class ParseSnsVideoGuestBroadcast extends BaseSnsObject implements Parcelable {

    // broadcast [ non-null ]
    public ParseSnsVideo getBroadcast() {
        return requireParseObject("broadcast");
    }

    // videoViewer [ non-null ]
    public ParseSnsVideoViewer getVideoViewer() {
        return requireParseObject("videoViewer");
    }

    // status
    public String getStatus() {
        return getSafeString("status");
    }

    // streamClientId [ non-null ]
    public String getStreamClientId() {
        return requireString("streamClientId");
    }

    public static final Creator<ParseSnsVideoGuestBroadcast> CREATOR = new Creator<ParseSnsVideoGuestBroadcast>() {
        @Override
        public ParseSnsVideoGuestBroadcast createFromParcel(Parcel in) {
            // Rebuilds a data-less pointer from the id written by writeToParcel; this single read
            // must match that single write.
            return ParseSnsVideoGuestBroadcast.createWithoutData(ParseSnsVideoGuestBroadcast.class, in.readString());
        }

        @Override
        public ParseSnsVideoGuestBroadcast[] newArray(int size) {
            return new ParseSnsVideoGuestBroadcast[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the object id, leaving all field data behind.
        dest.writeString(getObjectId());
    }
}
