/*
 * Serves purpose-built launch feeds and checks the parsed rows through MainActivity's
 * listveiw_data list. The cases are which of several image sources a row keeps, and how img tags
 * in the encoded content leave the text but add image URLs. Also covered: that an odd image URL
 * does not drop later rows, and that an empty, malformed or missing feed shows the no-data toast
 * with the progress dialog closed.
 */
package com.teltarex.WesternNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.teltarex.WesternNews.model.ListViewItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The rules by which DownloadXML turns the launch feed's items into rows. */
public class FeedRulesTest extends AppTest {

    /**
     * Builds a self-closing tag whose url attribute is the given name after a fixed image host
     * prefix.
     */
    private static String tag(String name, String url) {
        return "<" + name + " url=\"http://img.example.com/" + url + "\"/>";
    }

    /**
     * Reads the parsed items directly rather than through the adapter.
     */
    private ListViewItem row(MainActivity main, int position) {
        return (ListViewItem) main.listveiw_data.get(position);
    }

    @Test
    public void feedImageSourcesFollowTheirPriority() throws Exception {
        String image = "<image>http://img.example.com/image.jpg</image>";
        String enclosure = tag("enclosure", "enclosure.jpg");
        // Each item lists its highest-priority source followed by lower ones, so the expected
        // names show which source wins.
        serve(LAUNCH_FEED, feed(
                item("group", "<media:group>" + tag("media:content", "group.jpg") + "</media:group>"
                        + tag("media:thumbnail", "thumb.jpg") + image + enclosure),
                item("thumbnail", tag("media:thumbnail", "thumb.jpg") + tag("media:content", "content.jpg") + image),
                item("content", tag("media:content", "content.jpg") + image + enclosure),
                item("image", image + enclosure),
                item("enclosure", enclosure),
                item("no extension", tag("media:content", "photos/1234") + enclosure),
                item("none", "")));
        MainActivity main = launch();

        // Trace: the first item holds a media:group content, a thumbnail, an image and an
        // enclosure and keeps group.jpg. The sixth has a media:content URL without a file
        // extension, so its enclosure is used instead.
        String[] expected = {"group", "thumb", "content", "image", "enclosure", "enclosure"};
        for (int i = 0; i < expected.length; i++) {
            // Each row keeps exactly one image URL, not every candidate.
            assertEquals(Collections.singletonList("http://img.example.com/" + expected[i] + ".jpg"), row(main, i).getImageList());
        }
        // An item with no source gets an empty image list.
        assertEquals(Collections.emptyList(), row(main, 6).getImageList());
    }

    @Test
    public void imgTagsLeaveTheTextAndKeepTheirJpgAndPngSources() throws Exception {
        serve(LAUNCH_FEED, feed(item("Markets", tag("media:thumbnail", "feed.jpg")
                + "<content:encoded><![CDATA[Up <img src=\"http://a.example/1.png\" alt=\"x\"> again"
                + "<img src='http://a.example/2.gif'><img class=\"c\" src=\"http://a.example/3.jpg\"/>]]></content:encoded>")));
        MainActivity main = launch();

        assertEquals("Markets", row(main, 0).getHeading());
        assertEquals("Mon, 07 Dec 2026", row(main, 0).getDate());
        // The description and the encoded content are joined by a newline, and the img tags are
        // taken out of the text.
        assertEquals("About Markets\nUp   again", row(main, 0).getNews_data());
        // The feed's thumbnail comes first, then the img sources in document order; the gif source
        // is dropped, so only png and jpg are kept.
        assertEquals(Arrays.asList("http://img.example.com/feed.jpg", "http://a.example/1.png", "http://a.example/3.jpg"),
                row(main, 0).getImageList());
    }

    @Test
    public void aShortImageUrlLeavesTheRowsAfterIt() throws Exception {
        // The middle item's enclosure URL is only three characters long; the list must still hold
        // all three rows.
        serve(LAUNCH_FEED, feed(item("first", ""), item("short", "<enclosure url=\"a.b\"/>"), item("after", "")));
        MainActivity main = launch();

        assertEquals(3, main.listview.getAdapter().getCount());
        assertEquals("after", row(main, 2).getHeading());
    }

    @Test
    public void anEmptyBrokenOrMissingFeedSaysNoDataFound() throws Exception {
        // Three cases in turn: a channel without items, unclosed tags, and a file deleted so the
        // fetch fails.
        for (String body : new String[]{feed(), "<rss><channel>", null}) {
            if (body != null) serve(LAUNCH_FEED, body);
            else folder.getRoot().toPath().resolve(LAUNCH_FEED).toFile().delete();
            ShadowToast.reset();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits on the toast rather than the adapter, since no rows are ever set.
            waitFor(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, main.listveiw_data.size());
            // The loading dialog must be closed even when nothing was listed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
