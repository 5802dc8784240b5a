/*
 * Supplies rows that show each Dish of a meal set as its main picture and name. The constructor
 * fetches the inflater once, and getView reuses it to inflate list_view_mealset_dish_item only
 * when no recycled row is passed in. getView then loads the dish picture from the server and sets
 * the dish name.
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
import com.fentetro.hotchefuser.Model.Dish;
import com.fentetro.hotchefuser.R;

import java.util.List;

public class MealSetDishAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater = null;
    private Context context;
    private List<Dish> data;

    public MealSetDishAdapter(Context context, List<Dish> data) {
        this.context = context;
        this.data = data;
        // Looked up from the system service once, so each getView can inflate without fetching it
        // again.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int index) {
        // Positions at or past the end return null instead of throwing.
        return (index >= getCount()) ? null : data.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false resolves the layout's root params against the
            // list without adding the row to it; the list attaches the row itself.
            convertView = layoutInflater.inflate(R.layout.list_view_mealset_dish_item, parent, false);
            // Set only when the row is first inflated, so a recycled row keeps the position it was
            // created for, not the one being bound.
            convertView.setTag(index);
        }

        Dish dish = data.get(index);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.img);
        // The dish's main picture is a relative path, so it is appended to the server's HBChef
        // base to form the full URL.
        String url = "http://203.0.113.10:8080/HBChef/" + dish.getDishMainPic();
        ImageLoader.getInstance().displayImage(url, imageView, new ListImageLoader(context).getOptions(), new SimpleImageLoadingListener());

        TextView tvDish = (TextView)convertView.findViewById(R.id.name);
        tvDish.setText(dish.getDishName());

        return convertView;
    }
}
