/*
 * Typed view of an SNSDiamond Parse object exposing diamond totals and the recipient's network
 * user id, each returning 0 or null when absent.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSDiamond")
public class ParseSnsDiamond extends BaseSnsObject {

	public int getTotalDiamonds() {
		return getSafeInt("totalDiamonds");
	}
	
	public int getLifetimeBroadcasterDiamonds() {
		return getSafeInt("broadcasterLifetimeDiamonds");
	}
	

    public String getRecipientNetworkUserId() {
        return getSafeString("recipientNetworkUserId");
    }

}
