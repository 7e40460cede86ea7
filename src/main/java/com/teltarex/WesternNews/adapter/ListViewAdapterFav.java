/*
 * Binds favourite ListViewItem objects to rows of the listview_item_fav layout, each with heading,
 * date, news text, first image and a remove icon. It sizes text from the font preference at
 * construction like ListViewAdapter, but renders the heading as HTML too. Taps on the remove icon
 * and on the row pass the row position to the FavouriteListener. In Favourites that listener works
 * on this same list and handles removal and opening.
 */
package com.teltarex.WesternNews.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltarex.WesternNews.Interface.FavouriteListener;
import com.teltarex.WesternNews.R;
import com.teltarex.WesternNews.model.ListViewItem;
import com.teltarex.WesternNews.utils.Const;
import com.teltarex.WesternNews.utils.ImageLoader;
import com.teltarex.WesternNews.utils.PreferenceHelper;

import java.util.List;

public class ListViewAdapterFav extends BaseAdapter {
    public Context context;
	public List<ListViewItem> items;
    public FavouriteListener itemListener;
    private LayoutInflater inflater;
    ImageLoader imageLoader;
    PreferenceHelper preferenceHelper;
    float data_size, header_size;

    /**
     * The list is held by reference. Favourites removes entries from it directly and then calls
     * notifyDataSetChanged.
     */
    public ListViewAdapterFav(Context c, List<ListViewItem> items, FavouriteListener listener) {
		inflater = LayoutInflater.from(c);
		context=c;
		this.items = items;
        imageLoader=new ImageLoader(context);
        itemListener=listener;
        preferenceHelper=new PreferenceHelper(c);

        // Sizes are fixed here, and an unmatched preference value leaves both at 0.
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

	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids equal positions, so after a removal every later row's id shifts down by one.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        
		// Only newly inflated rows get their views looked up and text sizes set; recycled rows
		// reuse the tagged holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_fav, null);

			holder = new ViewHolder();
            holder.heading = (TextView) convertView.findViewById(R.id.heading_textview);
            holder.newsInfo=(TextView)convertView.findViewById(R.id.news_textview);
            holder.date=(TextView)convertView.findViewById(R.id.date_textview);
            holder.item_image= (ImageView) convertView.findViewById(R.id.imageview);
            holder.remove_fav= (ImageView) convertView.findViewById(R.id.remove_fav);

            holder.heading.setTextSize(header_size);
            holder.newsInfo.setTextSize(data_size);
            holder.date.setTextSize(data_size);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ListViewItem item=items.get(position);
        holder.heading.setText(Html.fromHtml(item.getHeading()));

        holder.date.setText(Html.fromHtml(item.getDate()));
        holder.newsInfo.setText(Html.fromHtml(item.getNews_data()));
        // Shows the first image when there is one, else the logo, so a recycled row does not keep
        // a previous item's image.
        if(holder.item_image !=null && item.getImageList().size()>0) {
            imageLoader.DisplayImage(item.getImageList().get(0), holder.item_image);
            System.out.println("<==>Downloading " + position);
        }
        else holder.item_image.setImageResource(R.drawable.logo);
        //***remove btn click
        holder.remove_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter itself changes nothing here; Favourites removes the item from
                // storage and from the list.
                itemListener.onFavouriteRemoveClick(position);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(position);
            }
        });
		return convertView;
	}
    static class ViewHolder {
        TextView heading,newsInfo,date;
        ImageView item_image,remove_fav;

    }
    
}
