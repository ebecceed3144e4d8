/*
 * Base for treasure drop messages, which are tied to a drop only by its ID.
 */
package io.wondrous.sns.data.model.treasuredrop

interface TreasureDropMessage {
    val treasureDropId: String
}
