/*
 * Source-only annotation, discarded at compile time, whose interface constant is a config key
 * named android_log_tag with a String value.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogTagConfig {

    ConfigKey logTagKey = new ConfigKey("android_log_tag", String.class, false, 0);
}
