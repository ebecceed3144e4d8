package io.wondrous.sns.data.model;

/**
 * Extended user information for presentation
 */
public interface SnsUserDetails extends SnsUserDetailsKt {

    /**
     * Forwards to the Kotlin default body, because Java implementers do not inherit it on their
     * own.
     */
    @Override
    default String getTmgUserId() {
        return SnsUserDetailsKt.DefaultImpls.getTmgUserId(this);
    }
}
