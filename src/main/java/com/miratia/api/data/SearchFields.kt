/*
 * Collects JSON key names for search criteria. Eighteen of them equal the @SerializedName keys on
 * SearchDetail, so renaming one means changing both.
 */
package com.miratia.api.data

class SearchFields {
    companion object {
        const val IAM = "iAm"
        const val LAST_ACTIVE = "lastActive"
        const val LOOKING_FOR = "lookingFor"
        const val MAX_AGE = "maxAge"
        const val MAX_HEIGHT = "maxHeight"
        const val MAX_WEIGHT = "maxWeight"
        const val MIN_AGE = "minAge"
        const val MIN_HEIGHT = "minHeight"
        const val MIN_WEIGHT = "minWeight"
        const val ONLINE_ONLY = "onlineOnly"
        const val WITH_PHOTOS_ONLY = "photosOnly"
        const val RACE = "race"
        const val LATITUDE = "searchLatitude"
        const val LONGITUDE = "searchLongitude"
        const val SEARCH_NAME = "searchName"
        const val SIGNUP = "signup"
        const val STATUS = "status"
        /**
         * This is lowercase, unlike the "Title" key that Search maps from JSON.
         */
        const val TITLE = "title"
        const val TRAVELING = "traveling"
        /**
         * These last three have no matching field on SearchDetail.
         */
        const val NAME_SEARCH_TYPE = "nameSearchType"
        const val EMAILS = "emails"
        const val NAME = "name"
    }
}
