/*
 * Holds two admin permission flags and derives a single admin check from them.
 */
package io.wondrous.sns.data.model

data class SnsLiveAdminConfigs(
    val canAdminBan: Boolean,
    val canAdminDelete: Boolean
) {
    /**
     * True when either flag is set, for example ban without delete.
     */
    fun isAdmin(): Boolean = canAdminBan || canAdminDelete
}
