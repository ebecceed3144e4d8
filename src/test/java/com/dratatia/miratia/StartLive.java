/*
 * Opens the live feed against the local servers to show what it displays. The rule signs in with
 * the live part on, and another seeded member starts a broadcast. openLiveFeed builds the feed,
 * and the test waits for the broadcaster's name before printing every visible text.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;

import android.view.View;

import com.dratatia.miratia.ui.LiveFeedActivity;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command for the live part: starts the REST API and Parse server stand-ins on
 * this machine, has the seeded member Dale broadcasting, signs Bruno in on the sign-in form (which
 * starts the live part) and opens the live feed the way the app's glue does (getSnsLive().init(),
 * then navigateToLive); prints the texts the feed shows. Run with: mvn -B test -Dtest=StartLive
 */
@RunWith(RobolectricTestRunner.class)
public class StartLive {

    @Rule
    public final StubSession s = new StubSession("Bruno").live();

    @Test
    public void start() throws Exception {
        s.broadcast("Dale", "Morning coffee");
        LiveFeedActivity feed = s.openLiveFeed();
        View root = feed.getWindow().getDecorView();
        // The wait's result is not asserted, so the texts are printed even if the broadcaster's
        // name never appears.
        waitFor(() -> texts(root, new ArrayList<>()).contains("Dale"));
        System.out.println("screen: " + feed.getClass().getName());
        System.out.println("texts on the screen:");
        StartApp.printTexts(root);
    }
}
