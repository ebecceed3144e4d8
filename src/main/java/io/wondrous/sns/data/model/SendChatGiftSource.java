/*
 * Source-only annotation naming the two string values that mark where a chat gift was sent from.
 */
package io.wondrous.sns.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SendChatGiftSource {

    String CHAT = "chat";
    String MINI_PROFILE = "miniprofile";

}
