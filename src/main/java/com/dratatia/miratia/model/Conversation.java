/*
 * Mutable holder for one conversation entry: the other party's id, a timestamp, a message type,
 * whether it came from this user, an attachment, a name, a preview and a read flag. It has no
 * logic beyond its getters and setters.
 */
package com.dratatia.miratia.model;

public class Conversation {
    
    /**
     * The boxed fields stay null until they are set, so unboxing a getter result such as
     * getWithId() into an int throws NullPointerException. Only mRead, a primitive, defaults to
     * false.
     */
    private Integer mWithId;
    private Long mTimeStamp;
    private Integer mType;
    private Boolean mFromMe;
    private String mAttachment;
    private String mName;
    private String mPreview;
    private boolean mRead;

    /**
     * These are the values meant for mType; setType does not check them.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VOICE = 2;
    
    public Integer getWithId() {
        return mWithId;
    }
    
    public void setWithId(Integer withId) {
        mWithId = withId;
    }
    
    public Long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        mTimeStamp = timeStamp;
    }
    
    public Integer getType() {
        return mType;
    }
    
    public void setType(Integer type) {
        mType = type;
    }

    public Boolean getFromMe() {
        return mFromMe;
    }

    public void setFromMe(Boolean fromMe) {
        mFromMe = fromMe;
    }
    
    public String getAttachment() {
        return mAttachment;
    }
    
    public void setAttachment(String attachment) {
        mAttachment = attachment;
    }

    public void setName(String name) {
        mName = name;
    }
    
    public String getName() {
        return mName;
    }

    public void setPreview(String preview) {
        mPreview = preview;
    }
    
    public String getPreview() {
        return mPreview;
    }

    /**
     * Set by ConversationsFragment from its query flag: true for the unread rows it lists.
     */
    public boolean isRead() {
        return mRead;
    }

    public void setRead(boolean read) {
        mRead = read;
    }
}
