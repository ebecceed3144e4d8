/*
 * Parse subclass for SNSFollow objects; it exposes only the follow's type string.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSFollow")
public class ParseSnsFollow extends BaseSnsObject {

    public String getType() {
        return getSafeString("type");
    }
}
