/*
 * Builds the drawer's two-level list from resources. Each entry of the publishers array becomes a
 * group, and its children come from the string array that the feeds typed array names at the same
 * index. setUp and setDrawerListener must both run before a feed is tapped. The child click
 * handler closes the drawer through the layout and view that setUp stores, then calls the
 * listener. setUp also makes the toolbar's navigation button open and close that same drawer view.
 */
package com.teltarex.WesternNews.fragment;

import android.app.Fragment;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.teltarex.WesternNews.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The navigation drawer: the publishers, each with its feeds, in MainActivity.displayView's order,
 * and the share and settings buttons below them. A tap on a feed closes the drawer and hands its
 * group and child positions to the listener.
 */
public class FragmentDrawer extends Fragment {

    /**
     * The one key under which each row's text is stored and then bound to text1, so group and
     * child maps must use the same key.
     */
    private static final String NAME = "name";

    /**
     * The drawer view stored by setUp; both the tap handler and the toolbar toggle act on it, so
     * it is null until setUp runs.
     */
    private View containerView;
    private DrawerLayout mDrawerLayout;
    /**
     * Must be set through setDrawerListener before any feed is tapped, because the click handler
     * calls it directly.
     */
    private FragmentDrawerListener drawerListener;

    /**
     * groupPosition indexes the publishers and childPosition that publisher's feeds, both
     * zero-based in resource order.
     */
    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int groupPosition, int childPosition);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        Resources res = getResources();
        String[] publishers = res.getStringArray(R.array.nav_publishers);
        // At each index i this must hold the id of a string array of publisher i's feeds, so it
        // needs at least as many entries as nav_publishers; a missing entry yields the default 0,
        // which names no array.
        TypedArray feeds = res.obtainTypedArray(R.array.nav_feeds);
        List<Map<String, String>> groupData = new ArrayList<>();
        List<List<Map<String, String>>> childData = new ArrayList<>();
        for (int i = 0; i < publishers.length; i++) {
            groupData.add(Collections.singletonMap(NAME, publishers[i]));
            List<Map<String, String>> children = new ArrayList<>();
            // If entry i names an array of three strings, this adds three child maps in array
            // order, so child position 0 is that array's first string.
            for (String feed : res.getStringArray(feeds.getResourceId(i, 0))) {
                children.add(Collections.singletonMap(NAME, feed));
            }
            childData.add(children);
        }
        // Recycled once every id has been read; the TypedArray must not be used after this.
        feeds.recycle();

        ExpandableListView list = (ExpandableListView) layout.findViewById(R.id.drawer_list);
        list.setAdapter(new SimpleExpandableListAdapter(getActivity(),
                groupData, android.R.layout.simple_expandable_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1},
                childData, android.R.layout.simple_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1}));
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Closes the drawer before notifying, so it is already closing when the host
                // reacts to the choice.
                mDrawerLayout.closeDrawer(containerView);
                drawerListener.onDrawerItemSelected(v, groupPosition, childPosition);
                return true;
            }
        });
        return layout;
    }

    /**
     * Ties the toolbar's navigation button to opening and closing the drawer view fragmentId.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // Looked up in the activity, so fragmentId must be a view in its current layout.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        // The content description is how the button can be found without an id, as
        // MainActivityTest does.
        toolbar.setNavigationContentDescription("Menu");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button opens a closed drawer and closes an open one.
                if (mDrawerLayout.isDrawerOpen(containerView)) {
                    mDrawerLayout.closeDrawer(containerView);
                } else {
                    mDrawerLayout.openDrawer(containerView);
                }
            }
        });
    }
}
