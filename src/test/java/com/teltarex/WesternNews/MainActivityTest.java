/*
 * Drives MainActivity through launch, an offline start, every drawer feed, the font setting,
 * sharing, refresh and the toolbar's app links. Feeds come from the base class's served folder.
 * pickFeed goes through the toolbar's Menu button and the expandable list as a user would, so the
 * drawer, the header and the loading are checked together. Feeds and images arrive from background
 * threads, so several tests wait on the main looper.
 */
package com.teltarex.WesternNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.teltarex.WesternNews.model.ListViewItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

public class MainActivityTest extends AppTest {

    @Test
    public void launchListsTheLaunchFeedWithItsFirstImages() throws Exception {
        // Eight items, so the one with an image sits below the first seven rows.
        String[] items = new String[8];
        for (int i = 0; i < 7; i++) items[i] = item("Row " + i, "");
        items[7] = item("Markets", "<media:thumbnail url=\"" + PHOTO + "?launch\"/>"); // below the screen, and fetched by no other test
        serve(LAUNCH_FEED, feed(items));
        MainActivity main = launch();

        assertEquals("Money Latest", main.header.getText().toString());
        assertTrue(main.findViewById(R.id.adView1) instanceof AdView);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ListAdapter adapter = main.listview.getAdapter();
        assertEquals(8, adapter.getCount());
        // A row recycled for an item without image before the earlier item's image arrives.
        View recycled = adapter.getView(0, adapter.getView(7, null, main.listview), main.listview);
        // A second, fresh row for item 7; this is the row expected to receive the photo.
        View row = adapter.getView(7, null, main.listview);
        assertEquals("Markets", ((TextView) row.findViewById(R.id.heading_textview)).getText().toString());
        assertEquals("Mon, 07 Dec 2026", ((TextView) row.findViewById(R.id.date_textview)).getText().toString());
        assertEquals("About Markets", ((TextView) row.findViewById(R.id.news_textview)).getText().toString().trim());
        ImageView image = (ImageView) row.findViewById(R.id.imageview);
        // The drawable stops being the logo resource once the fetched bitmap has been set.
        waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.logo);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // Gives any other load of the same photo time to finish and post its result, which the
        // idle below then runs.
        Thread.sleep(200);
        waitFor(() -> true);
        ImageView noImage = (ImageView) recycled.findViewById(R.id.imageview);
        // The row reused for item 0 still shows the logo, so no late result for item 7 landed in
        // it.
        assertEquals(R.drawable.logo, shadowOf(noImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void offlineLaunchAlertsAndOkFinishes() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // An offline launch shows two alerts. The No Internet Connection one is kept so its OK can
        // be pressed later, while the latest one is Network Error.
        AlertDialog alert = null;
        for (Dialog dialog : ShadowAlertDialog.getShownDialogs()) {
            if ("No Internet Connection".equals(shadowOf((AlertDialog) dialog).getTitle().toString())) alert = (AlertDialog) dialog;
        }
        assertEquals("Network Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Cleared so the next check sees only dialogs raised by the pick.
        ShadowAlertDialog.reset();
        // Picking a feed offline still updates the header, group 1 child 2 being Health, but
        // raises the network error again.
        pickFeed(main, 1, 2);
        assertEquals("Health", main.header.getText().toString());
        assertEquals("Network Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // OK on the connection alert finishes the activity; waitFor runs the main looper until
        // that has happened.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
    }

    @Test
    public void drawerListsEveryFeedAndLoadsTheOnePicked() throws Exception {
        serve("rss.nytimes.com/services/xml/rss/nyt/FashionandStyle.xml", feed(item("Runway", "")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.drawer_list);
        ExpandableListAdapter drawer = list.getExpandableListAdapter();
        // Child counts per publisher in drawer order, 62 feeds in all, each picked in turn below.
        int[] feeds = {8, 6, 9, 6, 5, 6, 6, 6, 7, 3};
        assertEquals(feeds.length, drawer.getGroupCount());
        for (int g = 0; g < feeds.length; g++) {
            assertEquals(feeds[g], drawer.getChildrenCount(g));
            for (int c = 0; c < feeds[g]; c++) {
                pickFeed(main, g, c);
                // The drawer's child map keeps its text under the key name, and the header must
                // show that text once trimmed.
                String name = ((Map<?, ?>) drawer.getChild(g, c)).get("name").toString();
                assertEquals(name, main.header.getText().toString().trim());
            }
        }
        // Group 2 child 7 is the feed whose file is served above, so this pick is the one that
        // yields rows.
        pickFeed(main, 2, 7);
        assertEquals("Fashion & Style", main.header.getText().toString());
        // Waits for exactly one row headed Runway, since the load finishes in the background.
        waitFor(() -> main.listview.getAdapter().getCount() == 1 && ((ListViewItem) main.listview.getAdapter().getItem(0)).getHeading().equals("Runway"));
        // The tap also closed the drawer.
        assertFalse(main.drawerLayout.isDrawerOpen(main.findViewById(R.id.fragment_navigation_drawer)));
    }

    @Test
    public void feedsPickedDuringALoadClearTheRowsAndNeverMix() throws Exception {
        serve(LAUNCH_FEED, feed(item("Markets", ""), item("Bonds", "")));
        serve("feeds.foxnews.com/foxnews/health", feed(item("Checkup", "")));
        serve("rss.nytimes.com/services/xml/rss/nyt/FashionandStyle.xml", feed(item("Runway", "")));
        MainActivity main = launch();
        // The pick comes while the launch load may still run, and the list's item count must match
        // its adapter's right away.
        pickFeed(main, 1, 2);
        assertEquals(main.listview.getAdapter().getCount(), main.listview.getCount());
        pickFeed(main, 2, 7);
        // Only the last picked feed's single row may remain, never a row of an earlier feed.
        waitFor(() -> main.listview.getAdapter().getCount() == 1 && ((ListViewItem) main.listview.getAdapter().getItem(0)).getHeading().equals("Runway"));
    }

    @Test
    public void fontSettingRebuildsTheRowsWithTheChosenSize() throws Exception {
        serve(LAUNCH_FEED, feed(item("Markets", "")));
        MainActivity main = launch();
        // Kept to show that applying a font size replaces the adapter.
        ListAdapter before = main.listview.getAdapter();
        openDrawer(main);
        main.findViewById(R.id.setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = (RadioGroup) dialog.findViewById(R.id.font_group);
        // Default is checked when no size has been chosen yet.
        assertEquals(R.id.radioButtonDefault, group.getCheckedRadioButtonId());
        dialog.findViewById(R.id.radioButtonExtraLarge).performClick();
        dialog.findViewById(R.id.apply).performClick();

        assertFalse(dialog.isShowing());
        assertNotSame(before, main.listview.getAdapter());
        View row = main.listview.getAdapter().getView(0, null, main.listview);
        // Extra large reads back as 20 for the heading and 18 for the news text.
        assertEquals(20f, ((TextView) row.findViewById(R.id.heading_textview)).getTextSize(), 0.01);
        assertEquals(18f, ((TextView) row.findViewById(R.id.news_textview)).getTextSize(), 0.01);
        main.findViewById(R.id.setting).performClick();
        // Reopening the dialog shows the saved choice.
        assertEquals(R.id.radioButtonExtraLarge, ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.font_group)).getCheckedRadioButtonId());
    }

    @Test
    public void drawerShareClosesTheDrawerAndSharesTheApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openDrawer(main);
        main.findViewById(R.id.share_bottom).performClick();

        // Share closes the drawer before the chooser starts.
        assertFalse(main.drawerLayout.isDrawerOpen(main.findViewById(R.id.fragment_navigation_drawer)));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text begins with the invite line.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am using Western News App !"));
    }

    @Test
    public void refreshRebuildsTheListOrSaysNoData() throws Exception {
        serve(LAUNCH_FEED, feed(item("Markets", "")));
        MainActivity main = launch();
        ListAdapter before = main.listview.getAdapter();
        clickMenu(main, R.id.tool_bar, R.id.refresh);
        // Refresh builds a new adapter holding the same single row.
        assertNotSame(before, main.listview.getAdapter());
        assertEquals(1, main.listview.getAdapter().getCount());

        serve(LAUNCH_FEED, feed());
        // A second activity launched on an empty feed gets the no-data toast first.
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so that the assertion after refresh sees a toast raised by the refresh itself.
        ShadowToast.reset();
        clickMenu(empty, R.id.tool_bar, R.id.refresh);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsMenusOpenTheMarketLinks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickMenu(main, R.id.tool_bar, R.id.more_app);
        // Each menu item starts a view intent whose data is a market search URI.
        assertEquals("market://search?q=pub:Knowledge+World%27s", shadowOf(main).getNextStartedActivity().getDataString());
        clickMenu(main, R.id.tool_bar, R.id.more_app2);
        assertEquals("market://search?q=pub:EducationPoint", shadowOf(main).getNextStartedActivity().getDataString());
    }

    private static void openDrawer(MainActivity main) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the toolbar button by the Menu content description that FragmentDrawer.setUp gives
        // it.
        main.findViewById(R.id.tool_bar).findViewsWithText(found, "Menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        // Fails at once if the press did not open the drawer.
        assertTrue(main.drawerLayout.isDrawerOpen(main.findViewById(R.id.fragment_navigation_drawer)));
    }

    /** Opens the drawer, expands the publisher and taps the feed. */
    private static void pickFeed(MainActivity main, int group, int child) {
        openDrawer(main);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.drawer_list);
        // Expands first, because a child of a collapsed group has no flat position.
        list.expandGroup(group);
        // Counts every group and expanded child above the target; with only group 1 expanded,
        // group 0 sits at 0, group 1 at 1 and its child 2 at 4.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // performItemClick routes a child's flat position to the child click listener and returns
        // true when a listener handled it.
        assertTrue(list.performItemClick(null, flat, 0));
    }
}
