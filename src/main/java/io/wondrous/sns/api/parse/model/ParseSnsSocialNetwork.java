/*
 * Parse subclass for SNSSocialNetwork objects; name() reads the stored name field.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSSocialNetwork")
public class ParseSnsSocialNetwork extends BaseSnsObject {

    public String name() {
        return getSafeString("name");
    }
}
