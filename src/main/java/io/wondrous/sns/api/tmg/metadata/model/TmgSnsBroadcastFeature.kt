/*
 * Implementations expose the action as a raw string; nothing here limits its values.
 */
package io.wondrous.sns.api.tmg.metadata.model

/**
 * A feature of a broadcast as the server sends it in the broadcast's metadata; incompatibleAction
 * tells what a client that doesn't support the feature must do.
 */
interface TmgSnsBroadcastFeature {

    val incompatibleAction: String
}
