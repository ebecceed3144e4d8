/*
 * Parse subclass for SNSTopFans objects, holding the fans in its usersData list.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

import java.util.Collections;
import java.util.List;

@ParseClassName("SNSTopFans")
public class ParseSnsTopFans extends BaseSnsObject {

    /**
     * The top fans in the server's order; empty when absent.
     */
    public List<ParseSnsVideoViewer> getUsersData() {
        // The elements are ParseSnsVideoViewer only because SnsParseObjects registers that class.
        // The empty fallback is immutable.
        List<ParseSnsVideoViewer> users = getList("usersData");
        return users != null ? users : Collections.emptyList();
    }
}
