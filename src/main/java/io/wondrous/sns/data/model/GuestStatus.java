/*
 * Empty marker annotation with the default CLASS retention, listed in generated Javadoc because of
 * @Documented.
 */
package io.wondrous.sns.data.model;

import java.lang.annotation.Documented;

@Documented
public @interface GuestStatus {}
