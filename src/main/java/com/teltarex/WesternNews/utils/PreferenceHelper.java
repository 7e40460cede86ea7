/*
 * Wraps one private SharedPreferences file named by Const.PREF_NAME, storing a font level, a
 * language code and a favorites list. Favorites live as one Gson JSON array under FAVORITES:
 * addFavorite and removeFavorite read the whole list through getFavorites, change it, then rewrite
 * it through saveFavorites. Every write uses commit, so it completes before the method returns.
 * Logout clears all keys, so reads fall back to their defaults.
 */
package com.teltarex.WesternNews.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.teltarex.WesternNews.model.ListViewItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("ALL")
public class PreferenceHelper {

    private SharedPreferences app_prefs;
    private Context context;
    public static final String FAVORITES = "ListViewItem_Favorite";
    private final String LOCAL_LANGUAGE = "local";

    public void putFont_size(int font_size) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putInt(FONT_SIZE, font_size);
        edit.commit();
    }

    public int getFont_size() {
        return app_prefs
                .getInt(FONT_SIZE, Const.FONT_DEFAULT);
    }

    private final String FONT_SIZE = "font_size";

    public PreferenceHelper(Context context) {
        app_prefs = context.getSharedPreferences(Const.PREF_NAME,
                Context.MODE_PRIVATE);

        this.context = context;
    }

    public void putLocal_language(String local_language) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(LOCAL_LANGUAGE, local_language);
        edit.commit();

    }

    public String getLocal_language() {
        return app_prefs
                .getString(LOCAL_LANGUAGE, "en");
    }

    /**
     * Replaces the stored list wholesale; the context argument goes unused, since the instance's
     * preferences are written.
     */
    public void saveFavorites(Context context, List<ListViewItem> favorites) {
        SharedPreferences.Editor editor = app_prefs.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
		
		editor.putString(FAVORITES, jsonFavorites);
		editor.commit();
    }

    public boolean addFavorite(Context context, ListViewItem product) {
        List<ListViewItem> favorites = getFavorites(context);
        if(favorites == null)
            favorites = new ArrayList<ListViewItem>();

        // contains uses ListViewItem.equals, so an item with the same date, heading and body is
        // not added twice, whatever its images, and false is returned.
        boolean add = !favorites.contains(product);
        if(add)
        {
            favorites.add(product);
            saveFavorites(context, favorites);
        }

        return add;
    }

    public void removeFavorite(Context context, ListViewItem product) {
        ArrayList<ListViewItem> favorites = getFavorites(context);
        if (favorites != null) {
            // Drops only the first equal item, and saves even when nothing matched.
            favorites.remove(product);
            saveFavorites(context, favorites);
        }
    }

    public ArrayList<ListViewItem> getFavorites(Context context) {
        ArrayList<ListViewItem> favorite_list = null;
        // Yields null rather than an empty list when nothing was saved or after Logout, so callers
        // must check.
        if (app_prefs.contains(FAVORITES)) {
            String jsonFavorites = app_prefs.getString(FAVORITES, null);
            Gson gson = new Gson();
            ListViewItem[] favoriteItems = gson.fromJson(jsonFavorites,
                    ListViewItem[].class);

            // Arrays.asList is fixed size; copying into an ArrayList lets callers add and remove.
            favorite_list = new ArrayList<>(Arrays.asList(favoriteItems));
        }

        return favorite_list;
    }

    public void Logout() {
        app_prefs.edit().clear().commit();

    }
}
