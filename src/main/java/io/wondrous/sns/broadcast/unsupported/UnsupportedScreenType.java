/*
 * Marks the int values -1, 1, 2 and 3 as unsupported-screen kinds. Because of source retention,
 * only lint and tooling check them.
 */
package io.wondrous.sns.broadcast.unsupported;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({UnsupportedScreenType.NONE, UnsupportedScreenType.UNSUPPORTED, UnsupportedScreenType.NOT_RELEASED, UnsupportedScreenType.INCOMPATIBLE})
@Retention(RetentionPolicy.SOURCE)
public @interface UnsupportedScreenType {

    int NONE = -1;

    int UNSUPPORTED = 1;

    int NOT_RELEASED = 2;

    int INCOMPATIBLE = 3;
}
