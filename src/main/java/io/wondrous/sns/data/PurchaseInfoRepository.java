/*
 * Declares a stream of purchase records and a lookup of the latest one, which may complete empty.
 */
package io.wondrous.sns.data;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.wondrous.sns.data.model.SnsPurchaseInfo;

public interface PurchaseInfoRepository {

    Flowable<SnsPurchaseInfo> purchases();

    Maybe<SnsPurchaseInfo> getLatestPurchase();
}
