/*
 * Wraps the top fans as a list of SnsTopFan entries.
 */
package io.wondrous.sns.data.model;

import java.util.List;

/**
 * The current top fans of a broadcast.
 */
public interface SnsTopFansList {

    List<SnsTopFan> getTopFans();
}
