/*
 * Exposes a single read-only list of strings named sortOrder.
 */
package io.wondrous.sns.data.config

interface ViewersOverflowConfig {
    val sortOrder: List<String>
}
