/*
 * Callbacks from a favourites row, each given that row's list position.
 */
package com.teltarex.WesternNews.Interface;

public interface FavouriteListener {

    void onFavouriteRemoveClick(int position);
    void onItemClick(int position);

}
