/*
 * Converts Parse SDK model objects, live-query event types and Parse-style response maps into the
 * app's Sns data model types, and maps failures into the SnsException hierarchy. Most entity
 * conversions return anonymous interface implementations that read through to the wrapped Parse
 * object on every call, so they reflect later changes to that object, and nested objects are
 * converted again each time their getter is called. The map-based converters replace list values
 * inside the caller's own map and hand that same map back. The only state is the injected
 * ParseClient, which the chat participant, video and user details wrappers use when they have to
 * load missing data from the local datastore. The convertErrors* factories build RxJava
 * error-resume functions around convertErrors.
 */
package io.wondrous.sns.data.parse.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.Dates;
import com.meetme.util.Numbers;
import com.meetme.util.Objects;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.livequery.SubscriptionHandling;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.wondrous.sns.api.parse.ParseClient;
import io.wondrous.sns.api.parse.model.ParseMiniProfile;
import io.wondrous.sns.api.parse.model.ParseSnsBouncer;
import io.wondrous.sns.api.parse.model.ParseSnsChat;
import io.wondrous.sns.api.parse.model.ParseSnsChatMessage;
import io.wondrous.sns.api.parse.model.ParseSnsChatParticipant;
import io.wondrous.sns.api.parse.model.ParseSnsDiamond;
import io.wondrous.sns.api.parse.model.ParseSnsEvent;
import io.wondrous.sns.api.parse.model.ParseSnsFavorite;
import io.wondrous.sns.api.parse.model.ParseSnsFollow;
import io.wondrous.sns.api.parse.model.ParseSnsFreeGift;
import io.wondrous.sns.api.parse.model.ParseSnsGiftMessage;
import io.wondrous.sns.api.parse.model.ParseSnsLike;
import io.wondrous.sns.api.parse.model.ParseSnsLiveAdminConfigs;
import io.wondrous.sns.api.parse.model.ParseSnsSocialNetwork;
import io.wondrous.sns.api.parse.model.ParseSnsTopFans;
import io.wondrous.sns.api.parse.model.ParseSnsUserDetails;
import io.wondrous.sns.api.parse.model.ParseSnsUserWarning;
import io.wondrous.sns.api.parse.model.ParseSnsVideo;
import io.wondrous.sns.api.parse.model.ParseSnsVideoGuestBroadcast;
import io.wondrous.sns.api.parse.model.ParseSnsVideoViewer;
import io.wondrous.sns.api.parse.model.ParseVipBadgeSettings;
import io.wondrous.sns.api.parse.response.ParseFollowerBlastResponse;
import io.wondrous.sns.api.parse.util.ParseExceptionHelper;
import io.wondrous.sns.data.exception.ConnectionFailedException;
import io.wondrous.sns.data.exception.LimitExceededException;
import io.wondrous.sns.data.exception.OperationForbiddenException;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.exception.SnsException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.UpgradeRequiredException;
import io.wondrous.sns.data.exception.UserUnacknowledgedWarningException;
import io.wondrous.sns.data.model.DataSnsChat;
import io.wondrous.sns.data.model.DataSnsUser;
import io.wondrous.sns.data.model.Event;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SearchVideoItem;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsDiamond;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.data.model.SnsFavorite;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsFollowerBlast;
import io.wondrous.sns.data.model.SnsFreeGift;
import io.wondrous.sns.data.model.SnsGiftAward;
import io.wondrous.sns.data.model.SnsGiftMessage;
import io.wondrous.sns.data.model.SnsLike;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsSocialNetwork;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsTopFansList;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserBroadcastDetails;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.SnsVipBadgeSettings;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.data.model.gifts.GiftCategory;
import io.wondrous.sns.data.model.gifts.GiftSource;
import io.wondrous.sns.data.model.userslist.SnsBouncerUserListItem;
import io.wondrous.sns.data.model.userslist.SnsUsersListPage;
import io.wondrous.sns.data.parse.model.SearchPaginatedCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

/**
 * Holds no mutable state of its own; every convert overload builds a fresh result from its
 * argument, and the wrappers it returns call back into this instance for nested conversions.
 */
public final class ParseConverter {

    /**
     * Used only by the fetchIfNeeded and fetchIfNeededFromDisk paths of the wrappers below, to
     * read from the Parse local datastore.
     */
    private final ParseClient mParseClient;

    @Inject
    public ParseConverter(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    /**
     * Each live-query event maps to the Event.Status of the same name; a value not listed here
     * throws IllegalArgumentException rather than yielding a status, and a null argument fails at
     * the switch itself.
     */
    public Event.Status convert(SubscriptionHandling.Event type) {
        switch (type) {
            case CREATE: return Event.Status.CREATE;
            case ENTER: return Event.Status.ENTER;
            case DELETE: return Event.Status.DELETE;
            case LEAVE: return Event.Status.LEAVE;
            case UPDATE: return Event.Status.UPDATE;
            default: throw new IllegalArgumentException("Unable to handle event type " + type);
        }
    }

    @NonNull
    public SnsLike convert(@NonNull ParseSnsLike parseSnsLike) {
        // The argument is checked up front, so a missing object is caught at conversion time and
        // not later, inside a getter of the returned wrapper.
        Objects.requireNonNull(parseSnsLike);
        // The wrapper keeps a reference to the Parse object and reads the count on each call, so a
        // later refresh of that object shows up without converting again.
        return new SnsLike() {
            @Override
            public int getTotalLikes() {
                return parseSnsLike.getTotalLikes();
            }
        };
    }

    @NonNull
    public SnsFavorite convert(@NonNull ParseSnsFavorite parseSnsFavorite) {
        Objects.requireNonNull(parseSnsFavorite);
        return new SnsFavorite() {
            @Override
            public int getTotalFollowers() {
                return parseSnsFavorite.getTotalFollowers();
            }

            @Override
            public int getLifetimeFollowers() {
                return parseSnsFavorite.getLifetimeFollowers();
            }
        };
    }

    @NonNull
    public SnsDiamond convert(@NonNull ParseSnsDiamond parseSnsDiamond) {
        Objects.requireNonNull(parseSnsDiamond);
        return new SnsDiamond() {

            @Override
            public long getTotalDiamonds() {
                return parseSnsDiamond.getTotalDiamonds();
            }

            @Override
            public long getLifetimeBroadcasterDiamonds() {
                return parseSnsDiamond.getLifetimeBroadcasterDiamonds();
            }

            @Override
            public String getRecipientNetworkUserId() {
                return parseSnsDiamond.getRecipientNetworkUserId();
            }

            // Parse-backed data carries no weekly figure, so this always reports 0 whatever the
            // source object holds.
            @Override
            public long getWeeklyDiamonds() {
                return 0;
            }
        };
    }

    @NonNull
    public SnsFreeGift convert(@NonNull ParseSnsFreeGift parseSnsFreeGift) {
        Objects.requireNonNull(parseSnsFreeGift);
        return new SnsFreeGift() {

            @Override
            public String getOrderId() {
                return parseSnsFreeGift.getOrderId();
            }

            @Override
            public String getProductId() {
                return parseSnsFreeGift.getProductId();
            }
        };
    }

    @NonNull
    public SnsChat convert(@NonNull ParseSnsChat parseChat) {
        Objects.requireNonNull(parseChat);
        // Unlike the read-through wrappers, the name and privacy flag are read once here, so later
        // changes to the Parse chat are not reflected in the returned value.
        return new DataSnsChat(parseChat.getName(), parseChat.isPrivate());
    }

    @NonNull
    public SnsSocialNetwork convert(@NonNull ParseSnsSocialNetwork parseSnsSocialNetwork) {
        Objects.requireNonNull(parseSnsSocialNetwork);
        return new SnsSocialNetwork() {
            @Override
            public String name() {
                return parseSnsSocialNetwork.name();
            }
        };
    }

    @NonNull
    public SnsBouncer convert(@NonNull ParseSnsBouncer parseSnsBouncer) {
        Objects.requireNonNull(parseSnsBouncer);
        return new SnsBouncer() {
            @Override
            public boolean isDeleted() {
                return parseSnsBouncer.isDeleted();
            }
        };
    }

    /**
     * Only tiers 1, 2 and 3 have a matching value; everything else, including 0 and negatives,
     * becomes TIER_NONE. For example 2 gives TIER_2 and 4 gives TIER_NONE.
     */
    @NonNull
    public SnsBadgeTier convert(int tier) {
        switch (tier) {
            case 1:
                return SnsBadgeTier.TIER_1;
            case 2:
                return SnsBadgeTier.TIER_2;
            case 3:
                return SnsBadgeTier.TIER_3;
            default:
                return SnsBadgeTier.TIER_NONE;
        }
    }

    @NonNull
    public SnsVideoGuestBroadcast convert(@NonNull ParseSnsVideoGuestBroadcast parseSnsVideoGuestBroadcast) {
        Objects.requireNonNull(parseSnsVideoGuestBroadcast);
        return new SnsVideoGuestBroadcast() {
            // Equality and hashCode both use the objectId only, so two separate wrappers around
            // the same Parse row compare equal and collapse to one entry in a set or map key.
            @Override
            public boolean equals(Object o) {
                return o instanceof SnsVideoGuestBroadcast && Objects.equals(((SnsVideoGuestBroadcast) o).getObjectId(), getObjectId());
            }

            @Override
            public int hashCode() {
                return Objects.hashCode(getObjectId());
            }

            @Override
            public String getObjectId() {
                return parseSnsVideoGuestBroadcast.getObjectId();
            }

            @Override
            public SnsVideo getBroadcast() {
                // Converted on every call, so each call returns a new SnsVideo wrapper; callers
                // comparing results must rely on equals, which is objectId-based, not on identity.
                return convert(parseSnsVideoGuestBroadcast.getBroadcast());
            }

            @Override
            public SnsVideoViewer getVideoViewer() {
                // Same pattern as getBroadcast: a new viewer wrapper is built each time from the
                // current pointer held by the Parse object.
                return convert(parseSnsVideoGuestBroadcast.getVideoViewer());
            }

            @Override
            public String getStatus() {
                return parseSnsVideoGuestBroadcast.getStatus();
            }

            @Override
            public String getStreamClientId() {
                return parseSnsVideoGuestBroadcast.getStreamClientId();
            }

            @Override
            public Date getCreatedAt() {
                return parseSnsVideoGuestBroadcast.getCreatedAt();
            }
        };
    }

    @NonNull
    public SnsFollow convert(@NonNull ParseSnsFollow parseSnsFollow) {
        Objects.requireNonNull(parseSnsFollow);
        return new SnsFollow() {
            @Override
            public String getType() {
                return parseSnsFollow.getType();
            }
        };
    }

    @NonNull
    public SnsLiveAdminConfigs convert(@NonNull ParseSnsLiveAdminConfigs parseSnsAdminConfig) {
        // The two permission flags are copied into a plain value object at conversion time, so
        // this result does not track later changes to the Parse object.
        return new SnsLiveAdminConfigs(parseSnsAdminConfig.canAdminBan, parseSnsAdminConfig.canAdminDelete);
    }

    @NonNull
    public SnsGiftMessage convert(@NonNull ParseSnsGiftMessage parseSnsGiftMessage) {
        Objects.requireNonNull(parseSnsGiftMessage);
        return new SnsGiftMessage() {
            @Override
            public String getName() {
                return parseSnsGiftMessage.getName();
            }

            @Override
            public String getType() {
                return parseSnsGiftMessage.getType();
            }

            @Override
            public String getText() {
                return parseSnsGiftMessage.getText();
            }

            @Override
            public SnsChat getChat() {
                // The chat and participant pointers are converted freshly on each call; the
                // participant wrapper supports fetchIfNeeded when its data has not been loaded
                // yet.
                return convert(parseSnsGiftMessage.getChat());
            }

            @Override
            public SnsChatParticipant getParticipant() {
                return convert(parseSnsGiftMessage.getParticipant());
            }

            @Override
            public Date getCreatedAt() {
                return parseSnsGiftMessage.getCreatedAt();
            }

            @Override
            public String getDestinationUserId() {
                return parseSnsGiftMessage.getDestinationUserId();
            }

            @Override
            public String getSenderNetworkUserId() {
                return parseSnsGiftMessage.getSenderNetworkUserId();
            }

            // Builds the award from the message metadata on each call and returns null unless
            // "award" is a Map whose "amount" is an Integer and whose "currency" is a String; a
            // Long or Double amount also yields null. Example: award {amount: 50, currency: "c"}
            // with categories ["chat-gift"] and no winningId or orderId gives SnsGiftAward(50,
            // "c", null, null, CHAT, [CHAT]).
            @Override
            public SnsGiftAward getGiftAward() {
                Object awardObject = parseSnsGiftMessage.getMetadataObject("award");
                if (awardObject instanceof Map) {
                    // The cast is unchecked; only the three values looked up below are
                    // type-tested, so other entries in the award map are never touched.
                    Map<String, Object> award = (Map<String, Object>) awardObject;
                    Object amountObject = award.get("amount");
                    Object currencyObject = award.get("currency");
                    Object winningIdObject = award.get("winningId");

                    if (amountObject instanceof Integer && currencyObject instanceof String) {
                        Object orderIdObject = parseSnsGiftMessage.getMetadataObject("orderId");
                        Object giftCategoriesObject = parseSnsGiftMessage.getMetadataObject("categories");
                        // A categories value that is not a List is treated like no categories,
                        // giving an empty list and therefore the default VIDEO source; list
                        // entries are assumed to be non-null Strings.
                        List<GiftCategory> giftCategories = convertGiftCategories(giftCategoriesObject instanceof List ? (List<String>) giftCategoriesObject : null);
                        return new SnsGiftAward(
                                (Integer) amountObject,
                                (String) currencyObject,
                                winningIdObject instanceof String ? (String) winningIdObject : null,
                                orderIdObject instanceof String ? (String) orderIdObject : null,
                                getSource(giftCategories),
                                giftCategories
                        );
                    }
                }
                return null;
            }
        };
    }

    /**
     * Translates server category ids in their original order, keeping duplicates and silently
     * dropping ids it does not know. Example: ["free", "other", "chat-gift", "free"] gives [FREE,
     * CHAT, FREE]. A null input returns an empty ArrayList, so callers always get a mutable list.
     */
    private List<GiftCategory> convertGiftCategories(final List<String> serverCategories) {
        List<GiftCategory> giftCategories = new ArrayList<>();
        if (serverCategories == null) {
            return giftCategories;
        }

        for (String id : serverCategories) {
            switch (id) {
                case "standard":
                    giftCategories.add(GiftCategory.STANDARD);
                    break;
                case "video-gift":
                    giftCategories.add(GiftCategory.VIDEO);
                    break;
                case "quick-chat-gift":
                    giftCategories.add(GiftCategory.VIDEO_CHAT);
                    break;
                case "mystery-wheel":
                    giftCategories.add(GiftCategory.MYSTERY_WHEEL);
                    break;
                case "battles-vote":
                    giftCategories.add(GiftCategory.BATTLES);
                    break;
                case "chat-gift":
                    giftCategories.add(GiftCategory.CHAT);
                    break;
                case "free":
                    giftCategories.add(GiftCategory.FREE);
                    break;
                case "premium-subscription":
                    giftCategories.add(GiftCategory.PREMIUM_SUBSCRIPTION);
                    break;
                case "love-tester":
                    giftCategories.add(GiftCategory.LOVE_TESTER);
                    break;
            }
        }
        return giftCategories;
    }

    /**
     * The first category that is VIDEO, VIDEO_CHAT, CHAT or BATTLES decides the source; all other
     * categories are passed over. Example: [FREE, BATTLES, CHAT] gives BATTLES, while [STANDARD]
     * or an empty list falls through to VIDEO.
     */
    private GiftSource getSource(List<GiftCategory> giftCategories) {
        for (GiftCategory giftCategory : giftCategories) {
            switch (giftCategory) {
                case VIDEO:
                    return GiftSource.VIDEO;
                case VIDEO_CHAT:
                    return GiftSource.VIDEO_CHAT;
                case CHAT:
                    return GiftSource.CHAT;
                case BATTLES:
                    return GiftSource.BATTLES;
            }
        }

        return GiftSource.VIDEO;
    }

    @NonNull
    public SnsChatMessage convert(@NonNull ParseSnsChatMessage parseSnsChatMessage) {
        Objects.requireNonNull(parseSnsChatMessage);
        // Mirrors the gift message wrapper except that it exposes a classification and has no
        // award or destination user.
        return new SnsChatMessage() {
            @Override
            public String getName() {
                return parseSnsChatMessage.getName();
            }

            @Override
            public String getType() {
                return parseSnsChatMessage.getType();
            }

            @Override
            public String getClassification() {
                return parseSnsChatMessage.getClassification();
            }

            @Override
            public String getText() {
                return parseSnsChatMessage.getText();
            }

            @Override
            public SnsChat getChat() {
                return convert(parseSnsChatMessage.getChat());
            }

            @Override
            public SnsChatParticipant getParticipant() {
                return convert(parseSnsChatMessage.getParticipant());
            }

            @Override
            public Date getCreatedAt() {
                return parseSnsChatMessage.getCreatedAt();
            }

            @Override
            public String getSenderNetworkUserId() {
                return parseSnsChatMessage.getSenderNetworkUserId();
            }
        };
    }

    @NonNull
    public SnsChatParticipant convert(@NonNull ParseSnsChatParticipant parseSnsChatParticipant) {
        Objects.requireNonNull(parseSnsChatParticipant);
        return new SnsChatParticipant() {
            @Override
            public boolean equals(Object o) {
                // Identity is the participant's objectId, matching hashCode below, so wrappers
                // around the same row are interchangeable in collections.
                return o instanceof SnsChatParticipant
                        && Objects.equals(((SnsChatParticipant) o).getObjectId(), getObjectId());
            }

            @Override
            public int hashCode() {
                return Objects.hashCode(getObjectId());
            }

            @Override
            public String getObjectId() {
                return parseSnsChatParticipant.getObjectId();
            }

            @Override
            public String getProfilePicLarge() {
                return parseSnsChatParticipant.getProfilePicLarge();
            }

            @Override
            public String getProfilePicSquare() {
                return parseSnsChatParticipant.getProfilePicSquare();
            }

            @Override
            public String getFirstName() {
                return parseSnsChatParticipant.getFirstName();
            }

            @Override
            public String getLastName() {
                return parseSnsChatParticipant.getLastName();
            }

            @Override
            public String getFullName() {
                return parseSnsChatParticipant.getFullName();
            }

            @Override
            public String getUserId() {
                // The id comes from the linked ParseUser pointer, not from this participant row,
                // so it depends on the user pointer being set on the Parse object.
                return parseSnsChatParticipant.getUser().getObjectId();
            }

            @Override
            public SnsChat getChat() {
                return convert(parseSnsChatParticipant.getChat());
            }

            @Override
            public String getChatName() {
                return parseSnsChatParticipant.getChatName();
            }

            @Override
            public boolean isBanned() {
                return parseSnsChatParticipant.isBanned();
            }

            @Override
            public boolean hasSentGift() {
                return parseSnsChatParticipant.hasSentGift();
            }

            @Override
            public boolean isBouncer() {
                return parseSnsChatParticipant.isBouncer();
            }

            @Override
            public boolean isAdmin() {
                return parseSnsChatParticipant.isAdmin();
            }

            @Override
            public boolean isDataAvailable() {
                return parseSnsChatParticipant.isDataAvailable();
            }

            // Returns itself when data is already loaded. Otherwise it first reads the local
            // datastore through the client; if that throws it falls back to a server fetch, and if
            // the local copy still has no data it fetches from the server as well. The work runs
            // on subscription on the subscribing thread, the server fetch is the SDK's blocking
            // call, and if the fallback fetch also fails the Single ends with that error. The
            // result is always a new wrapper.
            @Override
            public Single<SnsChatParticipant> fetchIfNeeded() {
                if (isDataAvailable()) {
                    return Single.just(this);
                }
                // fromCallable defers the datastore read until subscription, so building this
                // Single does no I/O.
                return Single.fromCallable(() -> (ParseSnsChatParticipant) parseSnsChatParticipant.fetchIfNeededFromLocalDatastore(mParseClient))
                        .onErrorReturn(ignored -> (ParseSnsChatParticipant) parseSnsChatParticipant.fetch())
                        .map(s -> {
                            if (!s.isDataAvailable()) {
                                // the local copy has no data, fetch it from the server
                                s = (ParseSnsChatParticipant) parseSnsChatParticipant.fetch();
                            }
                            return s;
                        })
                        .map(ParseConverter.this::convert);
            }

            @Override
            public String viewerLevelId() {
                return parseSnsChatParticipant.getViewerLevelId();
            }

            @Override
            public boolean hasBadgeType(@NonNull String badgeType) {
                // Badge lookups go straight to the Parse object; the tier is mapped through
                // SnsBadgeTier.findByLevel rather than this class's convert(int).
                return parseSnsChatParticipant.hasBadgeType(badgeType);
            }

            @NonNull
            @Override
            public SnsBadgeTier getBadgeTier(@NonNull String badgeType) {
                return SnsBadgeTier.findByLevel(parseSnsChatParticipant.getBadgeTier(badgeType));
            }
        };
    }

    @NonNull
    public SnsTopFansList convert(@NonNull ParseSnsTopFans parseSnsTopFans) {
        Objects.requireNonNull(parseSnsTopFans);
        // The viewer list is walked once, at conversion time, so the returned list is fixed even
        // though each details entry is a read-through wrapper.
        List<ParseSnsVideoViewer> parseSnsUserViewers = parseSnsTopFans.getUsersData();
        List<SnsTopFan> snsTopFans = new ArrayList<>(parseSnsUserViewers.size());
        for (ParseSnsVideoViewer viewer : parseSnsUserViewers) {
            SnsUserDetails details = convert(viewer.getUserDetails());
            // Each fan is keyed by the id taken from the converted details; the middle constructor
            // argument is always 0 here.
            snsTopFans.add(new SnsTopFan(
                    details.getTmgUserId(),
                    0,
                    details
            ));
        }

        // SnsTopFansList is returned as a lambda over the list built above, so every call hands
        // back the same list instance.
        return () -> snsTopFans;
    }

    /**
     * The list's generic type is not enforced at runtime, so each element is type-checked and
     * anything else, including null entries, is skipped. Example: [viewerA, "x", null, viewerB]
     * gives two wrappers in that order.
     */
    @NonNull
    public List<SnsVideoViewer> convert(@NonNull List<ParseSnsVideoViewer> list) {
        List<SnsVideoViewer> result = new ArrayList<>(list.size());
        for (int i = 0, size = list.size(); i < size; i++) {
            Object viewer = list.get(i);
            if (!(viewer instanceof ParseSnsVideoViewer)) {
                continue;
            }
            result.add(convert((ParseSnsVideoViewer) viewer));
        }
        return result;
    }

    public SnsVideoViewer convert(@NonNull ParseSnsVideoViewer parseSnsVideoViewer) {
        Objects.requireNonNull(parseSnsVideoViewer);
        // Read-through wrapper whose equals and hashCode use the viewer objectId, like the other
        // entity wrappers.
        return new SnsVideoViewer() {
            @Override
            public boolean equals(Object o) {
                return o instanceof SnsVideoViewer && Objects.equals(((SnsVideoViewer) o).getObjectId(), getObjectId());
            }

            @Override
            public int hashCode() {
                return Objects.hashCode(getObjectId());
            }

            @Override
            public String getObjectId() {
                return parseSnsVideoViewer.getObjectId();
            }

            @Override
            public SnsVideo getBroadcast() {
                return convert(parseSnsVideoViewer.getBroadcast());
            }

            @Override
            public int getTotalLikes() {
                return parseSnsVideoViewer.getTotalLikes();
            }

            @Override
            public int getTotalDiamonds() {
                return parseSnsVideoViewer.getTotalDiamonds();
            }

            @Override
            public SnsUserDetails getUserDetails() {
                // User details are converted on each call and the pointer is passed to convert
                // without a null check, unlike SnsVideo.getUserDetails below.
                return convert(parseSnsVideoViewer.getUserDetails());
            }

            @Override
            public boolean isBlocked() {
                return parseSnsVideoViewer.isBlocked();
            }

            @Override
            public boolean isFollowed() {
                return parseSnsVideoViewer.isFollowed();
            }

            @Override
            public boolean isDataAvailable() {
                return parseSnsVideoViewer.isDataAvailable();
            }

            @Override
            public void setFollowed(boolean isFollowing) {
                // Writes only to the in-memory Parse object under the key isFollowing; nothing in
                // this wrapper saves the change to the server.
                parseSnsVideoViewer.put("isFollowing", isFollowing);
            }
        };
    }

    @NonNull
    public SnsVideo convert(@NonNull ParseSnsVideo parseSnsVideo) {
        Objects.requireNonNull(parseSnsVideo);
        return new SnsVideo() {
            @Override
            public boolean equals(Object o) {
                return o instanceof SnsVideo && Objects.equals(((SnsVideo) o).getObjectId(), getObjectId());
            }

            @Override
            public int hashCode() {
                return Objects.hashCode(getObjectId());
            }

            @Override
            public String toString() {
                // toString shows only the objectId, which keeps log output short and free of user
                // fields.
                return "SnsVideo{" + getObjectId() + "}";
            }

            @Override
            public String getObjectId() {
                return parseSnsVideo.getObjectId();
            }

            @Override
            public boolean isActive() {
                return parseSnsVideo.isActive();
            }

            @Override
            public int getTotalLikes() {
                return parseSnsVideo.getTotalLikes();
            }

            @Override
            public long getTotalDiamonds() {
                return parseSnsVideo.getTotalDiamonds();
            }

            @Override
            public long getBroadcasterLiftimeDiamonds() {
                return parseSnsVideo.getBroadcasterLiftimeDiamonds();
            }

            @Override
            public int getTotalFollowers() {
                return parseSnsVideo.getTotalFollowers();
            }

            @Override
            public int getBroadcasterLifetimeFollowers() {
                return parseSnsVideo.getBroadcasterLifetimeFollowers();
            }

            @Override
            public int getTotalViewers() {
                return parseSnsVideo.getTotalViewers();
            }

            @Override
            public String getStreamDescription() {
                return parseSnsVideo.getStreamDescription();
            }

            @Override
            public Date getCreatedAt() {
                return parseSnsVideo.getCreatedAt();
            }

            @Override
            public String getEndedReason() {
                return parseSnsVideo.getEndedReason();
            }

            // Returns null when the pointer is absent instead of passing null into convert, which
            // checks its argument up front.
            @Override
            public SnsSocialNetwork getSocialNetwork() {
                ParseSnsSocialNetwork socialNetwork = parseSnsVideo.getSocialNetwork();
                return socialNetwork != null ? convert(socialNetwork) : null;
            }

            @Override
            public SnsUserDetails getUserDetails() {
                // Same null guard as the social network: a video without a linked user yields null
                // details.
                ParseSnsUserDetails userDetails = parseSnsVideo.getUserDetails();
                return userDetails != null ? convert(userDetails) : null;
            }

            @Override
            public boolean isDataAvailable() {
                return parseSnsVideo.isDataAvailable();
            }

            @Override
            public Date getUpdatedAt() {
                return parseSnsVideo.getUpdatedAt();
            }

            // Unlike fetchIfNeeded on the other wrappers, this reads only the local datastore with
            // no server fallback, so a datastore error reaches the subscriber as the Single's
            // error.
            @Override
            public Single<SnsVideo> fetchIfNeededFromDisk() {
                if (isDataAvailable()) {
                    return Single.just(this);
                }
                return Single.fromCallable(() -> (ParseSnsVideo) parseSnsVideo.fetchIfNeededFromLocalDatastore(mParseClient))
                        .map(ParseConverter.this::convert);
            }
        };
    }

    /**
     * Read-through wrapper used by videos, viewers, top fans and the list converters below; most
     * values come straight from the Parse object on each call.
     */
    @NonNull
    public SnsUserDetails convert(@NonNull ParseSnsUserDetails parseSnsUserDetails) {
        Objects.requireNonNull(parseSnsUserDetails);
        return new SnsUserDetails() {
            @Override
            public String getObjectId() {
                return parseSnsUserDetails.getObjectId();
            }

            @Override
            public SnsUser getUser() {
                // The user pointer is turned into a DataSnsUser that carries only its objectId.
                return convert(parseSnsUserDetails.getUser());
            }

            @Override
            public String getNetworkUserId() {
                return parseSnsUserDetails.getNetworkUserId();
            }

            @Override
            public SnsSocialNetwork getSocialNetwork() {
                // No null guard here, so callers should expect the social network pointer to be
                // set when calling this getter.
                return convert(parseSnsUserDetails.getSocialNetwork());
            }

            @Override
            public String getProfilePicLarge() {
                return parseSnsUserDetails.getProfilePicLarge();
            }

            @Override
            public String getProfilePicSquare() {
                return parseSnsUserDetails.getProfilePicSquare();
            }

            @Override
            public String getFirstName() {
                return parseSnsUserDetails.getFirstName();
            }

            @Override
            public String getLastName() {
                return parseSnsUserDetails.getLastName();
            }

            @Override
            public String getDisplayName() {
                return parseSnsUserDetails.getDisplayName();
            }

            @Override
            public int getAge() {
                // Age is derived from the stored birth date on every call rather than being stored
                // on the row.
                return Dates.getAge(parseSnsUserDetails.getBirthDate());
            }

            @Override
            public Gender getGender() {
                // Goes through convertGender, so any spelling other than male/m or female/f, in
                // any letter case, reads as UNKNOWN.
                return convertGender(parseSnsUserDetails.getGender());
            }

            @Override
            public String getFullName() {
                return parseSnsUserDetails.getFullName();
            }

            @Override
            public String getCountry() {
                return parseSnsUserDetails.getCountry();
            }

            @Override
            public String getState() {
                return parseSnsUserDetails.getState();
            }

            @Override
            public String getCity() {
                return parseSnsUserDetails.getCity();
            }

            @Override
            public boolean isTopStreamer() {
                return parseSnsUserDetails.isTopStreamer();
            }

            @Override
            public boolean isTopGifter() {
                return parseSnsUserDetails.isTopGifter();
            }

            @Override
            public boolean isDataAvailable() {
                return parseSnsUserDetails.isDataAvailable();
            }

            // Same local-datastore-then-server sequence as the chat participant wrapper, producing
            // a fresh SnsUserDetails wrapper when data has to be loaded.
            @Override
            public Single<SnsUserDetails> fetchIfNeeded() {
                if (isDataAvailable()) {
                    return Single.just(this);
                }
                return Single.fromCallable(() -> (ParseSnsUserDetails) parseSnsUserDetails.fetchIfNeededFromLocalDatastore(mParseClient))
                        .onErrorReturn(ignored -> (ParseSnsUserDetails) parseSnsUserDetails.fetch())
                        .map(s -> {
                            if (!s.isDataAvailable()) {
                                // the local copy has no data, fetch it from the server
                                s = (ParseSnsUserDetails) parseSnsUserDetails.fetch();
                            }
                            return s;
                        })
                        .map(ParseConverter.this::convert);
            }

            @Override
            public SnsBadgeTier getBadgeTier() {
                // Qualified so it resolves to this converter's convert(int); a stored tier outside
                // 1 to 3 becomes TIER_NONE.
                return ParseConverter.this.convert(parseSnsUserDetails.getBadgeTier());
            }

            @Override
            public String getViewerLevelId() {
                return parseSnsUserDetails.getViewerLevelId();
            }

            @Override
            public boolean equals(Object obj) {
                // Equality reads getObjectId on the other object and calls equals on it, matching
                // the hashCode built from the same id below.
                return obj instanceof SnsUserDetails && ((SnsUserDetails) obj).getObjectId().equals(getObjectId());
            }

            @Override
            public int hashCode() {
                return Objects.hash(getObjectId());
            }

            // Parse-backed details never carry relations or broadcast details, so both getters
            // always return null.
            @Nullable
            @Override
            public SnsRelations getRelations() {
                return null;
            }

            @Nullable
            @Override
            public SnsUserBroadcastDetails getUserBroadcastDetails() {
                return null;
            }
        };
    }

    @NonNull
    public SnsMiniProfile convert(@NonNull ParseMiniProfile parseMiniProfile) {
        // The user details pointer is null-guarded and every other field is copied once into the
        // value object at conversion time.
        return new SnsMiniProfile(
                parseMiniProfile.getUserDetails() != null ? convert(parseMiniProfile.getUserDetails()) : null,
                parseMiniProfile.isFriends(),
                parseMiniProfile.isFollowing(),
                parseMiniProfile.hasConversation(),
                parseMiniProfile.isBouncer(),
                parseMiniProfile.getTotalFollowers()
        );
    }

    @NonNull
    public SnsEvent convert(@NonNull ParseSnsEvent parseSnsEvent) {
        Objects.requireNonNull(parseSnsEvent);
        return new SnsEvent() {

            @Override
            public String getWebUrl() {
                return parseSnsEvent.getWebUrl();
            }

            @Override
            public String getEventType() {
                return parseSnsEvent.getEventType();
            }

            @Override
            public String getImageUrl(int width) {
                return parseSnsEvent.getImageUrl(width);
            }
        };
    }

    @NonNull
    public SnsUser convert(@NonNull ParseUser parseUser) {
        Objects.requireNonNull(parseUser);
        // Only the objectId survives the conversion; every other field of the ParseUser is
        // dropped.
        return new DataSnsUser(parseUser.getObjectId());
    }

    @NonNull
    public SnsFollowerBlast convert(@NonNull ParseFollowerBlastResponse parseFollowerBlast) {
        // Both values are read once, so the result is a snapshot of the response.
        return new SnsFollowerBlast(parseFollowerBlast.canSendFollowerBlast(),
                parseFollowerBlast.getExpirationInSeconds());
    }

    /**
     * Mutates and returns the caller's map: both keys are overwritten with converted lists, and a
     * key that is missing or not a List gets a new empty ArrayList. Example: {broadcastViewers:
     * [v1, "x"]} becomes {broadcastViewers: [wrap(v1)], broadcastFans: []}.
     */
    @NonNull
    public Map<String, Object> convertViewersMap(@NonNull Map<String, Object> map) {
        map.put("broadcastViewers", getViewersList(map, "broadcastViewers"));
        map.put("broadcastFans", getViewersList(map, "broadcastFans"));
        return map;
    }

    @NonNull
    private List<SnsVideoViewer> getViewersList(@NonNull Map<String, Object> viewersObject, @NonNull String key) {
        Object viewersList = viewersObject.get(key);
        if (viewersList instanceof List) {
            // The cast is unchecked; the per-element instanceof test below is what keeps stray
            // entries out of the result.
            List<ParseSnsVideoViewer> viewers = (List<ParseSnsVideoViewer>) viewersList;
            List<SnsVideoViewer> result = new ArrayList<>(viewers.size());
            for (int i = 0, size = viewers.size(); i < size; i++) {
                Object viewer = viewers.get(i);
                if (!(viewer instanceof ParseSnsVideoViewer)) {
                    continue;
                }
                result.add(convert((ParseSnsVideoViewer) viewer));

            }
            return result;
        } else {
            // A fresh mutable list is returned here, whereas the other map converters use the
            // shared immutable Collections.EMPTY_LIST for the same case.
            return new ArrayList<>();
        }
    }

    /**
     * Replaces "broadcasts" in the caller's map with SnsVideo wrappers, skipping entries that are
     * not ParseSnsVideo; a missing or non-list value becomes the shared immutable empty list, so
     * callers must not add to it.
     */
    @NonNull
    public Map<String, Object> convertBroadcastsMap(@NonNull Map<String, Object> map) {
        Object broadcasts = map.get("broadcasts");
        if (broadcasts instanceof List) {
            List<ParseSnsVideo> videos = (List<ParseSnsVideo>) broadcasts;
            List<SnsVideo> result = new ArrayList<>(videos.size());
            for (int i = 0, size = videos.size(); i < size; i++) {
                Object video = videos.get(i);
                if (!(video instanceof ParseSnsVideo)) {
                    continue;
                }
                result.add(convert((ParseSnsVideo) video));
            }
            // reuse the same map
            map.put("broadcasts", result);
        } else {
            map.put("broadcasts", Collections.EMPTY_LIST);
        }

        return map;
    }

    /**
     * Same shape as convertBroadcastsMap for the "broadcasters" key, producing SnsUserDetails
     * wrappers.
     */
    @NonNull
    public Map<String, Object> convertBroadcastersMap(@NonNull Map<String, Object> map) {
        Object broadcasters = map.get("broadcasters");
        if (broadcasters instanceof List) {
            List<ParseSnsUserDetails> detailsList = (List<ParseSnsUserDetails>) broadcasters;
            List<SnsUserDetails> result = new ArrayList<>(detailsList.size());
            for (int i = 0, size = detailsList.size(); i < size; i++) {
                Object details = detailsList.get(i);
                if (!(details instanceof ParseSnsUserDetails)) {
                    continue;
                }
                result.add(convert((ParseSnsUserDetails) details));
            }
            // reuse the same map
            map.put("broadcasters", result);
        } else {
            map.put("broadcasters", Collections.EMPTY_LIST);
        }
        return map;
    }

    /**
     * An empty "users" list is also swapped for Collections.EMPTY_LIST, so afterwards the key
     * always holds either converted wrappers or the shared immutable empty list.
     */
    @NonNull
    public Map<String, Object> convertFollowersMap(@NonNull Map<String, Object> map) {
        Object objects = map.get("users");
        if (objects instanceof List && !((List) objects).isEmpty()) {
            List<ParseSnsUserDetails> detailsList = (List<ParseSnsUserDetails>) objects;
            List<SnsUserDetails> result = new ArrayList<>(detailsList.size());
            for (int i = 0, size = detailsList.size(); i < size; i++) {
                Object details = detailsList.get(i);
                if (!(details instanceof ParseSnsUserDetails)) {
                    continue;
                }
                result.add(convert((ParseSnsUserDetails) details));
            }
            // reuse the same map
            map.put("users", result);
        } else {
            map.put("users", Collections.EMPTY_LIST);
        }
        return map;
    }

    /**
     * Identical to convertFollowersMap but for the "bouncers" key; element order is kept and
     * non-matching entries are dropped.
     */
    @NonNull
    public Map<String, Object> convertBouncersMap(@NonNull Map<String, Object> map) {
        Object objects = map.get("bouncers");
        if (objects instanceof List && !((List) objects).isEmpty()) {
            List<ParseSnsUserDetails> detailsList = (List<ParseSnsUserDetails>) objects;
            List<SnsUserDetails> result = new ArrayList<>(detailsList.size());
            for (int i = 0, size = detailsList.size(); i < size; i++) {
                Object details = detailsList.get(i);
                if (!(details instanceof ParseSnsUserDetails)) {
                    continue;
                }
                result.add(convert((ParseSnsUserDetails) details));
            }
            // reuse the same map
            map.put("bouncers", result);
        } else {
            map.put("bouncers", Collections.EMPTY_LIST);
        }
        return map;
    }

    /**
     * A bouncer appears in the page only when metadata.bouncerCreatedAts has a date for that
     * user's objectId; without that map the loop never runs and the page is empty. The cursor is
     * set only when "more" is Boolean.TRUE and "score" is a String. Example: more true with score
     * "12" gives cursor "12"; more given as the string "true" gives a null cursor.
     */
    @NonNull
    public SnsUsersListPage<SnsBouncerUserListItem> convertBouncersWithDate(@NonNull Map<String, Object> map) {
        List<SnsBouncerUserListItem> result = new ArrayList<>();
        Object objects = map.get("bouncers");
        if (objects instanceof List && !((List) objects).isEmpty()) {
            List<ParseSnsUserDetails> detailsList = (List<ParseSnsUserDetails>) objects;
            Map<String, Date> datesList = parseDatesFromMetadata(map);
            // Testing datesList in the loop condition ends the loop at once when the metadata has
            // no dates map, instead of checking inside the body.
            for (int i = 0, size = detailsList.size(); datesList != null && i < size; i++) {
                Object details = detailsList.get(i);
                if (!(details instanceof ParseSnsUserDetails)) {
                    continue;
                }
                SnsUserDetails userDetails = convert((ParseSnsUserDetails) details);
                // Dates are keyed by the linked user's objectId, not by the details row id, and
                // the map values are assumed to already be Date objects.
                Date bouncerCreated = datesList.get(userDetails.getUser().getObjectId());
                if (bouncerCreated != null) {
                    result.add(new SnsBouncerUserListItem(userDetails, bouncerCreated));
                }
            }
        }
        String cursor = null;
        if (Boolean.TRUE.equals(map.get("more"))) {
            Object score = map.get("score");
            if (score instanceof String) {
                cursor = (String) score;
            }
        }
        return new SnsUsersListPage<>(result, cursor);
    }

    /**
     * Returns null when metadata is missing, is not a Map, is empty, or its bouncerCreatedAts
     * entry is not a Map.
     */
    @Nullable
    private Map<String, Date> parseDatesFromMetadata(@NonNull Map<String, Object> map) {
        Object metadata = map.get("metadata");
        if (metadata instanceof Map) {
            Map<String, Object> metadataMap = (Map<String, Object>) metadata;
            if (!metadataMap.isEmpty()) {
                Object dates = metadataMap.get("bouncerCreatedAts");
                return dates instanceof Map ? (Map<String, Date>) dates : null;
            }
        }
        return null;
    }

    /**
     * Null is treated as an empty string so it falls through to UNKNOWN. Matching ignores case:
     * "F" gives FEMALE, "Male" gives MALE, and "x" or "" gives UNKNOWN.
     */
    @NonNull
    public Gender convertGender(@Nullable String rawGender) {
        if (rawGender == null) {
            rawGender = "";
        }
        switch (rawGender.toLowerCase()) {
            case "male":
            case "m":
                return Gender.MALE;
            case "female":
            case "f":
                return Gender.FEMALE;
            default:
                return Gender.UNKNOWN;
        }
    }

    /**
     * Builds one item per broadcaster, in broadcaster order, by scanning all broadcasts for one
     * whose user has the same network user id; the first match wins, so the cost grows with
     * broadcasters times broadcasts. Metadata is read by the same index i, so it must hold at
     * least as many entries as there are broadcasters. The score of the result comes from the
     * broadcasters collection.
     */
    @NonNull
    public ScoredCollection<VideoItem> convertSearchPaginatedCollection(
            @NonNull SearchPaginatedCollection collection) {
        List<SnsUserDetails> broadcasters = collection.getBroadcasters().getObjects();
        List<SnsVideo> broadcasts = collection.getBroadcasts().getObjects();
        List<VideoMetadata> metaData = collection.getMetaData();
        List<VideoItem> videoList = new ArrayList<>(broadcasters.size());
        for (int i = 0; i < broadcasters.size(); i++) {
            SnsVideo broadcast = null;
            for (SnsVideo video : broadcasts) {
                // Broadcasts with no linked user details are skipped, since there is no network
                // user id to compare.
                if (video.getUserDetails() != null && Objects.equals(video.getUserDetails().getNetworkUserId(),
                    broadcasters.get(i).getNetworkUserId())) {
                    broadcast = video;
                    break;
                }
            }
            // A broadcaster with no matching live broadcast still yields an item, built with the
            // constructor that takes only metadata and details.
            VideoItem item = broadcast == null
                    ? new SearchVideoItem(metaData.get(i), broadcasters.get(i))
                    : new SearchVideoItem(broadcast, metaData.get(i), broadcasters.get(i));
            videoList.add(item);
        }
        return new ScoredCollection<>(videoList, collection.getBroadcasters().getScore());
    }

    /**
     * Intended for onErrorResumeNext: the returned function re-emits the mapped error as a failed
     * Single of the caller's element type.
     */
    @NonNull
    public <T> Function<Throwable, SingleSource<T>> convertErrorsSingle() {
        return (throwable) -> Single.error(convertErrors(throwable));
    }

    /**
     * Flowable counterpart of convertErrorsSingle, returning an errored Publisher.
     */
    @NonNull
    public <T> Function<Throwable, Publisher<T>> convertErrorsFlowable() {
        return (throwable) -> Flowable.error(convertErrors(throwable));
    }

    /**
     * Observable counterpart, returning an errored ObservableSource.
     */
    @NonNull
    public <T> Function<Throwable, ObservableSource<T>> convertErrorsObservable() {
        return (throwable) -> Observable.error(convertErrors(throwable));
    }

    /**
     * ParseExceptions are mapped to specific types, existing SnsExceptions pass through unchanged
     * so an error that is already converted is not wrapped twice, and anything else is wrapped in
     * a plain SnsException.
     */
    @NonNull
    public Throwable convertErrors(@NonNull Throwable throwable) {
        if (throwable instanceof ParseException) {
            return convertParseExceptions((ParseException) throwable);
        } else if (throwable instanceof SnsException) {
            return throwable;
        } else {
            return new SnsException(throwable);
        }
    }

    /**
     * The error code is checked first: CONNECTION_FAILED and OPERATION_FORBIDDEN are decided by
     * code alone and never reach the helper checks. Remaining exceptions are tested in order for
     * upgrade, maintenance and limit conditions, then OTHER_CAUSE, and all that is left becomes a
     * generic SnsException.
     */
    @NonNull
    private Throwable convertParseExceptions(@NonNull ParseException e) {
        switch (e.getCode()) {
            case ParseException.CONNECTION_FAILED:
                return new ConnectionFailedException(e);
            case ParseException.OPERATION_FORBIDDEN:
                // For a forbidden error the message is parsed as a long with 0 as the fallback.
                // Example: message "12345" gives SnsBannedException with expiresAt 12345, while
                // "0" or text that does not parse gives OperationForbiddenException. Both branches
                // return, so nothing falls through past this case.
                long expiresAt = Numbers.parseLong(e.getMessage(), 0);
                if (expiresAt != 0) {
                    return new SnsBannedException(expiresAt, e);
                } else {
                    return new OperationForbiddenException(e);
                }
        }
        if (ParseExceptionHelper.isUpgradeException(e)) {
            return new UpgradeRequiredException(e);
        } else if (ParseExceptionHelper.isMaintenanceException(e)) {
            return new TemporarilyUnavailableException(e);
        } else if (ParseExceptionHelper.isLimitExceededException(e)) {
            return new LimitExceededException(e);
        } else if (e.getCode() == ParseException.OTHER_CAUSE) {
            // An OTHER_CAUSE code that none of the helper checks claimed becomes a warning
            // exception with no warning attached.
            return new UserUnacknowledgedWarningException(null, e);
        } else {
            return new SnsException(e);
        }
    }

    @NonNull
    public SnsUserWarning convert(@NonNull ParseSnsUserWarning parseSnsUserWarning) {
        // All six warning fields are copied once into an immutable-style value object.
        return new SnsUserWarning(
                parseSnsUserWarning.getWarningId(),
                parseSnsUserWarning.getTitle(),
                parseSnsUserWarning.getBody(),
                parseSnsUserWarning.getSource(),
                parseSnsUserWarning.getReferenceId(),
                parseSnsUserWarning.getType()
        );
    }

    @NonNull
    public SnsVipBadgeSettings convert(@NonNull ParseVipBadgeSettings parseVipBadgeSettings) {
        // The two flags are copied directly and the stored VIP level is mapped through
        // SnsBadgeTier.findByLevel.
        return new SnsVipBadgeSettings(parseVipBadgeSettings.getEntranceNotificationEnabled(), parseVipBadgeSettings.getBadgeEnabled(), SnsBadgeTier.findByLevel(parseVipBadgeSettings.getVipLevel()));
    }
}
