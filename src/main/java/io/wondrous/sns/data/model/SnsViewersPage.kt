/*
 * Pairs one page of viewers with a nullable string naming the next page.
 */
package io.wondrous.sns.data.model

class SnsViewersPage(
    val list: List<SnsVideoViewer>,
    val nextPage: String?
)
