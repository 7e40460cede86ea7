package com.teltarex.WesternNews;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import feedserver.FeedServer;

/**
 * The start: serves the sample feeds in stubs/feeds
 * through the feed stand-in, launches the launcher activity under Robolectric, waits for its list
 * and prints what the screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Files resolve as stubs/feeds/<host>/<path> against the working directory.
        FeedServer server = new FeedServer(new File("stubs/feeds"));
        // Set before building the activity, so its first HTTP fetches already use the proxy.
        server.useAsProxy();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.listview);
            // Until an adapter is set, getAdapter() is null and the loop below would throw.
            AppTest.waitFor(() -> list.getAdapter() != null);
            System.out.println("== " + activity.header.getText() + " ==");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                System.out.println(((TextView) row.findViewById(R.id.heading_textview)).getText()
                        + " | " + ((TextView) row.findViewById(R.id.date_textview)).getText());
            }
        } finally {
            // The proxy properties stay set after stop.
            server.stop();
        }
    }
}
