/*
 * Pairs one list of top gifters with a nullable nextPage string.
 */
package io.wondrous.sns.data.model

class SnsStreamTopGiftersPage(
    val list: List<SnsTopGifter>,
    val nextPage: String?
)
