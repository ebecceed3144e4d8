/*
 * Maps the SNSBouncer Parse class; a bouncer counts as deleted when its deletedAt string is
 * present and non-empty.
 */
package io.wondrous.sns.api.parse.model;

import com.meetme.util.Strings;
import com.parse.ParseClassName;

@ParseClassName("SNSBouncer")
public class ParseSnsBouncer extends BaseSnsObject {

    public boolean isDeleted() {
        return Strings.isEmpty(getSafeString("deletedAt")) == false;
    }
}
