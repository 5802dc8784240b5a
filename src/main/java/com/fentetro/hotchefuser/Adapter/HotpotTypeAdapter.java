/*
 * Binds a list of Hotpot_type records to list rows. getView uses the recycled row when one is
 * passed in, or else inflates list_view_hotpot_type_item. It then fills that row from the record
 * at the given position: brand, intro, grade as text and as a rating, booking count, and a picture
 * loaded from the server. The constructor keeps the list by reference, so changes made to it
 * appear the next time the list view rebinds.
 */
package com.fentetro.hotchefuser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.fentetro.hotchefuser.GetData.ListImageLoader;
import com.fentetro.hotchefuser.Model.Hotpot_type;
import com.fentetro.hotchefuser.R;

import java.util.List;

public class HotpotTypeAdapter extends BaseAdapter {
    private Context context;
    private List<Hotpot_type> data;

    public HotpotTypeAdapter(Context context, List<Hotpot_type> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int index) {
        // Positions at or past the end return null instead of throwing, but a negative index still
        // goes to data.get.
        return (index >= getCount()) ? null : data.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position is used as the id, so ids stay tied to a record only while the list order
        // is unchanged.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_hotpot_type_item, null);
        }
        // Set again on every bind, so a recycled row always carries the position it currently
        // shows.
        convertView.setTag(index);

        Hotpot_type hotpot_type = data.get(index);
        TextView tvHotpotbrand = (TextView)convertView.findViewById(R.id.name);
        tvHotpotbrand.setText(hotpot_type.getHotpotbrand());

        TextView tvIntro = (TextView)convertView.findViewById(R.id.intro);
        tvIntro.setText(hotpot_type.getIntro());

        TextView tvGrade = (TextView)convertView.findViewById(R.id.star);
        // The same grade value feeds this text and, cast to float, the rating bar below, so the
        // two always agree.
        tvGrade.setText(String.valueOf(hotpot_type.getGrade()));

        RatingBar ratingBar = (RatingBar)convertView.findViewById(R.id.ratingBar);
        Float grade = ((float)hotpot_type.getGrade());
        ratingBar.setRating(grade);

        TextView tvBooknumber = (TextView)convertView.findViewById(R.id.count);
        tvBooknumber.setText(String.valueOf(hotpot_type.getBooknumber()));

        // The picture field holds a path relative to the server's HBChef base, so it is appended
        // to that base to form the full URL.
        String imgUrl = "http://203.0.113.10:8080/HBChef/" + hotpot_type.getHotpotpic();
        ImageView imageView = (ImageView)convertView.findViewById(R.id.img);
        // The shared ImageLoader fetches the image asynchronously and places it into this row's
        // ImageView; the listener adds nothing beyond the library defaults.
        ImageLoader.getInstance().displayImage(imgUrl, imageView, new ListImageLoader(context).getOptions(), new SimpleImageLoadingListener());

        return convertView;
    }
}
