/*
 * Checks the item screen opened by tapping rows of a three-item launch feed. None has no image,
 * One a single thumbnail, and Two a thumbnail plus one img tag in its encoded content. The image
 * count decides between the single image view and the horizontal strip. Copying the text, sharing
 * it and adding an item to favourites twice are checked too.
 */
package com.teltarex.WesternNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SingleItemViewTest extends AppTest {

    private MainActivity main;

    @Before
    public void loadFeed() throws Exception {
        // The same photo serves as the thumbnail and as Two's img source, so Two gets two image
        // URLs.
        String photo = "<media:thumbnail url=\"" + PHOTO + "\"/>";
        serve(LAUNCH_FEED, feed(item("None", ""), item("One", photo),
                item("Two", photo + "<content:encoded><![CDATA[<img src=\"" + PHOTO + "\">]]></content:encoded>")));
        main = launch();
    }

    private static String text(SingleItemView item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void rowTapShowsTheItemWithItsImages() throws Exception {
        SingleItemView none = openItem(main, 0);
        assertEquals("None", text(none, R.id.title));
        assertEquals("Mon, 07 Dec 2026", text(none, R.id.date));
        assertEquals("About None", text(none, R.id.news).trim());
        ImageView logo = (ImageView) none.findViewById(R.id.imageview);
        // With no image the single view still shows, holding the logo, and the strip stays hidden.
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, none.findViewById(R.id._horizontal_view).getVisibility());

        SingleItemView one = openItem(main, 1);
        ImageView single = (ImageView) one.findViewById(R.id.imageview);
        assertEquals(View.VISIBLE, single.getVisibility());
        // One image: the single view, with the arrows hidden.
        assertEquals(View.GONE, one.findViewById(R.id.arrows).getVisibility());
        // The logo is replaced once the photo has been fetched.
        waitFor(() -> shadowOf(single.getDrawable()).getCreatedFromResId() != R.drawable.logo);

        SingleItemView two = openItem(main, 2);
        // Two images switch to the horizontal strip with arrows, holding one child view per image
        // URL, even though both URLs are the same.
        assertEquals(View.GONE, two.findViewById(R.id.imageview).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id._horizontal_view).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id.arrows).getVisibility());
        assertEquals(2, ((LinearLayout) two.findViewById(R.id._linearLayout)).getChildCount());
        assertFalse(two.interstitial.isLoaded());
    }

    @Test
    public void copyButtonAndTextTapCopyTheText() throws Exception {
        SingleItemView item = openItem(main, 0);
        ClipboardManager clipboard = (ClipboardManager) item.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button and a tap on the news text must each copy the same text.
        for (int id : new int[]{R.id.copy, R.id.news}) {
            // Cleared and reset each round, so the second round cannot pass on what the first
            // round left.
            clipboard.setText("");
            ShadowToast.reset();
            item.findViewById(id).performClick();
            assertEquals(text(item, R.id.news), clipboard.getText().toString());
            assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareMenuOpensAChooserWithTheTextAndInvite() throws Exception {
        SingleItemView item = openItem(main, 0);
        clickMenu(item, R.id.toolbar, R.id.share);
        Intent chooser = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the news text, a newline, then the invite line.
        assertTrue(shared.startsWith(text(item, R.id.news) + "\nI am using Western News App !"));
    }

    @Test
    public void addToFavouritesSucceedsOnceThenSaysItExists() throws Exception {
        SingleItemView item = openItem(main, 1);
        item.findViewById(R.id.favourite).performClick();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // A second add of the same row, from a newly opened screen, is answered with the exists
        // toast instead of Success.
        openItem(main, 1).findViewById(R.id.favourite).performClick();
        assertEquals("Already Exist...", ShadowToast.getTextOfLatestToast());
    }
}
