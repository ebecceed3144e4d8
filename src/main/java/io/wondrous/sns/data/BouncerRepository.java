/*
 * Declares operations on a broadcast's bouncers: checking, listing, adding and removing them, and
 * kicking a user. The three list queries page with a cursor string and a page size, and each
 * returns a different collection shape.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.userslist.SnsBouncerUserListItem;
import io.wondrous.sns.data.model.userslist.SnsUsersListPage;

import java.util.List;

public interface BouncerRepository {

    Single<Boolean> isBouncer(String broadcastId, String userId);

    Single<ScoredCollection<SnsBouncer>> getBouncers(String broadcastId, String cursor, int pageSize);

    Single<PaginatedCollection<SnsUserDetails>> getBouncersWithUserDetails(String broadcastId, String cursor, int pageSize);

    Single<SnsUsersListPage<SnsBouncerUserListItem>> getBouncersUsersList(String query, String broadcastId, String cursor, int pageSize);

    Single<SnsBouncer> addBouncer(String userId, String broadcastId);

    Single<Boolean> removeBouncer(String userId, String broadcastId);

    /**
     * Bulk form of removeBouncer: it takes a list of user ids and reports one Boolean for the
     * whole batch.
     */
    Single<Boolean> removeBouncers(List<String> userIds, String broadcastId);

    Single<Boolean> kickUser(String userId, String broadcastId, String gesture);
}
