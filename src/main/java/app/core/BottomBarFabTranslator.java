/*
 * Sets the fab's X translation from the bottom app bar for the stored anchorIndex, then passes a
 * new FabVisibilityCallback to the fab.
 */
package app.core;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Moves the fab to the offset the bottom app bar computes for the anchor.
 */
public final class BottomBarFabTranslator extends FabTransform {
    public final BottomAppBar bottomAppBar;
    /**
     * Index handed to the bottom app bar each time the fab is translated.
     */
    public final int anchorIndex;

    public BottomBarFabTranslator(BottomAppBar bottomAppBar, int anchorIndex) {
        this.bottomAppBar = bottomAppBar;
        this.anchorIndex = anchorIndex;
    }

    @Override
    public final void translateFab(FloatingActionButton fab) {
        int fabStartEnd = BottomAppBar.M0;
        fab.setTranslationX(bottomAppBar.E(anchorIndex));
        fab.l(new FabVisibilityCallback(), true);
    }
}
