/*
 * Adapter that lists the lines of one order, each showing a name, a count and a price put into
 * formatted string resources. A null list counts as zero rows. The line price is displayed as
 * stored and is not multiplied here.
 */
package com.fentetro.hotchefuser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentetro.hotchefuser.Model.OrderItems;
import com.fentetro.hotchefuser.R;

import java.util.List;

/**
 * One row per order line: name, count and line price (already count × unit price). A null list
 * shows no rows.
 */
public class OrderDishAdapter extends BaseAdapter {
    private Context context;
    private List<OrderItems> data;

    public OrderDishAdapter(Context context, List<OrderItems> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the list view never calls getView on it.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int index) {
        return data.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position serves as the row id.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_order_dish_item, parent, false);
        }
        OrderItems orderItems = data.get(index);
        ((TextView) convertView.findViewById(R.id.name)).setText(orderItems.getOrderItemsName());
        ((TextView) convertView.findViewById(R.id.num)).setText(context.getString(R.string.order_dish_count, orderItems.getOrderItemsCount()));
        ((TextView) convertView.findViewById(R.id.dish_price)).setText(context.getString(R.string.order_dish_price, String.valueOf(orderItems.getOrderItemsPrice())));
        return convertView;
    }
}
