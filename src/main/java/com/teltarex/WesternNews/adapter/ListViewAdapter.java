/*
 * Binds a list of ListViewItem objects to rows of the listview_item layout, showing heading, date,
 * news text and a first image. Text sizes are chosen once in the constructor from the stored font
 * preference, and getView applies them only when it inflates a new row. Rows are recycled through
 * a ViewHolder stored as the view tag, so each call only rebinds text and image for the given
 * position.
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

public class ListViewAdapter extends BaseAdapter {
    public Context context;
    public List<ListViewItem> items;
    public FavouriteListener itemListener;
    private LayoutInflater inflater;
    ImageLoader imageLoader;
    float data_size, header_size;
    PreferenceHelper preferenceHelper;
    /**
     * The list is kept by reference, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    public ListViewAdapter(Context c, List<ListViewItem> items, FavouriteListener listener) {
        inflater = LayoutInflater.from(c);
        context = c;
        this.items = items;
        imageLoader=new ImageLoader(context);
        itemListener = listener;
        preferenceHelper=new PreferenceHelper(c);

        // The preference is read once here, so a later font change takes effect only for a new
        // adapter. Unmatched values leave both sizes at 0.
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
     * The position doubles as the id, so ids stay stable only while the list is unchanged.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no row to reuse, so a fresh row is inflated and its
        // views are looked up once and cached in a holder. A recycled row already carries its
        // holder and text sizes.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item, null);

            holder = new ViewHolder();
            holder.heading = (TextView) convertView.findViewById(R.id.heading_textview);
            holder.newsInfo = (TextView) convertView.findViewById(R.id.news_textview);
            holder.date = (TextView) convertView.findViewById(R.id.date_textview);
            holder.item_image = (ImageView) convertView.findViewById(R.id.imageview);
            holder.heading.setTextSize(header_size);
            holder.newsInfo.setTextSize(data_size);
            holder.date.setTextSize(data_size);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ListViewItem item = items.get(position);
        // The heading is set as plain text, while date and news pass through Html.fromHtml.
        holder.heading.setText(item.getHeading());

        holder.date.setText(Html.fromHtml(item.getDate()));
        holder.newsInfo.setText(Html.fromHtml(item.getNews_data()));
        // A row with images loads the first one through ImageLoader. Otherwise the logo is set, so
        // a recycled row does not keep an earlier item's picture.
        if(holder.item_image !=null && item.getImageList().size()>0) {
            imageLoader.DisplayImage(item.getImageList().get(0), holder.item_image);
            System.out.println("<==>Downloading " + position);
        }
        else holder.item_image.setImageResource(R.drawable.logo);

        return convertView;
    }

    static class ViewHolder {
        TextView heading, newsInfo, date;
        ImageView item_image;

    }

}
