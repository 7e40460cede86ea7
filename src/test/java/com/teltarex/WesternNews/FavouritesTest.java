/*
 * Tests the favourites flow on a two-item launch feed. An item opened from the main list is
 * starred with its favourite button, the main screen's favourites button then opens the Favourites
 * screen, and rows there can be removed or opened again.
 */
package com.teltarex.WesternNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltarex.WesternNews.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FavouritesTest extends AppTest {

    private MainActivity main;

    @Before
    public void loadFeed() throws Exception {
        serve(LAUNCH_FEED, feed(item("First", ""), item("Second", "")));
        main = launch();
    }

    private Favourites openFavourites() {
        // Clicks the same button a user would and builds the started Favourites screen from its
        // intent.
        main.findViewById(R.id.btn_favourites).performClick();
        return open(main, Favourites.class);
    }

    private static View row(Favourites favourites, int position) {
        ListView list = (ListView) favourites.findViewById(R.id.listview_fav);
        // Builds a new row view from the adapter on each call, so it reflects the list's current
        // contents.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void favouritesButtonOpensTheListOnlyWhenItHoldsAny() throws Exception {
        main.findViewById(R.id.btn_favourites).performClick();
        assertEquals("Favourite List is Empty !", ShadowToast.getTextOfLatestToast());
        // An empty list gives only a toast and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        openItem(main, 0).findViewById(R.id.favourite).performClick();
        Favourites favourites = openFavourites();
        row(favourites, 0).findViewById(R.id.remove_fav).performClick();
        // Cleared so the assertion below sees a new toast, showing that removing the only
        // favourite leaves the list empty again.
        ShadowToast.reset();
        main.findViewById(R.id.btn_favourites).performClick();
        assertEquals("Favourite List is Empty !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesScreenOpensAndRemovesStoredItems() throws Exception {
        openItem(main, 0).findViewById(R.id.favourite).performClick();
        openItem(main, 1).findViewById(R.id.favourite).performClick();
        Favourites favourites = openFavourites();
        assertEquals("Favourites", ((TextView) favourites.findViewById(R.id.header)).getText().toString());
        // Rows keep the order in which items were starred: First at 0, Second at 1.
        assertEquals("Second", ((TextView) row(favourites, 1).findViewById(R.id.heading_textview)).getText().toString());

        row(favourites, 0).findViewById(R.id.remove_fav).performClick();
        assertEquals(1, ((ListView) favourites.findViewById(R.id.listview_fav)).getAdapter().getCount());
        // Removal updates both the shown list and the stored favourites: two stored, one removed,
        // one left in each.
        assertEquals(1, new PreferenceHelper(favourites).getFavorites(favourites).size());

        row(favourites, 0).performClick();
        SingleItemView item = open(favourites, SingleItemView.class);
        assertEquals("Second", ((TextView) item.findViewById(R.id.title)).getText().toString());
        // Opened from the favourites screen, the item hides its star.
        assertEquals(View.GONE, item.findViewById(R.id.favourite).getVisibility());
    }
}
