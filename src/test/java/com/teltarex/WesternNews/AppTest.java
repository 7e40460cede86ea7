/*
 * Base for the app's Robolectric tests. Before each test it builds a FeedServer over a new
 * temporary folder, calls useAsProxy and copies a photo into the folder under its host and path;
 * after each test it stops the server. Tests write feed bodies with serve, compose them with feed
 * and item, then launch or open screens. waitFor is how they see work that finishes on other
 * threads, by running what that work posts to the main looper.
 */
package com.teltarex.WesternNews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import feedserver.FeedServer;

/**
 * Serves each test's feeds through the feed stand-in from a fresh folder, and drives the screens
 * as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Host and path of the feed MainActivity loads at launch; serve writes a body under this same
     * relative name.
     */
    static final String LAUNCH_FEED = "rss.cnn.com/rss/money_latest.rss";
    /**
     * startFeedServer copies this image into the folder, so tests can point thumbnails and img
     * tags at it.
     */
    static final String PHOTO = "http://images.example.com/photo.png";

    /**
     * TemporaryFolder makes a new folder before each test and deletes it after, so files served by
     * one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FeedServer server;

    @Before
    public void startFeedServer() throws IOException {
        server = new FeedServer(folder.getRoot());
        server.useAsProxy();
        // Stored under its host and path, the same layout serve uses for feeds.
        File photo = new File(folder.getRoot(), "images.example.com/photo.png");
        photo.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/feeds/images.example.com/photo.png"), photo.toPath());
    }

    @After
    public void stopFeedServer() {
        server.stop();
    }

    /**
     * hostAndPath is resolved against the folder root, with parent folders made first;
     * LAUNCH_FEED, for example, becomes root/rss.cnn.com/rss/money_latest.rss.
     */
    void serve(String hostAndPath, String body) throws IOException {
        File file = new File(folder.getRoot(), hostAndPath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * With no items the channel holds only its title, which the app reports as no data.
     */
    static String feed(String... items) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>t</title>"
                + String.join("", items) + "</channel></rss>";
    }

    /**
     * Each item gets a title, a fixed date and a CDATA description reading "About " plus the
     * title; extra is appended unescaped, so it may carry any tags.
     */
    static String item(String title, String extra) {
        return "<item><title>" + title + "</title><pubDate>Mon, 07 Dec 2026</pubDate>"
                + "<description><![CDATA[About " + title + "]]></description>" + extra + "</item>";
    }

    /**
     * Polls for up to 10 seconds: each round runs the main looper's pending tasks, then checks the
     * condition. A failed check sleeps 10 ms and tries again, and passing the deadline fails the
     * test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Idles once before the first check, so a condition already met by queued tasks passes
        // without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Launches MainActivity and waits until its launch feed is listed. */
    MainActivity launch() throws InterruptedException {
        // setup drives create, start and resume; the feed then loads in the background, so the
        // adapter only appears after waiting.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.listview.getAdapter() != null);
        return activity;
    }

    static void clickMenu(Activity activity, int toolbarId, int itemId) throws InterruptedException {
        Toolbar toolbar = (Toolbar) activity.findViewById(toolbarId);
        // Waits for the item because the toolbar menu may be built after setup, then asserts the
        // action was handled.
        waitFor(() -> toolbar.getMenu().findItem(itemId) != null);
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
    }

    /** Taps a row of the main list and opens the screen it starts. */
    static SingleItemView openItem(MainActivity main, int position) {
        ListView list = main.listview;
        // A fresh row view from the adapter is passed, and the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return open(main, SingleItemView.class);
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Robolectric records a started activity without running it, so the intent is checked for
        // the expected class and then used to build and set up that screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
