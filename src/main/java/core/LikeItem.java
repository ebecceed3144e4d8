/*
 * Copies one API Like into public final fields that its getters return unchanged; only the
 * timestamp is converted on the way in.
 */
package core;

import com.miratia.api.data.Like;

/**
 * One like on the user's posts as LikesActivity lists it: who liked which post, with the time in
 * milliseconds (the server sends seconds).
 */
public final class LikeItem {
    public final int blogId;
    public final int fromUserId;
    public final String name;
    public final String thumbnail;
    public final String text;
    public final long timestamp;

    public LikeItem(Like like) {
        this.blogId = like.getBlogId();
        this.fromUserId = like.getUserId();
        this.name = like.getName();
        this.thumbnail = like.getThumbnail();
        this.text = like.getText();
        // The arithmetic is done in long, so large second counts cannot overflow an int:
        // 1,700,000,000 s becomes 1,700,000,000,000 ms.
        this.timestamp = 1000L * (long) like.getTimestamp();
    }

    public int getBlogId() {
        return blogId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
