/*
 * Shows news headlines from RSS feeds chosen in a navigation drawer. A drawer selection arrives as
 * a (group, child) pair, which displayView maps to a header title and a feed URL. prepareListView
 * then empties the shared list and starts a DownloadXML task, which downloads and parses the XML
 * off the UI thread into ListViewItem objects. When the task finishes, the items are copied into
 * listveiw_data and a fresh ListViewAdapter is attached. Tapping a row sends that item as JSON to
 * SingleItemView, and the toolbar and drawer buttons open favourites, share the app or change the
 * font size used when rows are built.
 */
package com.teltarex.WesternNews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.teltarex.WesternNews.Interface.FavouriteListener;
import com.teltarex.WesternNews.adapter.ListViewAdapter;
import com.teltarex.WesternNews.fragment.FragmentDrawer;
import com.teltarex.WesternNews.model.ListViewItem;
import com.teltarex.WesternNews.utils.AndyUtils;
import com.teltarex.WesternNews.utils.Const;
import com.teltarex.WesternNews.utils.PreferenceHelper;
import com.teltarex.WesternNews.utils.XMLParser;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements FragmentDrawerListener so drawer taps reach onDrawerItemSelected, and
 * FavouriteListener because every ListViewAdapter here is built with this activity as its
 * listener.
 */
public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener, FavouriteListener
{
    /**
     * Set as the support action bar, so the options menu and the header and favourites views
     * inside it live on this toolbar.
     */
    Toolbar toolbar;
    /**
     * Rows come from whichever ListViewAdapter was last set. A row position indexes listveiw_data
     * directly in the item click handler.
     */
    ListView listview;
    /**
     * TextView inside the toolbar that shows the title of the feed being shown.
     */
    TextView header;
    public DrawerLayout drawerLayout;
    public FragmentDrawer drawerFragment;
    /**
     * Raw list of ListViewItem objects for the current feed. The click handler casts each entry
     * back to ListViewItem. It is read on the UI thread and is only changed there, in
     * prepareListView and onPostExecute.
     */
    ArrayList listveiw_data;
    /**
     * Null until the first non-empty download. It is replaced, not refilled, each time the rows
     * must be rebuilt, so that a new adapter picks up the current font size.
     */
    ListViewAdapter adapter;
    /**
     * Holds the font size and the favourites list. It must exist before the reset in the next
     * statement and before any button handler runs.
     */
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferenceHelper = new PreferenceHelper(this);
        // The font size is reset to the default on every launch. A choice made in the settings
        // dialog therefore lasts only until the activity is recreated.
        preferenceHelper.putFont_size(Const.FONT_DEFAULT);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Must run before onCreateOptionsMenu can inflate menu_main into this toolbar.
        setSupportActionBar(toolbar);

        // When offline, a dialog that cannot be cancelled is shown, and its OK button finishes the
        // activity. onCreate still runs to the end, so displayView(0,0) will also reach
        // prepareListView's offline branch and show a second dialog.
        if (!isNetworkConnected())
            showAlertDialog(MainActivity.this, "No Internet Connection","You don't have internet connection.Start Connection and Come Back", false);
        header = (TextView) toolbar.findViewById(R.id.header);
        // Replaced before the first frame, because displayView(0,0) at the end of onCreate sets
        // the header to the first feed's title whether or not a network is present.
        header.setText("Welcome");


        /*Admob*/
        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad request is built with default settings, and the ad loads into the adView1 view
        // from the layout.
        mAdView.loadAd(adRequest);


        ImageButton favourites = (ImageButton) toolbar.findViewById(R.id.btn_favourites);
        // The favourites button is made visible here in this activity.
        favourites.setVisibility(View.VISIBLE);

        favourites.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Favourites opens only when the stored list exists and holds at least one entry.
                // With zero entries, or none stored, a toast is shown instead and no activity
                // starts.
                if(preferenceHelper.getFavorites(MainActivity.this)!=null && preferenceHelper.getFavorites(MainActivity.this).size()>=1)
                {
                    Intent i = new Intent(MainActivity.this, Favourites.class);
                    startActivity(i);
                } else
                {
                    AndyUtils.showToast("Favourite List is Empty !",MainActivity.this);
                }

            }
        });

        listview = (ListView) findViewById(R.id.listview);
        // Starts empty. It is filled only in onPostExecute, so refresh, Apply and row taps see
        // nothing until a download completes.
        listveiw_data = new ArrayList();



        drawerLayout = (DrawerLayout)findViewById(R.id.DrawerLayout);
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // Links the drawer fragment to the DrawerLayout and toolbar, so the toolbar can open the
        // drawer.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);
        // Drawer taps are delivered to onDrawerItemSelected on this activity.
        drawerFragment.setDrawerListener(this);


        // drawerFragment.getActivity() is this activity, so the lookup searches the whole activity
        // view tree, which includes the drawer's buttons.
        Button share_bottom = (Button) drawerFragment.getActivity().findViewById(R.id.share_bottom);
        share_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is closed first, so it is not left open behind the share chooser.
                if(drawerLayout.isDrawerOpen(findViewById(R.id.fragment_navigation_drawer))){
                    drawerLayout.closeDrawer(findViewById(R.id.fragment_navigation_drawer));
                }
                shareApp();
            }
        });

        Button setting = (Button) drawerFragment.getActivity().findViewById(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawerLayout.isDrawerOpen(findViewById(R.id.fragment_navigation_drawer))){
                    drawerLayout.closeDrawer(findViewById(R.id.fragment_navigation_drawer));
                }


                // A translucent, title-less dialog over the whole screen, with a semi-transparent
                // black background, holding the font_setting layout.
                final Dialog mDialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                mDialog.setContentView(R.layout.font_setting);
                mDialog.setCancelable(true);
                RadioGroup fontGroup = (RadioGroup) mDialog.findViewById(R.id.font_group);
                // Preselects the radio button for the stored size, with any unknown value shown as
                // Default. This runs before the change listener is attached, so the preselection
                // does not write the size back.
                switch (preferenceHelper.getFont_size())
                {
                    case Const.FONT_EXTRA_SMALL:
                        fontGroup.check(R.id.radioButtonExtraSmall);
                    break;
                    case Const.FONT_SMALL:
                        fontGroup.check(R.id.radioButtonSmall);
                        break;
                    case Const.FONT_DEFAULT:
                        fontGroup.check(R.id.radioButtonDefault);
                        break;
                    case Const.FONT_LARGE:
                        fontGroup.check(R.id.radioButtonLarge);
                        break;
                    case Const.FONT_EXTRA_LARGE:
                        fontGroup.check(R.id.radioButtonExtraLarge);
                        break;
                    default:
                        fontGroup.check(R.id.radioButtonDefault);
                }
                // Each change is saved to preferences at once. The dialog can be cancelled with
                // back, so a size picked without pressing Apply is still stored and is used the
                // next time an adapter is built.
                fontGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId)
                    {
                        switch (checkedId)
                        {
                            case R.id.radioButtonExtraSmall:
                                preferenceHelper.putFont_size(Const.FONT_EXTRA_SMALL);
                                break;
                            case R.id.radioButtonSmall:
                                preferenceHelper.putFont_size(Const.FONT_SMALL);
                                break;
                            case R.id.radioButtonDefault:
                                preferenceHelper.putFont_size(Const.FONT_DEFAULT);
                                break;
                            case R.id.radioButtonLarge:
                                preferenceHelper.putFont_size(Const.FONT_LARGE);
                                break;
                            case R.id.radioButtonExtraLarge:
                                preferenceHelper.putFont_size(Const.FONT_EXTRA_LARGE);
                                break;
                            default:
                                preferenceHelper.putFont_size(Const.FONT_DEFAULT);
                        }
                    }
                });

                mDialog.findViewById(R.id.apply).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mDialog.dismiss();
                        // Apply rebuilds the adapter from the current list so that rows are
                        // redrawn with the newly stored size. With an empty list there is nothing
                        // to redraw and only the dismiss happens.
                        if(listveiw_data.size()>0)
                        {
                            adapter = new ListViewAdapter(MainActivity.this,listveiw_data,MainActivity.this);
                            listview.setAdapter(adapter);
                        }
                    }
                });
                mDialog.show();
            }
        });


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position maps straight into listveiw_data, because the adapter was built
                // from that same list.
                ListViewItem itemdata = (ListViewItem) listveiw_data.get(position);

                Intent singleItem = new Intent(MainActivity.this, SingleItemView.class);
                Gson gson = new Gson();
                // Gson turns the ListViewItem into a JSON string. SingleItemView receives it as
                // the "intentData" extra, together with "from" set to "main" to mark where it was
                // opened from.
                String intentData = gson.toJson(itemdata);
                singleItem.putExtra("intentData", intentData);
                singleItem.putExtra("from","main");
                startActivity(singleItem);
            }
        });

        // Loads group 0, child 0 at start-up, so a feed is requested without any drawer tap.
        displayView(0,0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * Handle action bar item clicks here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh does not download again. It only rebuilds the adapter from the items already
        // held, for example to apply a new font size, and shows "No Data Found" when the list is
        // empty.
        switch (item.getItemId())
        {
            case R.id.refresh:
                if(listveiw_data.size()>0)
                {
                    adapter = new ListViewAdapter(this,listveiw_data,this);
                    listview.setAdapter(adapter);
                }
                else AndyUtils.showToast("No Data Found",this);
                return true;
            case R.id.more_app:
                // Opens a store search through a market: URI with ACTION_VIEW. Without an app that
                // handles that scheme, startActivity throws ActivityNotFoundException, which is
                // not caught here.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://search?q=pub:Knowledge+World%27s"));
                startActivity(i);
                return true;
            case R.id.more_app2:

                // Same as more_app, with a different publisher search.
                Intent i2 = new Intent(Intent.ACTION_VIEW);
                i2.setData(Uri.parse("market://search?q=pub:EducationPoint"));
                startActivity(i2);
                return true;
        }

        // Any other item, including the drawer toggle, is passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDrawerItemSelected(View view, int groupPosition, int childPosition)
    {
        // The drawer's group and child positions are passed through unchanged, so their order in
        // the drawer must match the case numbers in displayView.
        displayView(groupPosition,childPosition);
    }

    /**
     * Maps a drawer position to a header title and a feed URL. The group picks the news source and
     * the child picks its section. For example, (2, 5) calls prepareListView("Sports", …) for
     * group 2's sixth feed. The number of children handled for groups 0 to 9 is 8, 6, 9, 6, 5, 6,
     * 6, 6, 7 and 3. Any other pair matches no case, so the header, the list and any running
     * download are left as they are.
     */
    private void displayView(int groupPosition, int childPosition)
    {
        // Groups 0 to 9 are handled. A larger group number falls out of the switch with no effect.
        switch(groupPosition)
        {
            case 0:     /* CNN Money */
                switch(childPosition)
                {
                    case 0: //Money latest
                        prepareListView("Money Latest","http://rss.cnn.com/rss/money_latest.rss");
                        break;
                    case 1: //Money top stories
                        prepareListView("Money Topstories","http://rss.cnn.com/rss/money_topstories.rss");
                        break;
                    case 2: //Money Most Popular
                        prepareListView("Most Popular","http://rss.cnn.com/rss/money_mostpopular.rss");
                        break;
                    case 3: //Companies
                        prepareListView("Companies","http://rss.cnn.com/rss/money_news_companies.rss");
                        break;
                    case 4: //Economy
                        prepareListView("Economy","http://rss.cnn.com/rss/money_news_economy.rss");
                        break;
                    case 5: //Technology
                        prepareListView("Technology","http://rss.cnn.com/rss/money_technology.rss");
                        break;
                    case 6: //Insurance
                        prepareListView("Insurance","http://rss.cnn.com/rss/money_pf_insurance.rss");
                        break;
                    case 7: //Business
                        prepareListView("Business","http://rss.cnn.com/rss/money_smbusiness.rss");
                        break;
                }
                break;
           // Group 1 handles children 0 to 5. Child 0 is titled "Latest" but requests the
           // most-popular feed.
           case 1:  /* FOX News*/
                switch(childPosition)
                {
                    case 0://Latest
                        prepareListView("Latest", "http://feeds.foxnews.com/foxnews/most-popular");
                        break;
                   case 1://Entertainment
                       prepareListView("Entertainment", "http://feeds.foxnews.com/foxnews/entertainment");
                       break;
                    case 2://Health
                        prepareListView("Health", "http://feeds.foxnews.com/foxnews/health");
                        break;
                    case 3://Lifestyle
                        prepareListView("Lifestyle", "http://feeds.foxnews.com/foxnews/section/lifestyle");
                        break;
                    case 4://Politics
                        prepareListView("Politics", "http://feeds.foxnews.com/foxnews/politics");
                        break;
                    case 5://Science
                        prepareListView("Science", "http://feeds.foxnews.com/foxnews/science");
                        break;


                }
                break;
            // Group 2 has the most sections, nine. Child 8 uses a different host from the other
            // eight.
            case 2: /*NY-Times*/
                switch(childPosition)
                {
                    case 0:     //NY-Times-World-News
                        prepareListView("World", "http://rss.nytimes.com/services/xml/rss/nyt/World.xml");
                        break;
                    case 1:     //NY-Times-International
                        prepareListView("International", "http://rss.nytimes.com/services/xml/rss/nyt/InternationalHome.xml");
                        break;
                    case 2:     //NY-Times-US
                        prepareListView("US", "http://rss.nytimes.com/services/xml/rss/nyt/US.xml");
                        break;
                    case 3:     //NY-Times-Business
                        prepareListView("Business", "http://rss.nytimes.com/services/xml/rss/nyt/Business.xml");
                        break;
                    case 4:     //NY-Times-Technology
                        prepareListView("Technology", "http://rss.nytimes.com/services/xml/rss/nyt/Technology.xml");
                        break;
                    case 5:     //NY-Times-Sports
                        prepareListView("Sports", "http://rss.nytimes.com/services/xml/rss/nyt/InternationalSports.xml");
                        break;
                    case 6:     //NY-Times-Space
                        prepareListView("Space", "http://rss.nytimes.com/services/xml/rss/nyt/Space.xml");
                        break;
                    case 7:     //NY-Times-Fashion & Style
                        prepareListView("Fashion & Style", "http://rss.nytimes.com/services/xml/rss/nyt/FashionandStyle.xml");
                        break;
                    case 8:     //NY-Times-Arts
                        prepareListView("Arts", "http://www.nytimes.com/services/xml/rss/nyt/InternationalArts.xml");
                        break;


                }
                break;
            case 3:     /*The Guardian*/
                switch (childPosition)
                {
                    case 0: //International
                        prepareListView("International", "http://www.theguardian.com/international/rss");
                        break;
                    case 1: //UK
                        prepareListView("UK", "http://www.theguardian.com/uk-news/rss");
                        break;
                    case 2: //Sports
                        prepareListView("Sports", "http://www.theguardian.com/uk/sport/rss");
                        break;
                    case 3: //Opinion
                        prepareListView("Opinion", "http://www.theguardian.com/uk/commentisfree/rss");
                        break;
                    case 4: //Culture
                        prepareListView("Culture", "http://www.theguardian.com/uk/culture/rss");
                        break;
                    case 5: //LifeStyle
                        prepareListView("LifeStyle", "http://www.theguardian.com/uk/lifeandstyle/rss");
                        break;


                }
                break;
            // In group 4, children 0 to 3 are numbered XML feeds, and child 4 reads a blog feed.
            case 4:     /*Wall Street Journal*/
                switch (childPosition)
                {
                    case 0: //World News
                        prepareListView("World News", "http://www.wsj.com/xml/rss/3_7085.xml");
                        break;
                    case 1: //U.S. Business
                        prepareListView("U.S. Business", "http://www.wsj.com/xml/rss/3_7014.xml");
                        break;
                    case 2: //Technology
                        prepareListView("Technology", "http://www.wsj.com/xml/rss/3_7455.xml");
                        break;
                    case 3: //Lifestyle
                        prepareListView("Lifestyle", "http://www.wsj.com/xml/rss/3_7201.xml");
                        break;
                    case 4: //Financial Adviser
                       prepareListView("Financial Adviser", "http://blogs.wsj.com/wealth-manager/feed/");
                       break;


                }
                break;
            case 5:     /*Reuters*/
                switch (childPosition)
                {
                    case 0:   //Arts
                        prepareListView("Arts", "http://feeds.reuters.com/news/artsculture");
                        break;
                    case 1:   //Entertainment
                        prepareListView("Entertainment", "http://feeds.reuters.com/reuters/entertainment");
                        break;
                    case 2:   //Environment
                        prepareListView("Environment", "http://feeds.reuters.com/reuters/environment");
                        break;
                    case 3:   //Media
                        prepareListView("Media", "http://feeds.reuters.com/news/reutersmedia");
                        break;
                    case 4:   //Money
                        prepareListView("Money", "http://feeds.reuters.com/news/wealth");
                        break;
                    case 5:   //Technology
                        prepareListView("Technology", "http://feeds.reuters.com/reuters/technologyNews");
                        break;

                }
                break;
            // In group 6, the titles for children 4 and 5 keep a trailing space, which appears
            // as-is in the header.
            case 6:     /*CBS*/
                switch (childPosition)
                {
                    case 0:   //Top Stories
                        prepareListView("Top Stories", "http://www.cbsnews.com/latest/rss/main");
                        break;
                    case 1:   //Politics
                        prepareListView("Politics", "http://www.cbsnews.com/latest/rss/politics");
                        break;
                    case 2:   //Tech
                        prepareListView("Tech", "http://www.cbsnews.com/latest/rss/tech");
                        break;
                    case 3:   //MoneyWatch
                        prepareListView("MoneyWatch", "http://www.cbsnews.com/latest/rss/moneywatch");
                        break;
                    case 4:   //Opinion
                        prepareListView("Opinion ", "http://www.cbsnews.com/latest/rss/opinion");
                        break;
                    case 5:   //GameCore
                        prepareListView("GameCore ", "http://www.cbsnews.com/latest/rss/scitech-gamecore");
                        break;


                }
                break;
            // In group 7, the "Living " and "History " titles also keep a trailing space.
            case 7:     /*Time*/
                switch (childPosition)
                {
                    case 0:   //Top News
                        prepareListView("Top News", "http://time.com/feed/");
                        break;
                    case 1:   //Business
                        prepareListView("Business", "http://time.com/business/feed");
                        break;
                    case 2:   //Science
                        prepareListView("Science", "http://time.com/science/feed");
                        break;
                    case 3:   //Tech
                        prepareListView("Tech", "http://time.com/tech/feed");
                        break;
                    case 4:   //Living
                        prepareListView("Living ", "http://time.com/living/feed");
                        break;
                    case 5:   //History
                        prepareListView("History ", "http://time.com/history/feed");
                        break;


                }
                break;
            case 8:   /*Houston/Texas*/
                switch (childPosition)
                {
                    case 0:   //News
                        prepareListView("News", "http://www.chron.com/rss/feed/News-270.php");
                        break;
                    case 1:   //Houston and Texas
                        prepareListView("Houston and Texas", "http://www.chron.com/sports/texans/feed/Houston-Texans-News-from-the-Houston-Chronicle-377.php");
                        break;
                    case 2:   //Business
                        prepareListView("Business", "http://www.chron.com/rss/feed/Business-287.php");
                        break;
                    case 3:   //Real-Estate
                        prepareListView("Real-Estate", "http://www.chron.com/rss/feed/Real-Estate-290.php");
                        break;
                    case 4:   //Entertainment
                        prepareListView("Entertainment", "http://www.chron.com/rss/feed/Entertainment-293.php");
                        break;
                    case 5:   //Food
                        prepareListView("Food", "http://www.chron.com/rss/feed/Food-299.php");
                        break;
                    case 6:   //Weather
                        prepareListView("Weather", "http://www.chron.com/rss/feed/Weather-273.php");
                        break;


                }
                break;
            // Group 9 handles only children 0 to 2. Any further drawer child in this group does
            // nothing.
            case 9:  /* Huffington post*/
                switch (childPosition)
                {
                    case 0: //Original Posts
                        prepareListView("Original Posts", "http://www.huffingtonpost.com/feeds/original_posts/index.xml");
                        break;
                    case 1: //India
                        prepareListView("India", "http://www.huffingtonpost.in/feeds/verticals/india/index.xml");
                        break;
                    case 2: //UK
                        prepareListView("UK", "http://www.huffingtonpost.com/feeds/verticals/uk/index.xml");
                        break;

                }
                break;
        }

    }

    /**
     * Empties the current list and sets the header at once, then downloads in the background. The
     * header changes even when offline, so the title can name a feed whose rows are not shown.
     */
    private void prepareListView(String title,String URL)
    {
            // Clearing before notifying lets the attached adapter redraw against the emptied list,
            // so the previous feed's rows vanish while the new one loads.
            if(listveiw_data.size()>0) listveiw_data.clear();
            // Skipped before the first adapter exists, which is the case at the start-up call.
            if(adapter!=null) adapter.notifyDataSetChanged();
            header.setText(title);
            // Each call starts a new AsyncTask, which gathers its items in a list of its own.
            if(isNetworkConnected()) new DownloadXML().execute(URL);
            else
                AndyUtils.showOkDialog("Network Error", "You don't have internet connection.Start Connection and Come Back", MainActivity.this);


    }

    @Override
    public void onFavouriteRemoveClick(int position)
    {

    }

    @Override
    public void onItemClick(int position)
    {

    }


    /**
     * Background download and parse of one feed. params[0] is the feed URL. The task's own items
     * list is filled in doInBackground and handed to the activity only in onPostExecute, which
     * runs on the UI thread.
     */
    public class DownloadXML extends AsyncTask<String,Void, Void>
    {
        /**
         * Belongs to this task instance, so items from one download never mix with another's list
         * while it is being built.
         */
        ArrayList items = new ArrayList();
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // A loading dialog that cannot be cancelled is shown before the background work
            // starts. onPostExecute removes it.
            AndyUtils.showCustomProgressDialog(MainActivity.this, "Loading...", false);
        }
        @Override
        protected Void doInBackground(String... params)
        {
            XMLParser parser = new XMLParser();
            // Runs on the background thread, because fetching the feed is network I/O.
            String xml = parser.getXmlFromUrl(params[0]);
            Document doc = parser.getDomElement(xml);

                try
                {
                    // Every <item> in the document becomes one list entry, as long as its combined
                    // text is non-empty. Entries are appended to this task's items, and onPostExecute
                    // puts them into listveiw_data on the UI thread and rebuilds the adapter.
                    NodeList nl = doc.getElementsByTagName("item");
                    for (int i = 0; i < nl.getLength(); i++) {
                        // Collects at most one image from the feed's own media tags, followed by
                        // any .jpg or .png images found in the item's HTML.
                        ArrayList<String> imageList = new ArrayList<>();
                        Element e = (Element) nl.item(i);
                        //temp_title
                        NodeList title = e.getElementsByTagName("title");
                        String temp_title = "";
                        if (title.getLength() > 0) {
                            Element line2 = (Element) title.item(0);
                            temp_title = getCharacterDataFromElement(line2);
                        } else temp_title = parser.getValue(e, "title");
                        //temp_date
                        NodeList pubdate = e.getElementsByTagName("pubDate");
                        String temp_date = "";
                        if (pubdate.getLength() > 0) {
                            Element line3 = (Element) pubdate.item(0);
                            temp_date = getCharacterDataFromElement(line3);
                        } else temp_date = parser.getValue(e, "pubDate");

                        //temp_description
                        NodeList description = e.getElementsByTagName("description");
                        String temp_description = "";
                        if (description.getLength() > 0) {
                            Element line1 = (Element) description.item(0);
                            temp_description = getCharacterDataFromElement(line1);
                        } else temp_description = parser.getValue(e, "description");

                        //temp_content_encoded
                        NodeList content_encoded = e.getElementsByTagName("content:encoded");
                        String temp_content_encoded = "";
                        if (content_encoded.getLength() > 0) {
                            Element line = (Element) content_encoded.item(0);
                            temp_content_encoded = getCharacterDataFromElement(line);
                        }

                        // Image sources are tried in this order: media:group/media:content,
                        // media:thumbnail, media:content, image, enclosure. Each later source is
                        // read only while imageList is still empty, so at most one feed image is
                        // taken.
                        NodeList mediaGroup = e.getElementsByTagName("media:group");
                        if (mediaGroup.getLength() > 0) {
                            Element img_element = (Element) mediaGroup.item(0);
                            NodeList mediaContent = img_element.getElementsByTagName("media:content");
                            if (mediaContent.getLength() > 0) {
                                Element img_urls = (Element) mediaContent.item(0);
                                String image_url = img_urls.getAttribute("url");
                                imageList.add(image_url);
                            }
                        }

                        NodeList img1 = e.getElementsByTagName("media:thumbnail");
                        // Taken without the extension check applied to media:content and
                        // enclosure.
                        if (img1.getLength() > 0 && imageList.isEmpty()) {
                            Element img_element = (Element) img1.item(0);
                            String image_url = img_element.getAttribute("url");
                            imageList.add(image_url);
                        }

                        NodeList img2 = e.getElementsByTagName("media:content");
                        if (img2.getLength() > 0 && imageList.isEmpty()) {
                            Element img_element = (Element) img2.item(0);
                            String image_url = img_element.getAttribute("url");
                            // Keeps the URL only when its last five characters contain a dot, so
                            // "…/pic.jpg" passes and an extension-less path does not.
                            if (image_url.substring(Math.max(0, image_url.length() - 5)).contains(".")) {
                                imageList.add(image_url);
                            }
                        }

                        // The image value is read only when no media tag produced an image and the
                        // value is not empty.
                        if (imageList.isEmpty() && !parser.getValue(e, "image").isEmpty()) {
                            imageList.add(parser.getValue(e, "image"));
                        }

                        NodeList img3 = e.getElementsByTagName("enclosure");
                        if (img3.getLength() > 0 && imageList.isEmpty()) {
                            Element img_element = (Element) img3.item(0);
                            String image_url = img_element.getAttribute("url");
                            // Same five-character extension check as for media:content.
                            if (image_url.substring(Math.max(0, image_url.length() - 5)).contains(".")) {
                                imageList.add(image_url);
                            }
                        }


                        // Description and encoded content joined by a newline. This copy has its
                        // img tags removed and becomes the item's text.
                        String data = temp_description + "\n" + temp_content_encoded;
                        Log.d("DATA", data);
                        // An unmodified copy, kept because data is rewritten below. Inline image
                        // URLs are taken from this copy.
                        String data3 = temp_description + "\n" + temp_content_encoded;

                        if (!data.equals("")) {
                            // The pattern matches a whole img tag and captures its src value
                            // between single or double quotes.
                            Pattern pattern = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
                            Matcher matcher_new = pattern.matcher(data);
                            // The matcher reads the original string, because Java strings are
                            // immutable. Reassigning data therefore does not disturb the search.
                            // Each replace swaps every occurrence of that exact tag text for a
                            // space, so for example "<p>Hi<img src='a.jpg'/></p>" becomes "<p>Hi
                            // </p>".
                            while (matcher_new.find()) {
                                data = data.replace(matcher_new.group(), " ");
                            }

                            // Trimming removes the joining newline when one of the two parts is
                            // empty, and the spaces left where tags were at either end.
                            data = data.trim();


                            Matcher matcher = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>").matcher(data3);
                            while (matcher.find()) {
                                // group(1) is the src value, so for <img class='x' src='pic.png'>
                                // it is "pic.png".
                                String imgUrl = matcher.group(1);
                                Log.i("img url: ", "" + matcher.group(1));
                                // Only URLs ending exactly in "jpg" or "png" are taken, and they
                                // are compared case-sensitively. They are appended after any feed
                                // image, so the feed image stays first.
                                if (imgUrl.endsWith("jpg") || imgUrl.endsWith("png")) {
                                    imageList.add(matcher.group(1));
                                }
                            }


                            // Heading, text without img tags, raw date and the ordered image list
                            // make up one row. Other HTML stays in news_data.
                            ListViewItem item = new ListViewItem();
                            item.setHeading(temp_title);
                            item.setNews_data(data);
                            item.setDate(temp_date);
                            item.setImageList(imageList);

                            items.add(item);
                        }
                    }
                }catch (Exception e)
                {
                    Log.e("Error",e.getMessage());
                    e.printStackTrace();
                }
            return null;
        }

        /**
         * Returns the text of the element's first child only when that child is character data.
         * CDATA sections count, because CDATASection is a CharacterData. An empty element, or one
         * whose first child is another element, gives "". When the text is split into several
         * nodes, only the first part is returned.
         */
        private String getCharacterDataFromElement(Element e) {
            Node child = e.getFirstChild();
            String data="";
            if (child instanceof CharacterData) {
                CharacterData cd = (CharacterData) child;
                data = cd.getData();
            }
            return data;
        }


        @Override
        protected void onPostExecute(Void args)
        {
            // A new adapter is built from the full list after every download. An empty result
            // gives a toast instead, and the previous adapter stays attached, emptied.
            listveiw_data.clear();
            // Items are copied into the list the activity already holds, so the row click handler
            // indexes the same list that the adapter was built from.
            listveiw_data.addAll(items);
            // Tells any previous adapter that the list changed before it is replaced, so that
            // adapter is current even when no new one is built below.
            if(adapter!=null) adapter.notifyDataSetChanged();
            if(listveiw_data.size()>0)
            {
                adapter = new ListViewAdapter(MainActivity.this,listveiw_data,MainActivity.this);
                listview.setAdapter(adapter);
            }
            else AndyUtils.showToast("No Data Found",MainActivity.this);
            // Runs in both branches, so the loading dialog shown in onPreExecute is always removed
            // once onPostExecute runs.
            AndyUtils.removeCustomProgressDialog();
        }
    }

    /**
     * True only when there is an active network that reports itself as connected. It says nothing
     * about whether a feed host can be reached, so a download can still come back empty.
     */
    private boolean isNetworkConnected()
    {
            ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isConnected());

    }


    /**
     * Shares plain text through the system chooser. The message names the app twice and ends with
     * its store page address, built from getPackageName(), so it follows the installed package.
     */
    private void shareApp()
    {
        Intent sendIntent=new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "I am using "+getString(R.string.app_name)+" App ! Why don't you try it out...\nInstall "
                + getString(R.string.app_name) + " now !\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" App !");
        sendIntent.setType("text/plain");
        // The chooser is titled with the nav_item_share string and lets the user pick any app that
        // accepts ACTION_SEND with text/plain.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.nav_item_share)));
    }

    /**
     * Shows a blocking alert whose only way out is OK, which finishes this activity. It is used at
     * start-up when no network is available.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status)
    {
        // Built with the given context. The onCreate call passes this activity, so finish() in the
        // button closes this activity.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);


        // Setting OK Button: closes the activity
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            // Finishing the activity returns to the previous screen or leaves the app. The dialog
            // closes with the activity.
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


}
