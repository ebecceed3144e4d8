package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dratatia.miratia.ui.MeetsReceivedActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Meet requests, against the stand-in API: one that another member sent is listed as received. */
@RunWith(RobolectricTestRunner.class)
public class MeetsJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno");

    @Test
    public void receivedMeetRequestIsListed() throws Exception {
        s.call("meet?id=" + s.userId + "&typeId=1", s.memberId("Dale"));
        MeetsReceivedActivity meets = Robolectric.buildActivity(MeetsReceivedActivity.class).setup().get();
        assertTrue(waitFor(() -> meets.listView.getCount() == 1));
        List<String> row = texts(meets.listView.getAdapter().getView(0, null, meets.listView), new ArrayList<>());
        assertTrue(row.toString(), row.contains("Dale") && row.stream().anyMatch(t -> t.contains("Coffee")));
    }
}
