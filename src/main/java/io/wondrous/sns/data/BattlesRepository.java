/*
 * Declares the data operations for battles: tag lookups, creating and listing battles, challenge
 * and rematch actions, voting, match-making and per-user settings. Every call goes through RxJava
 * types: a Single delivers one result, a Completable reports only success or failure, and a
 * Flowable is a stream that can keep emitting.
 */
package io.wondrous.sns.data;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.wondrous.sns.data.model.BattleAction;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.battles.BattleSkipResponse;
import io.wondrous.sns.data.model.battles.BattlesSettings;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.battles.SnsTag;

import java.util.List;

public interface BattlesRepository {

    /**
     * A setting name string, matching the String that setUserSetting takes as its first argument.
     */
    String USER_SETTING_ACCEPTING_CHALLENGES = "acceptingChallenges";

    Single<List<SnsTag>> getSuggestedTags();

    Single<List<SnsTag>> getTrendingTags();

    Single<String> createBattle(
        String channel,
        int duration,
        String title,
        String tags
    );

    /**
     * Accepts zero or more stati strings as a varargs array. Unlike the other reads it returns a
     * Flowable, so results can keep arriving after the first.
     */
    Flowable<ScoredCollection<SnsBattle>> getActivesBattles(
        String currentUserId,
        String... stati
    );

    Completable takeChallengeAction(String battleId, BattleAction action, String userId, int position);

    Single<BattlesSettings> getUserSettings(String userId);

    Completable setUserSetting(String setting, boolean value);

    Single<BattleSkipResponse> skipBattle(String battleId);

    Single<SnsBattle> getBattleForBroadcast(String channel);

    Completable setBattleChallengerStreamClientId(String challengeId, String agoraClientId);

    Completable voteForBattler(String currentBattleId, String srcUserId, String dstUserId);

    Completable createMatchMakingRequest(String userId, int serviceType);

    Completable cancelMatchMakingRequest();

    Completable cancelBattleChallenge(String battleId);

    Completable declineRematch(String battleId);

    Completable acceptRematch(String battleId);

    Completable reportBattleStreamer(String battleId, String streamerId);

    Completable cancelAllBattleChallenges();

    Single<List<SnsUserDetails>> getOpponents(String broadcasterId);
}
