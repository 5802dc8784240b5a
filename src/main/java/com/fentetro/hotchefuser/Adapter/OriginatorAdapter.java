/*
 * Shows each Originator as a row with chef type, team name, intro, level rating, description,
 * order count and team picture. getView uses the recycled row or inflates list_view_bespeak_item,
 * tags it with the current position, and fills it from the Originator at that position.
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
import com.fentetro.hotchefuser.Model.Originator;
import com.fentetro.hotchefuser.R;

import java.util.List;

public class OriginatorAdapter extends BaseAdapter {
    private Context context;
    private List<Originator> data;

    public OriginatorAdapter(Context context, List<Originator> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int index) {
        // Positions at or past the end return null instead of throwing; a negative index still
        // goes to data.get.
        return (index >= getCount()) ? null : data.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position is used as the id, so ids follow the list order rather than the originator.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_bespeak_item, null);
        }
        // Set again on every bind, so a recycled row's tag matches the position it now shows.
        convertView.setTag(index);

        Originator originator = data.get(index);
        TextView tvType = (TextView)convertView.findViewById(R.id.type);
        tvType.setText(originator.getChefType());

        TextView tvName = (TextView)convertView.findViewById(R.id.name);
        tvName.setText(originator.getOriginatorTeamName());

        TextView tvIntro = (TextView)convertView.findViewById(R.id.intro);
        tvIntro.setText(originator.getOriginatorTeamIntro());

        RatingBar ratingBar = (RatingBar)convertView.findViewById(R.id.ratingBar);
        // If the level is a string, Float.valueOf parses it and throws NumberFormatException on
        // non-numeric text; a numeric level is simply converted to float.
        Float level = Float.valueOf(originator.getOriginatorLevel());
        ratingBar.setRating(level);

        TextView tvSpecial =(TextView)convertView.findViewById(R.id.special);
        tvSpecial.setText(originator.getOriginatorTeamDesc());

        TextView tvOrderCount =(TextView)convertView.findViewById(R.id.count);
        // The order count is converted to text so that setText treats it as characters and not as
        // a resource id.
        tvOrderCount.setText(String.valueOf(originator.getOriginatorOrderCount()));

        // The team picture is a relative path, so it is appended to the server's HBChef base to
        // form the full URL.
        String imgUrl = "http://203.0.113.10:8080/HBChef/" + originator.getOriginatorTeamPic();
        ImageView imageView = (ImageView)convertView.findViewById(R.id.img);
        // The image is loaded asynchronously into this row's ImageView using the display options
        // built by ListImageLoader.
        ImageLoader.getInstance().displayImage(imgUrl, imageView, new ListImageLoader(context).getOptions(), new SimpleImageLoadingListener());

        return convertView;
    }
}
