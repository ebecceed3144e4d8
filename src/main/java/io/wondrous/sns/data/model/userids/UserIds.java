package io.wondrous.sns.data.model.userids;

/**
 * Contains source-specific user ID helper methods.
 */
public class UserIds {

    /**
     * Separator between the network prefix and the network user ID in a TMG user ID.
     */
    private static final String TMG_USER_ID_INFIX = ":user:";
    /**
     * Needs one or more lowercase ASCII letters, then the infix, then anything. "abc:user:42"
     * matches; "Abc:user:42" and ":user:42" do not.
     */
    private static final String TMG_USER_ID_REGEX = "^[a-z]+" + TMG_USER_ID_INFIX + ".*$";

    private UserIds() { }

    /**
     * Return the TMG user ID with the network prepended. If the id is already a TMG user ID, it is returned.
     *
     * @param userId TMG or network user ID
     * @param network Network
     * @return TMG user ID
     */
    @Deprecated
    public static String getTmgUserId(String userId, String network) {
        // A network name that is not lowercase letters still gets prefixed, but the result will
        // fail isTmgUserId.
        return userId.matches(TMG_USER_ID_REGEX)
                ? userId
                : network + TMG_USER_ID_INFIX + userId;
    }

    /**
     * Return whether the user ID provided is a TMG user ID or not.
     *
     * @param userId user ID to check
     * @return true if the userId follows the TMG user ID pattern
     */
    @Deprecated
    public static boolean isTmgUserId(String userId) {
        return userId.matches(TMG_USER_ID_REGEX);
    }

    /**
     * Return the network user ID without the network prefix. If the id is already a network user ID, it is returned.
     *
     * @param userId TMG or network user ID
     * @return Network user ID
     */
    @Deprecated
    public static String getNetworkUserId(String userId) {
        // Only the text between the first and second infix is returned, so "abc:user:1:user:2"
        // gives "1". A null userId throws.
        return isTmgUserId(userId) ? userId.split(TMG_USER_ID_INFIX)[1] : userId;
    }
}
