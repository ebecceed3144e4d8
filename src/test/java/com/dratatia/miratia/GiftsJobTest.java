/*
 * Runs a viewer's gift menu inside a live broadcast and checks it against the gateway's balances
 * and the app's chat. The signed-in member watches another member's broadcast until its chat is
 * live, then opens the menu from the chat input. Gifts are tapped by finding their price text, and
 * balances are read back from the gateway as each member. One test clears the gateway's tokens by
 * reflection to force a 401 before the gift is sent.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.ui.CreditsProductsFragment;
import com.dratatia.miratia.ui.LiveBroadcastActivity;
import com.miratia.stub.GatewayStubServer;

import io.wondrous.sns.chat.input.ChatInputFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A viewer's gift menu in a broadcast, against the gateway stand-in (balances, catalog, orders) and the Parse server. */
@RunWith(RobolectricTestRunner.class)
public class GiftsJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno").live();

    LiveBroadcastActivity watching;

    /** The signed-in member opens the broadcast of the member of that name from the live feed, and watches until its chat is live. */
    static LiveBroadcastActivity watch(StubSession s, String name) throws Exception {
        LiveBroadcastActivity watching = WatchBroadcastJobTest.watch(s, name).get();
        View screen = watching.getWindow().getDecorView();
        // The modbot's watching message in the chat shows the viewer has joined.
        assertTrue(waitFor(() -> find(screen, watching.getString(R.string.sns_broadcast_chat_msg_modbot_watching)) != null));
        // The chat's live subscriptions are made on a background thread once it shows: the viewer watches a moment.
        long watched = System.currentTimeMillis() + 3000;
        // waitFor serves as a three-second pause here. Its result is not asserted because the
        // condition only turns true once the time has passed.
        waitFor(() -> System.currentTimeMillis() > watched);
        return watching;
    }

    /** Bruno opens Dale's broadcast and taps the gift button; the gift menu that opens. */
    DialogFragment openGiftMenu() throws Exception {
        s.broadcast("Dale", "Morning coffee");
        watching = watch(s, "Dale");
        ChatInputFragment input = null;
        // The last ChatInputFragment among the activity's fragments is taken.
        for (Fragment f : watching.getSupportFragmentManager().getFragments()) if (f instanceof ChatInputFragment) input = (ChatInputFragment) f;
        input.getView().findViewById(R.id.snsGiftButton).performClick();
        // A final copy lets the lambda below read the fragment.
        ChatInputFragment chatInput = input;
        // The menu is added to the chat input's child fragment manager, so it is looked up there
        // rather than in the activity's.
        assertTrue(waitFor(() -> chatInput.getChildFragmentManager().findFragmentByTag("GiftMenuDialogFragment") != null));
        return (DialogFragment) chatInput.getChildFragmentManager().findFragmentByTag("GiftMenuDialogFragment");
    }

    static View menuView(DialogFragment menu) {
        return menu.getDialog().getWindow().getDecorView();
    }

    /** Taps the gift of that price in the menu. */
    static void tapGift(DialogFragment menu, String price) {
        View gift = find(menuView(menu), price);
        while (!(gift.getParent() instanceof RecyclerView)) gift = (View) gift.getParent();
        gift.performClick();
    }

    long balance(String name, String currency) throws Exception {
        // Reads the member's balance in the given currency, as that member, from the balance field
        // of the gateway's answer.
        return s.gateway(name, "GET", "economy/me/balance/" + currency, null).getLong("balance");
    }

    @Test
    public void giftMenuShowsTheCatalogAndTheBalance() throws Exception {
        DialogFragment menu = openGiftMenu();
        // The 500 price appearing shows the catalog has been bound.
        assertTrue(waitFor(() -> texts(menuView(menu), new ArrayList<>()).contains("500")));
        // Once the gifts are in, the loading text has gone, and each gift shows its price once.
        String updating = menu.getString(R.string.sns_updating_gifts);
        assertTrue(waitFor(() -> !texts(menuView(menu), new ArrayList<>()).contains(updating)));
        List<String> shown = texts(menuView(menu), new ArrayList<>());
        // 120 is the viewer's balance. Each of the three prices must appear exactly once, so no
        // gift is listed twice.
        assertTrue(shown.toString(), shown.containsAll(List.of("10", "50", "500", "120")));
        for (String price : List.of("10", "50", "500")) assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, price));
    }

    @Test
    public void aGiftSentDebitsTheViewerCreditsTheStreamerAndShows() throws Exception {
        DialogFragment menu = openGiftMenu();
        assertTrue(waitFor(() -> find(menuView(menu), "10") != null));
        tapGift(menu, "10");

        // The 10-credit gift takes the viewer from 120 to 110, shown in the menu and held by the
        // gateway, and credits the streamer 5 in DMD.
        assertTrue(waitFor(() -> texts(menuView(menu), new ArrayList<>()).contains("110")));
        assertEquals(110, balance("Bruno", "GRC"));
        assertEquals(5, balance("Dale", "DMD"));
        View screen = watching.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(screen, new ArrayList<>()).contains(s.app.getString(R.string.sns_broadcast_sent_gift, "Rose"))));
    }

    @Test
    public void aGiftSentAfterTheGatewayDroppedTheTokenStillGoesThrough() throws Exception {
        DialogFragment menu = openGiftMenu();
        assertTrue(waitFor(() -> find(menuView(menu), "10") != null));
        // The gateway forgets the tokens it gave (as when one expires): the app's next call is answered 401.
        Field tokens = GatewayStubServer.class.getDeclaredField("tokens"), members = GatewayStubServer.class.getDeclaredField("members");
        tokens.setAccessible(true);
        members.setAccessible(true);
        // The clear runs while holding the members map's monitor, so it does not interleave with
        // code that synchronizes on that map.
        synchronized (members.get(s.gateway)) {
            ((Map<?, ?>) tokens.get(s.gateway)).clear();
        }
        tapGift(menu, "10");

        // Reaching 110, with the streamer at 5, shows the app recovered from the 401 and sent the
        // gift only once.
        assertTrue(waitFor(() -> texts(menuView(menu), new ArrayList<>()).contains("110")));
        assertEquals(5, balance("Dale", "DMD"));
    }

    @Test
    public void aGiftOverTheBalanceIsRefusedAndTheRechargeOfferShows() throws Exception {
        DialogFragment menu = openGiftMenu();
        assertTrue(waitFor(() -> find(menuView(menu), "500") != null));
        // 500 is more than the 120 balance, so the order is refused.
        tapGift(menu, "500");

        // The recharge offer shows the figure 550, and the credits product list opens as the
        // menu's first child fragment.
        assertTrue(waitFor(() -> texts(menuView(menu), new ArrayList<>()).contains(s.app.getString(R.string.sns_recharge_account_value, "550"))));
        assertTrue(menu.getChildFragmentManager().getFragments().get(0) instanceof CreditsProductsFragment);
        // Nothing was ordered: billing pays nothing, and the balances stay.
        assertEquals(120, balance("Bruno", "GRC"));
        assertEquals(0, balance("Dale", "DMD"));
    }
}
