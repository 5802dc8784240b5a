/*
 * Adapter that turns a list of chef records into reusable card rows showing a name, a level and a
 * picture loaded by Universal Image Loader. A tap on a card reports its position with code 1 to
 * the BtnListener passed to the constructor. The list is held by reference and the adapter never
 * changes it.
 */
package com.fentetro.hotchefuser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.fentetro.hotchefuser.GetData.ListImageLoader;
import com.fentetro.hotchefuser.Listener.BtnClickListener;
import com.fentetro.hotchefuser.Model.ChefDetail;
import com.fentetro.hotchefuser.R;

import java.util.List;

/**
 * Chef cards (picture, name, level); a tap on a card goes to the BtnListener with code 1.
 */
public class ChefAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so changes the caller makes show up after notifyDataSetChanged.
     */
    private List<ChefDetail> data;
    private BtnListener btnListener;

    public ChefAdapter(Context context, List<ChefDetail> data, BtnListener btnListener) {
        this.context = context;
        this.data = data;
        this.btnListener = btnListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int index) {
        return data.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position serves as the row id, so ids follow the order of the list.
        return index;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and every field is set again below, so nothing from
        // the previous row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_chef_item, parent, false);
        }
        ChefDetail chef = data.get(index);
        ((TextView) convertView.findViewById(R.id.name)).setText(chef.getChefRealName());
        ((TextView) convertView.findViewById(R.id.level)).setText(chef.getChefLevel());
        // The chef's stored picture path is appended to a fixed server base to make the full image
        // address.
        String imgUrl = "http://203.0.113.10:8080/HBChef/" + chef.getChefPicpath();
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
        // The shared ImageLoader loads the image into this view with options from ListImageLoader,
        // and a fresh options object is built on each bind.
        ImageLoader.getInstance().displayImage(imgUrl, imageView, new ListImageLoader(context).getOptions(), new SimpleImageLoadingListener());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is final and captured per bind, so a recycled view reports the position it
                // was last bound to.
                btnListener.btnClick(index, 1);
            }
        });
        return convertView;
    }

    /**
     * Gives btnClick an empty body, so callers subclass it, usually anonymously, and override only
     * what they need.
     */
    public abstract static class BtnListener implements BtnClickListener {
        @Override
        public void btnClick(int position, int type) {
        }
    }
}
