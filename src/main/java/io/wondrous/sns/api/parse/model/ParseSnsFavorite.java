/*
 * Typed view of an SNSFavorite Parse object exposing current and lifetime follower counts, both 0
 * when absent.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSFavorite")
public class ParseSnsFavorite extends BaseSnsObject {

	public int getTotalFollowers() {
		return getSafeInt("totalFollowers");
	}
	
	public int getLifetimeFollowers() {
		return getSafeInt("lifetimeFollowers");
	}
	
}
