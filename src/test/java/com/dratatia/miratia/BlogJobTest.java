package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dratatia.miratia.ui.BlogActivity;
import com.miratia.api.data.BlogMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The blog feed against the stand-in API: a post another member made shows in ui.BlogActivity. */
@RunWith(RobolectricTestRunner.class)
public class BlogJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno");

    @Test
    public void feedListsThePostsTheServerHolds() throws Exception {
        s.call("bloginsert?message=Cabin%20weekend%20pics", s.memberId("Dale"));
        BlogActivity blog = Robolectric.buildActivity(BlogActivity.class).setup().get();

        assertTrue(waitFor(() -> blog.adapter != null && blog.blogList.getAdapter() != null));
        assertEquals(1, blog.blogs.size());
        assertEquals("Cabin weekend pics", ((BlogMessage) blog.blogs.get(0)).getMessage());
        View row = blog.adapter.getView(0, null, blog.blogList);
        List<String> shown = texts(row, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Dale") && shown.contains("Cabin weekend pics"));
    }
}
