/*
 * Walks the app by synthetic touches and audits each screen's view tree. next waits for the intent
 * a screen records, and open builds the activity for it. tap hit-tests the centre of a view before
 * dispatching a down and an up event there. look prints the tree, runs check on it and on any
 * dialog showing, and saves a picture. Faults gather in a shared list. tap fails at once, because
 * later steps depend on the touch; every other fault is reported together by the final assertion.
 * The native graphics mode makes the layout sizes and saved pictures come from real drawing.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratatia.miratia.ui.account.AccountActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.core.AuthFragment;

/**
 * Walks the app by touch on a phone of 360 by 740 dp from its first screen: the launcher, the sign-in and
 * create-account forms, the home screen's people tabs, a profile and its chat, the bottom bar's tabs and every row of
 * the More tab. On each screen it prints every shown view's place and size and saves a picture to target/walk/; it
 * fails on a control that the code uses (a shown view with an id that has a click listener or shows a text) that is
 * 0 px, off the screen, covered where a touch lands, or shows its text in its background's colour, and on a tap that
 * does not reach its control.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ScreenWalkTest {

    /**
     * Built with null; the walk reaches the home screen by signing in through the form below.
     */
    @Rule
    public final StubSession s = new StubSession(null);

    /**
     * Filled by check and tap across the whole walk and joined into the final failure message.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void controlsWithinThreeTouchesAreShownAndReached() throws Exception {
        // Granted up front, so no permission prompt covers the screens being checked.
        shadowOf(s.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The launch intent comes from the package manager, as a home screen would start the app.
        Activity launcher = open(s.app.getPackageManager().getLaunchIntentForPackage(s.app.getPackageName()));
        look("launch", launcher.getWindow().getDecorView());
        // Waits for the launcher to start its next screen, which may happen after a timer.
        Intent signIn = next(launcher);
        AccountActivity account = (AccountActivity) open(signIn);
        AuthFragment form = StubSession.form(account);
        look("sign-in", account.getWindow().getDecorView());
        // Create account opens its form over the sign-in form; the member comes back to the sign-in screen later.
        tap(form.binding.createAccountButton);
        // Only the create-account fragment's view is checked here, not the whole window.
        look("create-account", account.getSupportFragmentManager().findFragmentByTag("AccountCreateFragment").getView());
        account.finish();
        // Building a new activity from the same intent gives a fresh sign-in form instead of the
        // create-account form stacked over it.
        account = (AccountActivity) open(signIn);
        form = StubSession.form(account);
        form.binding.emailField.setText("bruno@example.test");
        form.binding.passwordField.setText("bruno-pass");
        tap(form.binding.loginButton);

        Activity home = open(next(account));
        View grid = home.getWindow().getDecorView();
        // waitFor returns false when it times out, and the message then names the cause.
        assertTrue("the grid shows no member", waitFor(() -> find(grid, "Dale") != null));
        look("home", grid);
        // The people tabs, then back to the first.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        // Going backwards means the last tab tapped is tab 0, so the grid ends on its first tab.
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            tap(tabs.getChildAt(i));
            settle();
            look("home-tab-" + i, grid);
        }
        // find returns the name's text view. The tap still counts because related accepts a touch
        // that lands on the cell containing it.
        tap(find(grid, "Dale"));
        Activity profile = open(next(home));
        settle();
        look("profile", profile.getWindow().getDecorView());
        tap(profile.findViewById(R.id.messageButton));
        Activity chat = open(next(profile));
        settle();
        look("chat", chat.getWindow().getDecorView());
        // Both are finished, so home is the screen in front again for the bottom bar.
        chat.finish();
        profile.finish();

        // The bottom bar: each tab opens its screen in place of the one before.
        Activity tab = home;
        // Each tap starts a new activity from the current screen, and the walk moves on to it. The
        // last one opened holds the menu list.
        for (int item : new int[] {R.id.page_2, R.id.page_3, R.id.page_4}) {
            tap(tab.findViewById(item));
            tab = open(next(tab));
            settle();
            look(tab.getClass().getSimpleName(), tab.getWindow().getDecorView());
        }
        // The More tab's rows, each opening its screen or dialog.
        RecyclerView menu = tab.findViewById(R.id.mainMenu);
        for (int row = 0; row < menu.getAdapter().getItemCount(); row++) {
            // Scrolling and idling lays out the row. Without that,
            // findViewHolderForAdapterPosition could return null.
            menu.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
            View item = menu.findViewHolderForAdapterPosition(row).itemView;
            // Rows that are not clickable, such as headers, are skipped.
            if (!item.isClickable()) continue;
            // Every run of characters that are not letters or digits becomes a dash, so the label
            // can be part of the picture's file name.
            String label = String.join(" ", StubSession.texts(item, new ArrayList<>())).replaceAll("[^A-Za-z0-9]+", "-");
            tap(item);
            Intent started = shadowOf(tab).getNextStartedActivity();
            // A started intent with no component names no screen of the app and is skipped. Rows
            // that neither start a screen nor show a dialog are only tapped.
            if (started != null && started.getComponent() != null) {
                Activity screen = open(started);
                settle();
                look("more-" + row + "-" + label, screen.getWindow().getDecorView());
                screen.finish();
            } else if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                look("more-" + row + "-" + label, tab.getWindow().getDecorView());
                // Each dialog is dismissed, so the next row starts with no dialog over the list.
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private Activity open(Intent intent) throws Exception {
        assertNotNull("no screen was opened", intent);
        // The activity class is loaded by the name of the intent's component, so any screen of the
        // app can be built.
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Lets the screen load: its server answers come on other threads. */
    private static void settle() throws InterruptedException {
        // Each of the 20 rounds advances the looper's clock by 100 ms and also sleeps 100 ms of
        // real time. That gives timers and threads about two seconds in all.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** The screen that this one starts, waited for (screens move on from timers and server answers). */
    private static Intent next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // waitFor's result is ignored. If nothing starts, this returns null and open's
        // assertNotNull reports it.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A finger's touch at the middle of the view, after checking that the touch reaches it. */
    private void tap(View view) {
        assertNotNull("nothing to tap", view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates, where a finger would land.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        View target = touched(root, x, y);
        // A touch counts when it reaches the view, one of its ancestors or one of its descendants,
        // as when a text is tapped inside a clickable cell.
        if (!related(view, target)) {
            faults.add(name(view) + " is not reached by a touch (it goes to " + name(target) + ")");
            // Fails straight away, because the steps after a missed tap would act on the wrong
            // screen.
            throw new AssertionError(String.join("\n", faults));
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms after the down at the same point, which makes a plain click.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints each shown view's place and size, saves a picture, and notes the faults of the screen and its dialog. */
    private void look(String screen, View root) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen " + screen + ": " + root.getWidth() + " x " + root.getHeight() + " px");
        // The root starts outside any scrolling container, with no indent.
        check(screen, root, false, "");
        picture(screen, root);
        // Only the latest dialog is checked, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("dialog over " + screen + ":");
            check(screen + " dialog", window, false, "");
            picture(screen + "-dialog", window);
        }
    }

    private void check(String screen, View view, boolean scrolled, String indent) {
        // Views that are gone or invisible are skipped, together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        System.out.println(indent + name(view) + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + " x " + view.getHeight()
                + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        View window = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // True when the view's centre lies within the window, which the covered check needs.
        boolean onScreen = x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight();
        // Only views with an id that also have a click listener or a non-blank text are audited.
        // Other views are printed but never flagged.
        if (view.getId() != View.NO_ID && (view.hasOnClickListeners() || !text.trim().isEmpty())) {
            String fault = null;
            View target;
            // Only the first fault applies to each view. The off-screen check allows 1 px for
            // rounding, and it is skipped inside scrolling containers, whose content may lie
            // beyond the viewport. A non-empty text implies a TextView, which makes the cast in
            // the colour check hold.
            if (view.getWidth() <= 0 || view.getHeight() <= 0) fault = "is 0 px";
            else if (!scrolled && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > window.getWidth() + 1
                    || at[1] + view.getHeight() > window.getHeight() + 1)) fault = "is off the screen";
            else if (view.hasOnClickListeners() && onScreen && !related(view, target = touched(window, x, y)))
                fault = "is covered by " + name(target);
            else if (!text.isEmpty() && sameColour(((TextView) view).getCurrentTextColor(), background(view)))
                fault = "shows its text in its background's colour";
            if (fault != null) faults.add(screen + ": " + name(view) + " " + fault);
        }
        if (view instanceof ViewGroup) {
            // Once inside a scrolling container, every view below it counts as scrolled.
            boolean inner = scrolled || view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                    || view instanceof AbsListView || view instanceof RecyclerView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                check(screen, ((ViewGroup) view).getChildAt(i), inner, indent + "  ");
        }
    }

    /** The view that a touch at x, y in the window goes to: the topmost shown clickable view there. */
    private static View touched(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Points on the right or bottom edge count as outside, matching the window bounds used in
        // check.
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> order = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) order.add(group.getChildAt(i));
            // Sorted by Z so that the highest child is tried first. List.sort is stable, so among
            // equal Z the later child, which is drawn over the earlier ones, wins.
            order.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = order.size() - 1; i >= 0; i--) {
                View hit = touched(order.get(i), x, y);
                if (hit != null) return hit;
            }
        }
        // A view that is not clickable passes the touch on to its parent by returning null.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean related(View a, View b) {
        if (b == null) return false;
        // Either view may contain the other, so each one's ancestor chain is searched.
        for (View v = a; v != null; v = parent(v)) if (v == b) return true;
        for (View v = b; v != null; v = parent(v)) if (v == a) return true;
        return false;
    }

    private static View parent(View view) {
        // The root's parent is not a View, so the climb stops there.
        return view.getParent() instanceof View ? (View) view.getParent() : null;
    }

    /** The colour of the nearest background behind the view when it is a plain opaque colour, or 0. */
    private static int background(View view) {
        // The first ancestor with any background decides. A background that is not an opaque
        // colour gives 0, and sameColour never flags 0 because its alpha is not 255.
        for (View v = view; v != null; v = parent(v))
            if (v.getBackground() != null)
                return v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 255
                        ? ((ColorDrawable) v.getBackground()).getColor() : 0;
        return 0;
    }

    private static boolean sameColour(int text, int back) {
        // Flags the pair when the summed channel differences are under 60. For example, white text
        // on a grey of 230,230,230 differs by 75 and passes, while on 240,240,240 it differs by 45
        // and is flagged.
        return Color.alpha(back) == 255 && Math.abs(Color.red(text) - Color.red(back)) + Math.abs(Color.green(text) - Color.green(back))
                + Math.abs(Color.blue(text) - Color.blue(back)) < 60;
    }

    private static String name(View view) {
        if (view == null) return "nothing";
        String id = "";
        try {
            // Ids made at runtime have no resource entry, so getResourceEntryName throws, and the
            // name falls back to the number.
            if (view.getId() != View.NO_ID) id = "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException generated) {
            id = "#" + view.getId();
        }
        return view.getClass().getSimpleName() + id;
    }

    private static void picture(String screen, View root) throws Exception {
        // The path is relative to the working directory. mkdirs does nothing if the folder already
        // exists.
        File dir = new File("target/walk");
        dir.mkdirs();
        StartApp.picture(root, new File(dir, screen + ".png"));
    }
}
