/*
 * Gives the cached pagination base the repository calls it needs: one call for the first page
 * without a key, one for later pages by key, and how to read a page's next key and its dates.
 */
package io.wondrous.sns.nextdate

import io.reactivex.Single
import io.wondrous.sns.CachedPaginationDataSource
import io.wondrous.sns.PagesCache
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.model.SnsNextDateDatesPage

/**
 * The user's past dates, paged by the cursor each response carries.
 */
class DatesDataSource(
    private val nextDateRepository: NextDateRepository,
    cache: PagesCache<String, SnsDateData>
) : CachedPaginationDataSource<String, SnsDateData, SnsNextDateDatesPage>(cache) {

    override fun getInitPageSingle(loadSize: Int): Single<SnsNextDateDatesPage> =
        nextDateRepository.getDates(loadSize)

    /**
     * The same repository query as the first page, with the cursor added.
     */
    override fun getPageSingle(loadSize: Int, pageKey: String): Single<SnsNextDateDatesPage> =
        nextDateRepository.getDates(loadSize, pageKey)

    /**
     * Reads the cursor straight off the page; it is nullable and is not checked here.
     */
    override fun getNextPageKey(page: SnsNextDateDatesPage): String? = page.nextPage

    override fun getPageResult(page: SnsNextDateDatesPage): List<SnsDateData> = page.list

    /**
     * Every instance it builds shares one repository but gets the cache the base factory passes
     * in.
     */
    class Factory(private val nextDateRepository: NextDateRepository) : CachedPaginationDataSource.Factory<String, SnsDateData>() {

        override fun newInstance(cache: PagesCache<String, SnsDateData>): DatesDataSource =
            DatesDataSource(nextDateRepository, cache)
    }
}
