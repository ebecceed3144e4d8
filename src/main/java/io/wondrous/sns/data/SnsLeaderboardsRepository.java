/*
 * Declares paginated all-time leaderboard queries and single-record lookups whose fields argument
 * is a comma-separated list of field names. FieldsBuilder assembles that list, typically from the
 * name constants declared here.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;
import io.wondrous.sns.data.model.DiamondsRecord;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;

public interface SnsLeaderboardsRepository {

    /**
     * Interface fields are implicitly public static final, so these act as shared field-name
     * constants.
     */
    String id = "id";

    String firstName = "firstName";

    String lastName = "lastName";

    String images = "images";

    /**
     * Starts from one field and appends a comma before each further one, so new
     * FieldsBuilder(id).with(firstName).with(images).build() gives "id,firstName,images". Names
     * are appended exactly as given, duplicates included.
     */
    class FieldsBuilder {

        private StringBuilder fields;

        public FieldsBuilder(String field) {
            fields = new StringBuilder(field);
        }

        public FieldsBuilder with(String field) {
            fields.append(",").append(field);
            return this;
        }

        public String build() {
            return fields.toString();
        }
    }

    /**
     * Limit bounds the page size and cursor carries the position between successive page requests.
     */
    Single<SnsLeaderboardPaginatedCollection> getAllTimeLeaderboard(String streamerId,
                                                                    String leagueName,
                                                                    String countryIso,
                                                                    String fields,
                                                                    int limit,
                                                                    String cursor);

    Single<DiamondsRecord> getLeaderboardRecord(String leaderboardId, String streamerId, String fields);
}
