/*
 * Holds a total count and its UnlockablesResponseItem list; neither has a default value, and the
 * class is module-internal.
 */
package io.wondrous.sns.api.tmg.economy.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.UnlockablesResponseItem

internal data class UnlockablesResponse(
        @field:SerializedName("total") val total: Int,
        @field:SerializedName("items") val items: List<UnlockablesResponseItem>
)
