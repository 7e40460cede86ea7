/*
 * Shows the saved favourite news items in a list, with a banner ad under a toolbar titled
 * Favourites. onCreate loads the list from PreferenceHelper and, only when it holds at least one
 * item, hands it to ListViewAdapterFav with this activity as the FavouriteListener. The adapter
 * calls back with a row position. A remove click deletes the item from both the stored favourites
 * and the in-memory list, and a row click opens SingleItemView with the item as JSON.
 */
package com.teltarex.WesternNews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.teltarex.WesternNews.Interface.FavouriteListener;
import com.teltarex.WesternNews.adapter.ListViewAdapterFav;
import com.teltarex.WesternNews.model.ListViewItem;
import com.teltarex.WesternNews.utils.PreferenceHelper;

import java.util.ArrayList;

public class Favourites extends AppCompatActivity implements FavouriteListener{

    ListView listview;
    Toolbar toolbar;
    ArrayList listveiw_data;
    ListViewAdapterFav adapter;

    PreferenceHelper preferenceHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);

        preferenceHelper=new PreferenceHelper(Favourites.this);
        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        TextView header = (TextView) toolbar.findViewById(R.id.header);
        header.setText("Favourites");
        listview=(ListView)findViewById(R.id.listview_fav);

        // The adapter and the click handlers share this returned list.
        listveiw_data= preferenceHelper.getFavorites(Favourites.this);
        // With an empty list no adapter is created, so the list view is left without an adapter.
        if(listveiw_data.size()>0)
        {
            adapter=new ListViewAdapterFav(Favourites.this, listveiw_data,this);
            listview.setAdapter(adapter);
        }


    }

    @Override
    public void onFavouriteRemoveClick(int position) {
        // The item is fetched before its index is removed. The stored copy goes first, then the
        // row, and the notify call redraws because the adapter holds this same list.
        ListViewItem itemdata= (ListViewItem) listveiw_data.get(position);
        preferenceHelper.removeFavorite(Favourites.this,itemdata);
        listveiw_data.remove(position);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(int position) {
        ListViewItem itemdata= (ListViewItem) listveiw_data.get(position);
        Intent singleItem = new Intent(Favourites.this, SingleItemView.class);
        Gson gson = new Gson();
        String intentData = gson.toJson(itemdata);
        singleItem.putExtra("intentData", intentData);
        singleItem.putExtra("from", "favourites");
        startActivity(singleItem);

    }
}
