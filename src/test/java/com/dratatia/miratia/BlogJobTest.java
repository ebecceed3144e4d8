/*
 * Drives the blog screens through Robolectric with Bruno signed in, against the API the
 * StubSession rule answers. Seeded posts and follows are made with s.call as another member; the
 * activities are then built and set up. Each check waits with waitFor until the asynchronous loads
 * have reached the activity's public fields. Besides the feed, posting and deleting, two tests
 * check paging: after a list is reloaded to its first page at the same length, scrolling to its
 * end must ask for the next page again. For followers this holds because FollowersCallback resets
 * the scroll listener's requested length whenever a load answers.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.miratia.ui.BlogActivity;
import com.dratatia.miratia.ui.BlogCreateActivity;
import com.dratatia.miratia.ui.BlogGetActivity;
import com.dratatia.miratia.ui.FollowersActivity;
import com.dratatia.miratia.ui.FollowsActivity;
import com.dratatia.miratia.ui.LikesActivity;
import com.dratatia.miratia.ui.UserBlogActivity;
import com.miratia.api.data.BlogMessage;
import com.miratia.api.data.UserSummary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The blog feed against the stand-in API: a post another member made shows in ui.BlogActivity, one's own post (without
 * an image) is stored and shown first, and one's own post deleted after confirming leaves the feed and the server, and
 * the list of the post a notification opened (ui.BlogGetActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class BlogJobTest {

    /**
     * Each test gets a fresh session: s.userId is Bruno's id, and s.memberId gives another
     * member's id by name.
     */
    @Rule
    public final StubSession s = new StubSession("Bruno");

    @Test
    public void feedListsThePostsTheServerHolds() throws Exception {
        // The second argument is the member a call is made as, so this post is Dale's, not
        // Bruno's.
        s.call("bloginsert?message=Cabin%20weekend%20pics", s.memberId("Dale"));
        BlogActivity blog = Robolectric.buildActivity(BlogActivity.class).setup().get();

        // The feed loads asynchronously, and rows can only be read once both the activity's
        // adapter and the list's adapter are set.
        assertTrue(waitFor(() -> blog.adapter != null && blog.blogList.getAdapter() != null));
        assertEquals(1, blog.blogs.size());
        assertEquals("Cabin weekend pics", ((BlogMessage) blog.blogs.get(0)).getMessage());
        // The row is built straight from the adapter with no recycled view, and texts gathers the
        // strings it shows; the gathered list doubles as the failure message.
        View row = blog.adapter.getView(0, null, blog.blogList);
        List<String> shown = texts(row, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Dale") && shown.contains("Cabin weekend pics"));
    }

    /**
     * Builds the feed and waits for its first load to set the adapter, which must happen before
     * any row is read or clicked.
     */
    private BlogActivity openFeed() throws Exception {
        BlogActivity blog = Robolectric.buildActivity(BlogActivity.class).setup().get();
        assertTrue(waitFor(() -> blog.adapter != null && blog.blogList.getAdapter() != null));
        return blog;
    }

    @Test
    public void postWrittenFromTheFeedIsStoredAndShownFirst() throws Exception {
        BlogActivity blog = openFeed();
        // The add menu item starts the create screen for a result, and its intent is read back to
        // build that screen.
        shadowOf(blog).clickMenuItem(R.id.add);
        Intent create = shadowOf(blog).getNextStartedActivityForResult().intent;
        BlogCreateActivity post = Robolectric.buildActivity(BlogCreateActivity.class, create).setup().get();
        ((EditText) post.findViewById(R.id.blog_message)).setText(" Off to the cabin ");
        // The padding spaces are typed on purpose: both the server copy and the feed row are
        // expected trimmed.
        shadowOf(post).clickMenuItem(R.id.save);

        // Save finishes the create screen once the post is stored.
        assertTrue(waitFor(post::isFinishing));
        assertTrue(s.call("user/blogs?id=" + s.userId, s.userId).contains("\"Message\":\"Off to the cabin\""));
        // Robolectric passes no results between activities built apart, so the create screen's
        // result code and intent are handed to the feed by hand. The new post must then sit at
        // index 0.
        shadowOf(blog).receiveResult(create, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        assertEquals("Off to the cabin", ((BlogMessage) blog.blogs.get(0)).getMessage());
        // The feed's follows and likes buttons open their lists: follows on its tabs, where Dale, who follows Bruno, is
        // counted on the followers tab's title and listed in it.
        s.call("follow?id=" + s.userId, s.memberId("Dale"));
        blog.findViewById(R.id.btn_follows).performClick();
        Intent followsIntent = shadowOf(blog).getNextStartedActivity();
        assertEquals(FollowsActivity.class.getName(), followsIntent.getComponent().getClassName());
        FollowsActivity follows = Robolectric.buildActivity(FollowsActivity.class, followsIntent).setup().get();
        // Tab 0 is the followers tab. Its title is private_followers formatted with the count,
        // here 1 for Dale, and contentEquals compares that string with the CharSequence the tab
        // shows.
        TextView followersTab = follows.tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
        assertTrue(waitFor(() -> s.app.getString(R.string.private_followers, 1).contentEquals(followersTab.getText())));
        // The tab hosts its list as a child activity under the id Private.
        FollowersActivity followers = (FollowersActivity) follows.localActivityManager.getActivity("Private");
        assertTrue(waitFor(() -> followers.users != null && followers.users.size() == 1));
        assertEquals(s.memberId("Dale"), ((UserSummary) followers.users.get(0)).getUserId());
        // The likes button only has to start the likes screen; it is not opened here.
        blog.findViewById(R.id.btn_likes).performClick();
        assertEquals(LikesActivity.class.getName(), shadowOf(blog).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followersReloadedToAPageScrolledPastBeforeLoadTheNextPageAgain() throws Exception {
        // 25 members (a full page) follow Bruno; his followers list is scrolled to its end, which asks for the next page.
        for (int i = 0; i < 25; i++) {
            // Each of the 25 accounts is created with nobody signed in (0), then follows Bruno as
            // itself.
            int member = new JSONObject(s.call("account?email=f" + i + "@example.test&password=f-pass&name=F" + i, 0))
                    .getJSONObject("Account").getInt("UserID");
            s.call("follow?id=" + s.userId, member);
        }
        FollowsActivity follows = Robolectric.buildActivity(FollowsActivity.class).setup().get();
        FollowersActivity followers = (FollowersActivity) follows.localActivityManager.getActivity("Private");
        ListView list = followers.findViewById(R.id.follower_list);
        assertTrue(waitFor(() -> followers.users != null));
        // Selecting row 24 of 25 brings the last row on screen, so firstVisibleItem +
        // visibleItemCount reaches totalItemCount 25. FollowScrollListener then records 25 and
        // calls loadFollowers; an answer under 25 rows clears hasMore.
        list.setSelection(24);
        // The next page answered: it adds rows, or none and the list has no more.
        assertTrue(waitFor(() -> followers.users.size() > 25 || !followers.hasMore));
        // Dale follows too: the new follower count reloads the list from its first page, 25 long again; its end asks again.
        s.call("follow?id=" + s.userId, s.memberId("Dale"));
        // Kept so the reload can be told apart by identity: the first page comes back as a new
        // list object, while its length, 25, matches the earlier request.
        List<?> shown = followers.users;
        // The broadcast reloads the followers list here; setPackage limits its delivery to the
        // app.
        s.app.sendBroadcast(new Intent("com.dratatia.miratia.newnotificationmanager.action.NEWFOLLOWERCOUNT_UPDATE").setPackage(s.app.getPackageName()));
        assertTrue(waitFor(() -> followers.users != shown));
        // Same position and same length 25 as before: the load must start again. It can, because
        // the page callback set requestedTotal back to -1 when the earlier page answered.
        list.setSelection(24);
        assertTrue(waitFor(() -> followers.users.size() > 25 || !followers.hasMore));
    }

    @Test
    public void memberPostsRefreshedToAPageScrolledPastBeforeLoadTheNextPageAgain() throws Exception {
        int dale = s.memberId("Dale");
        // 30 posts make a full first page of 25 and a second page of 5, so a size of 30 shows the
        // second page was loaded.
        for (int i = 0; i < 30; i++) {
            s.call("bloginsert?message=Post%20" + i, dale);
        }
        UserBlogActivity posts = Robolectric.buildActivity(UserBlogActivity.class,
                new Intent(s.app, UserBlogActivity.class).putExtra("EXTRA_USERID", dale)).setup().get();
        assertTrue(waitFor(() -> posts.blogPosts != null));
        posts.blogList.setSelection(24);
        assertTrue(waitFor(() -> posts.blogPosts.size() == 30));
        // Pulled to refresh: the first page again, 25 long; its end asks for the next page again.
        List<?> shown = posts.blogPosts;
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(posts.refreshLayout, "mListener")).onRefresh();
        // The line above runs the listener the refresh layout keeps in its private mListener
        // field, just as a pull gesture would. The fresh first page arrives as a new list object.
        assertTrue(waitFor(() -> posts.blogPosts != shown));
        // Row 24 again, at length 25 again: the second page must be loaded a second time.
        posts.blogList.setSelection(24);
        assertTrue(waitFor(() -> posts.blogPosts.size() == 30));
    }

    @Test
    public void ownPostDeletedAfterConfirmingLeavesFeedAndServer() throws Exception {
        // Posted as Bruno, so this is his own post.
        s.call("bloginsert?message=Old%20news", s.userId);
        BlogActivity blog = openFeed();
        View row = blog.adapter.getView(0, null, blog.blogList);
        // Delete asks first; the dialog's positive button confirms it.
        row.findViewById(R.id.blog_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Passes only once the feed is empty and the app has sent the BLOGDELETE broadcast.
        assertTrue(waitFor(() -> blog.blogs.isEmpty() && shadowOf(s.app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.dratatia.miratia.BlogActivity.action.BLOGDELETE".equals(i.getAction()))));
        // The server no longer lists the post among Bruno's.
        assertFalse(s.call("user/blogs?id=" + s.userId, s.userId).contains("Old news"));
    }

    @Test
    public void ownPostDeletedOnThePostANotificationOpenedLeavesItsList() throws Exception {
        // The insert answer carries the new post's BlogID, the id a notification hands to the post
        // screen.
        int id = new JSONObject(s.call("bloginsert?message=Old%20news", s.userId)).getJSONObject("BlogMessage").getInt("BlogID");
        Intent open = new Intent(s.app, BlogGetActivity.class).putExtra("EXTRA_BLOGID_FROM_NOTIFICATION", id);
        BlogGetActivity post = Robolectric.buildActivity(BlogGetActivity.class, open).setup().get();
        // The post screen shows just the one post it was opened for.
        assertTrue(waitFor(() -> post.blogList.getCount() == 1));
        post.blogList.getAdapter().getView(0, null, post.blogList).findViewById(R.id.blog_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming removes the single row from this screen's list as well.
        assertTrue(waitFor(() -> post.blogList.getCount() == 0));
    }
}
