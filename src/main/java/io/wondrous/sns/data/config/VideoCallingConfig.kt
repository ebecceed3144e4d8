/*
 * Declares read-only video calling settings: seven boolean switches plus one list of bottom bar
 * button strings.
 */
package io.wondrous.sns.data.config

interface VideoCallingConfig {
    val enabled: Boolean
    val allowOutgoingCalls: Boolean
    val canVideoCallSkout: Boolean
    val chatCalloutEnabled: Boolean
    val bottomBarButtons: List<String>
    val showDisableOptionOnMenu: Boolean
    val showOptOutOptionOnMenu: Boolean
    val modbotWarningEnabled: Boolean
}
