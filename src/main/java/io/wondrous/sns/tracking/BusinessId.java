package io.wondrous.sns.tracking;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only annotation, so it is gone at runtime; the string constants remain.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BusinessId {
    /**
     * The lovoo business id
     */
    String LOVOO = "lovoo";

    /**
     * The skout business id
     */
    String SKOUT = "skout";

    /**
     * The tagged business id
     */
    String TAGGED = "tagged";

    /**
     * @deprecated  The ifwe business id.
     */
    @Deprecated
    String IFWE = "ifwe";

    /**
     * The sns business id
     */
    String SNS = "sns";

    /**
     * Business id "meetme".
     */
    String MEETME = "meetme";

}
