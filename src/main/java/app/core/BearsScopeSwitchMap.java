/*
 * Maps each BearsListing.Scope ordinal to a case number, GLOBAL to 1 and NEARBY to 2, built once
 * at class load; a constant missing at runtime leaves its slot 0.
 */
package app.core;

import com.dratatia.miratia.ui.bears.BearsListing;

public abstract class BearsScopeSwitchMap {
    public static final int[] $SwitchMap$com$dratatia$miratia$ui$bears$b$a;

    // Ordinal lookup table for switches over BearsListing.Scope.
    static {
        int[] map = new int[BearsListing.Scope.values().length];
        try {
            map[BearsListing.Scope.GLOBAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BearsListing.Scope.NEARBY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dratatia$miratia$ui$bears$b$a = map;
    }
}
