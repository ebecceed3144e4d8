/*
 * Builds the upcoming-shows list from the API's response map. The list starts with a leading item
 * built from a fixed image address, followed by one UpcomingShow per usable entry in "userList".
 * Each entry contributes its converted user and its followed flag.
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.ParseUpcomingShowsApi;
import io.wondrous.sns.api.parse.model.ParseSnsUserDetails;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.UpcomingShow;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ParseUpcomingShowsRepository implements UpcomingShowsRepository {

    private final ParseUpcomingShowsApi mApi;
    private final ParseConverter mConverter;

    public ParseUpcomingShowsRepository(ParseConverter converter, ParseUpcomingShowsApi api) {
        mApi = api;
        mConverter = converter;
    }

    @Override
    public Single<List<UpcomingShow>> getUpcomingShows() {
        return mApi.getUpcomingShows().map(map -> {
            // The fixed first item is added before the response is read, so the list always has at
            // least one element, even when "userList" is absent.
            ArrayList<UpcomingShow> result = new ArrayList<>();
            result.add(new UpcomingShow("http://movies.example/images/founder_bulletin/video/400/upcoming_shows.png"));
            Object o = map.get("userList");
            // A missing or non-List "userList" leaves only the leading item.
            if (o instanceof List) {
                Random r = new Random();
                List u = (List) o;
                for (Object entry : u) {
                    // Non-Map entries and entries with a null user are skipped, so the number of
                    // shows can be below the server list's size.
                    if (entry instanceof Map) {
                        Map userDetailsMap = (Map) entry;
                        boolean followed = (boolean) userDetailsMap.get("followed");
                        ParseSnsUserDetails parseUserDetails = (ParseSnsUserDetails) userDetailsMap.get("user");
                        if (parseUserDetails != null) {
                            result.add(new UpcomingShow(
                                    "",
                                    mConverter.convert(parseUserDetails),
                                    followed,
                                    r.nextBoolean(),
                                    r.nextBoolean(),
                                    SnsBadgeTier.TIER_NONE,
                                    "Test event\nMore info: blah, blah, blah",
                                    new Date().getTime() + 100000000
                            ));
                        }
                    }
                }
            }
            return result;
        });
    }
}
