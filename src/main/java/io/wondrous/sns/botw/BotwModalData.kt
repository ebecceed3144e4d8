/*
 * Holds what the BOTW modal shows about a streamer and the viewer.
 */
package io.wondrous.sns.botw

import io.wondrous.sns.data.model.BotwRank

data class BotwModalData (
    var streamerFullName: String,
    var viewerBotwRank: BotwRank,
    var viewerProfilePictureUrl: String?
)
