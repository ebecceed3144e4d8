/*
 * One page of SnsDateData with a nullable nextPage; as a plain class it compares by reference.
 */
package io.wondrous.sns.data.model

class SnsNextDateDatesPage(
    val list: List<SnsDateData>,
    val nextPage: String?
)
