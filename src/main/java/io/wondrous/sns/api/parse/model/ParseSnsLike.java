/*
 * Parse subclass for SNSLike objects; it reads the totalLikes count as an int.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSLike")
public class ParseSnsLike extends BaseSnsObject {

    /**
     * Absent count reads as 0.
     */
    public int getTotalLikes() {
        return getSafeInt("totalLikes");
    }
}
