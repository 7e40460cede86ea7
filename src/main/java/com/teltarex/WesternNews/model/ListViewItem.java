/*
 * Holds one news entry as a plain bean: date, heading, body text and a list of image strings,
 * which PreferenceHelper turns to and from JSON with Gson. Equality and hashing use only date,
 * heading and body, so entries differing only in images count as equal in list lookups.
 */
package com.teltarex.WesternNews.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class ListViewItem {
    String date;
    String heading;
    String news_data;
    ArrayList<String> imageList;


    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNews_data() {
        return news_data;
    }

    public void setNews_data(String news_data) {
        this.news_data = news_data;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * True only when all four parts are empty; TextUtils.isEmpty treats a null string and an empty
     * one alike.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(heading) && TextUtils.isEmpty(news_data)& TextUtils.isEmpty(date)& imageList.isEmpty();
    }

    @Override
    public boolean equals(Object o) {

        boolean sameSame = false;

        if (o instanceof ListViewItem && o == this) {
            sameSame = true;
        } else if (o != null && o.getClass() == getClass()){
            sameSame = date.equals(((ListViewItem) o).getDate()) && heading.equals(((ListViewItem) o).getHeading()) && news_data.equals(((ListViewItem) o).getNews_data());
        }

        return sameSame;
    }

    @Override
    public int hashCode() {
        // Mixes the three equality fields with multiplier 31, null counting as 0; with all three
        // null: 31, then 961, then 29791.
        int hashcode = 31 + (date == null ? 0 : date.hashCode());
        hashcode = hashcode * 31;
        hashcode += heading == null ? 0 : heading.hashCode();
        hashcode = hashcode * 31;
        hashcode += news_data == null ? 0 : news_data.hashCode();
        return hashcode;
    }

}
