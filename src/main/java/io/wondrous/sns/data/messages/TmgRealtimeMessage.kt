/*
 * Groups these messages under one RealtimeMessage subtype, adding no members.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.RealtimeMessage

interface TmgRealtimeMessage : RealtimeMessage
