/*
 * Typed getters for an SNSChat Parse object, reading its name and private flag through
 * BaseSnsObject's safe readers.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSChat")
public class ParseSnsChat extends BaseSnsObject {

    public String getName() {
        return getSafeString("name");
    }

    /**
     * Absent reads as false (a public chat).
     */
    public boolean isPrivate() {
        return getSafeBoolean("private");
    }
}
