/*
 * Pairs title and text maps, each keyed by language code.
 */
package io.wondrous.sns.data.model.offers

data class SpecialOfferCallout(
    val title: Map<String, String>,
    val text: Map<String, String>
)
