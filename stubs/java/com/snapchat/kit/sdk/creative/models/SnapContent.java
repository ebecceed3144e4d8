// Stand-in for the Snap Kit Creative Kit SDK (com.snapchat.kit.sdk), not the real library.
package com.snapchat.kit.sdk.creative.models;

import com.snapchat.kit.sdk.creative.media.SnapSticker;

/**
 * Content shared to Snapchat: an optional sticker, attachment URL and caption.
 */
public abstract class SnapContent {

    private SnapSticker mSnapSticker;
    private String mAttachmentUrl;
    private String mCaptionText;

    public SnapSticker getSnapSticker() {
        return mSnapSticker;
    }

    public void setSnapSticker(SnapSticker snapSticker) {
        mSnapSticker = snapSticker;
    }

    public String getAttachmentUrl() {
        return mAttachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        mAttachmentUrl = attachmentUrl;
    }

    public String getCaptionText() {
        return mCaptionText;
    }

    public void setCaptionText(String captionText) {
        mCaptionText = captionText;
    }
}
