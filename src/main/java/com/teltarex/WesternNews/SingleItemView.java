/*
 * Displays one news item passed in as JSON in the intent extra intentData, with banner ads and an
 * interstitial that shows as soon as it loads. onCreate decodes the item, sizes the title, body
 * and date text from the stored font preference, and picks an image layout by image count. The
 * add-to-favourites button saves the item through PreferenceHelper and is hidden when the extra
 * from equals favourites. Tapping the body text or the copy button copies the body to the
 * clipboard, and the share menu entry sends it as plain text.
 */
package com.teltarex.WesternNews;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.teltarex.WesternNews.model.ListViewItem;
import com.teltarex.WesternNews.utils.AndyUtils;
import com.teltarex.WesternNews.utils.Const;
import com.teltarex.WesternNews.utils.ImageLoader;
import com.teltarex.WesternNews.utils.PreferenceHelper;

import java.util.ArrayList;

public class SingleItemView extends AppCompatActivity {

    TextView header, news;
    HorizontalScrollView _horizontalview;
    Button addToFavourite;
    Toolbar toolbar;
    RelativeLayout arrow;
    Button copy;
    ImageView imageView;

    float data_size, header_size;
    /**
     * These are static, so every instance shares the three values and each onCreate overwrites
     * them with the current item.
     */
    static String heading, news_data, date_data;

    LinearLayout layout;

    PreferenceHelper preferenceHelper;

    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_item_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        header = (TextView) toolbar.findViewById(R.id.header);
        header.setText("Welcome");
        Intent i = getIntent();
        AdView adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitial = new InterstitialAd(this);

        // Defined in res/values/strings.xml
        interstitial.setAdUnitId(getString(R.string.banner_ad_unit_id2));
        AdView adView1 = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest1 = new AdRequest.Builder().build();
            adView1.loadAd(adRequest1);
        // The same request object serves both the second banner and the interstitial.
        interstitial.loadAd(adRequest1);
            // The listener shows the interstitial from onAdLoaded, so it appears as soon as
            // loading finishes.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Call displayInterstitial() function
                    displayInterstitial();
                }
            });
        Gson gson = new Gson();
        // Rebuilds the ListViewItem from the JSON written by the caller, such as
        // Favourites.onItemClick. It is final so the click listener below can use it.
        final ListViewItem item = gson.fromJson(i.getStringExtra("intentData"), ListViewItem.class);
        String from = i.getStringExtra("from");

        heading = item.getHeading();
        news_data = item.getNews_data();
        date_data = item.getDate();

        ArrayList imagelist = item.getImageList();
        preferenceHelper=new PreferenceHelper(SingleItemView.this);
        ImageLoader imageLoader = new ImageLoader(this);
        addToFavourite = (Button) findViewById(R.id.favourite);
        // When opened from Favourites the item is already in the stored list, so the add button is
        // removed from the layout.
        if(from.equals("favourites")){
            addToFavourite.setVisibility(View.GONE);
        }

        copy= (Button) findViewById(R.id.copy);
        addToFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When addFavorite returns false the item was not added, and the toast reports
                // that as already existing.
                if(preferenceHelper.addFavorite(SingleItemView.this,item))
                {
                    AndyUtils.showToast("Success",SingleItemView.this);
                }
                else
                {
                    AndyUtils.showToast("Already Exist...",SingleItemView.this);
                }

            }
        });
        _horizontalview = (HorizontalScrollView) findViewById(R.id._horizontal_view);
        arrow = (RelativeLayout) findViewById(R.id.arrows);
        imageView = (ImageView) findViewById(R.id.imageview);
        TextView title = (TextView) findViewById(R.id.title);
        news = (TextView) findViewById(R.id.news);
        // Tapping the body text does the same copy as the copy button below.
        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(news.getText());
                Toast.makeText(SingleItemView.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();

            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(news.getText());
                Toast.makeText(SingleItemView.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });
        TextView date = (TextView) findViewById(R.id.date);
        // When there are several images, layout receives one inflated view per image.
        layout = (LinearLayout) findViewById(R.id._linearLayout);

        // Maps the stored font setting to a header size and a body size. A value matching no case
        // leaves both floats at their default of 0.
        switch (preferenceHelper.getFont_size()) {
            case Const.FONT_EXTRA_SMALL:
                header_size = Const.EXTRA_SMALL_HEADER;
                data_size = Const.EXTRA_SMALL_INFO;
                break;
            case Const.FONT_SMALL:
                header_size = Const.SMALL_HEADER;
                data_size = Const.SMALL_INFO;
                break;
            case Const.FONT_DEFAULT:
                header_size = Const.DEFAULT_HEADER;
                data_size = Const.DEFAULT_INFO;
                break;
            case Const.FONT_LARGE:
                header_size = Const.LARGE_HEADER;
                data_size = Const.LARGE_INFO;
                break;
            case Const.FONT_EXTRA_LARGE:
                header_size = Const.EXTRA_LARGE_HEADER;
                data_size = Const.EXTRA_LARGE_INFO;
                break;
        }
        // Title, body and date are parsed as HTML, so markup in the item renders as styled text.
        title.setText(Html.fromHtml(heading));
        title.setTextSize(header_size);
        news.setText(Html.fromHtml(news_data));
        news.setTextSize(data_size);
        date.setText(Html.fromHtml(date_data));
        date.setTextSize(data_size);

        // Zero images shows the app logo in the single image view, and one image loads into that
        // view. Two or more hide it and show the scrolling strip with its arrows.
        if (imagelist.size() < 1) {
            //** none
            imageView.setImageResource(R.drawable.logo);
            _horizontalview.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else if (imagelist.size() == 1) {
            //***  single
            imageLoader.DisplayImage(imagelist.get(0).toString(), imageView);
            _horizontalview.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            _horizontalview.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            // Each image gets its own inflated imageitem view appended to the strip. For three
            // images, three views are added in list order.
            for (int k = 0; k < imagelist.size(); k++) {
                View view = getLayoutInflater().inflate(R.layout.imageitem, null);
                // This local shadows the imageView field, so each load targets the inflated item,
                // not the single view.
                ImageView imageView = (ImageView) view.findViewById(R.id.imageview);

                imageLoader.DisplayImage(imagelist.get(k).toString(), imageView);

                layout.addView(view);
            }

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_singleitem, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the share entry is handled here; other items go to the superclass.
            case R.id.share:
                shareData();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void shareData() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the body as displayed, then an invitation naming the app and a store
        // listing address built from this package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, news.getText() + "\n" + "I am using " +  getString(R.string.app_name) +" App ! Why don't you try it out..." + "\n" + "Install " + getString(R.string.app_name) + " now !" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " App !");
        sendIntent.setType("text/plain");
        // createChooser lets the user pick the receiving app each time, under the nav_item_share
        // title.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.nav_item_share)));
    }

    /**
     * Called by the ad listener once the interstitial has loaded.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }



}
