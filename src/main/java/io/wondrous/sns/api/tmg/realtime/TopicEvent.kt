/*
 * Holds a topic publication's payload as an untyped Gson JSON tree.
 */
package io.wondrous.sns.api.tmg.realtime

import com.google.gson.JsonElement

data class TopicEvent(val message: JsonElement)
