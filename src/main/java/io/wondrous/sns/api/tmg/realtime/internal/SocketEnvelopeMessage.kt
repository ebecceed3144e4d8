package io.wondrous.sns.api.tmg.realtime.internal

/**
 * A message read from the realtime socket; its "type" field picks the kind.
 */
interface SocketEnvelopeMessage
