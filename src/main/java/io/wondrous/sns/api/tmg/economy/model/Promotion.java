/*
 * Gson fills type from the type key; no other promotion fields are read.
 */
package io.wondrous.sns.api.tmg.economy.model;

import com.google.gson.annotations.SerializedName;

/**
 * The promotion a gift is part of, as the server sends it in the gift's details.
 */
public class Promotion {
    @SerializedName("type")
    public String type;
}
