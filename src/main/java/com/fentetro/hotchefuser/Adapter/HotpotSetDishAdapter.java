/*
 * Shows the dishes of a hotpot set as a read-only list, each row holding only a picture and a name
 * taken from the matching Hotpot_userdefinedish. No quantities, listeners or shared state are
 * involved; getView just binds data to a row, inflating one only when none is recycled.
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
import com.fentetro.hotchefuser.Model.Hotpot_userdefinedish;
import com.fentetro.hotchefuser.R;

import java.util.List;

public class HotpotSetDishAdapter extends BaseAdapter{

    private List<Hotpot_userdefinedish> data;

    private Context context;
    private LayoutInflater layoutInflater = null;

    //构造函数
    public HotpotSetDishAdapter(Context context, List<Hotpot_userdefinedish> data) {
        this.context = context;
        this.data = data;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Positions at or beyond the end yield null; a negative position still throws from
        // data.get.
        if (position >= getCount()) {
            return null;
        } else {
            return data.get(position);
        }
    }

    public long getItemId(int position) {
        // The row index doubles as the id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Without a holder, the image and name views are found again on every bind, recycled or
        // new.
        if (convertView == null) {
            //此处需要先加载convertView，然后才能获取其中的控件
            convertView = layoutInflater.inflate(R.layout.list_view_mealset_dish_item, parent, false);
            convertView.setTag(position);
        }
        Hotpot_userdefinedish dish = data.get(position);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
        // The picture URL prefixes the dish's stored path with the fixed server base, and the
        // image loader fetches it asynchronously into this row's image view.
        String url = "http://203.0.113.10:8080/HBChef/" + dish.getDishpic();
        ImageLoader.getInstance().displayImage(url, imageView, new ListImageLoader(context).getOptions(), new SimpleImageLoadingListener());

        TextView tvName = (TextView) convertView.findViewById(R.id.name);
        tvName.setText(dish.getDishname());

        return convertView;
    }
}
