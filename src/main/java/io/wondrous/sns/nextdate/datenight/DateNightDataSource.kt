/*
 * Loads date-night entries page by page for a cached paging source. The first page is requested by
 * load size alone and later pages by a String key, both from the repository's getDateNightDates.
 * Each page's nextPage supplies the following key, and its list becomes the loaded items.
 */
package io.wondrous.sns.nextdate.datenight

import io.reactivex.Single
import io.wondrous.sns.CachedPaginationDataSource
import io.wondrous.sns.PagesCache
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.model.SnsDateNightData
import io.wondrous.sns.data.model.SnsDateNightDatesPage

class DateNightDataSource(
    private val nextDateRepository: NextDateRepository,
    cache: PagesCache<String, SnsDateNightData>
) : CachedPaginationDataSource<String, SnsDateNightData, SnsDateNightDatesPage>(cache) {

    override fun getInitPageSingle(loadSize: Int): Single<SnsDateNightDatesPage> =
        nextDateRepository.getDateNightDates(loadSize)

    override fun getPageSingle(loadSize: Int, pageKey: String): Single<SnsDateNightDatesPage> =
        nextDateRepository.getDateNightDates(loadSize, pageKey)

    override fun getNextPageKey(page: SnsDateNightDatesPage): String? = page.nextPage

    override fun getPageResult(page: SnsDateNightDatesPage): List<SnsDateNightData> = page.list

    /**
     * Keeps the repository so that each newInstance call can pair it with the cache it is given.
     */
    class Factory(private val nextDateRepository: NextDateRepository) : CachedPaginationDataSource.Factory<String, SnsDateNightData>() {

        override fun newInstance(cache: PagesCache<String, SnsDateNightData>): DateNightDataSource =
            DateNightDataSource(nextDateRepository, cache)
    }
}
