/*
 * Gson sends one blocked key, and the constructor's flag goes into it unchanged.
 */
package io.wondrous.sns.api.tmg.profile.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the relations call that blocks or unblocks a user.
 */
public class BlockRequest {
    @SerializedName("blocked")
    boolean blocked;

    public BlockRequest(boolean blocked) {
        this.blocked = blocked;
    }
}
