/*
 * Cart adapter for DIY dishes: data holds the distinct dishes in the cart, and a static Apache
 * Commons Bag holds how many of each. Each row shows the dish, its count and its count-weighted
 * price. The minus and plus buttons change the bag, drop a dish from the list when its count
 * reaches zero, report the new total number and price to the BtnListener, and redraw. Because the
 * bag is static and starts as DishDIYAdapter.dishList, changes made here are visible on the dish
 * list page, and setBag replaces it for every instance.
 */
package com.fentetro.hotchefuser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.hotchefuser.Listener.BtnNumClickListener;
import com.fentetro.hotchefuser.Model.Dish;
import com.fentetro.hotchefuser.R;

import java.util.List;

import org.apache.commons.collections.Bag;

public class ShoppingCartDishDIYAdapter extends BaseAdapter {
    private Context context;
    /**
     * Distinct dishes shown as rows; counts are not stored here but in the bag.
     */
    private List<Dish> data;
    /**
     * A static field shared by every adapter instance; it starts as DishDIYAdapter's bag, so the
     * dish list and the cart read and change the same counts.
     */
    public static Bag bag = DishDIYAdapter.dishList;
    private LayoutInflater layoutInflater=null;
    private BtnListener btnListener;

    public ShoppingCartDishDIYAdapter(Context context, List<Dish> data, BtnListener btnListener) {
        this.context = context;
        this.data = data;
        this.btnListener=btnListener;
        // The inflater is taken once from the context and reused for every new row.
        this.layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end instead of reading the list.
        if (! (position < getCount()))
            return null;
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // New rows look up their views once and keep them in a ViewHolder tag; recycled rows reuse
        // the holder.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=layoutInflater.inflate(R.layout.list_view_shopping_cart_item,parent,false);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.dish_price);
            viewHolder.imgOrderSub = (ImageView) convertView.findViewById(R.id.sub);
            viewHolder.llNum = (LinearLayout) convertView.findViewById(R.id.num_edit);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.num);
            viewHolder.imgOrderAdd = (ImageView) convertView.findViewById(R.id.add);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Dish dish=data.get(position);
        viewHolder.tvName.setText(dish.getDishName());
        // The row price is unit price times the count in the bag, e.g. 12.5 with a count of 3
        // shows 37.5.
        viewHolder.tvPrice.setText(String.valueOf(dish.getDishPrice()*bag.getCount(dish)));
        // Bag.getCount gives 0 for a dish that is not in the bag.
        viewHolder.tvNum.setText(String.valueOf(bag.getCount(dish)));
        viewHolder.imgOrderSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes one copy; with Bag.remove(object, n), a count of 1 goes to 0 and the
                // dish leaves the bag.
                bag.remove(dish, 1);
                // Once the count is zero the row is removed from data, which matches by equals, so
                // the cart list only shows dishes still in the bag.
                if (bag.getCount(dish) == 0) {
                    data.remove(dish);
                }
                // Both buttons report type 1; the listener tells the change apart from the new
                // totals, which are recomputed from the bag after the change.
                btnListener.btnClick(position,1,getTotalNumber(),getTotalPrice());
                // Redraws every row so the count and price shown match the bag.
                ShoppingCartDishDIYAdapter.this.notifyDataSetChanged();
            }
        });
        viewHolder.imgOrderAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one copy; the dish is already in data, because it has a row.
                bag.add(dish);
                btnListener.btnClick(position,1,getTotalNumber(),getTotalPrice());
                ShoppingCartDishDIYAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView ;

    }
    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setData(List<Dish> data) {
        this.data = data;
    }
    public void setBag(Bag bag) {
        // Replaces the static bag for all instances, so this adapter no longer shares counts with
        // DishDIYAdapter.dishList unless the same bag is passed in.
        ShoppingCartDishDIYAdapter.bag = bag;
    }
    public Bag getShoppingCart() {
        return bag;
    }
    private final class ViewHolder{
        public TextView tvName;
        public TextView tvPrice;
        public ImageView imgOrderSub;
        public LinearLayout llNum;
        public TextView tvNum;
        public ImageView imgOrderAdd;
    }
    public static abstract class BtnListener implements BtnNumClickListener {

        @Override
        public void btnClick(int position, int type, int number, double price) {

        }

    }

    /**
     * Sums unit price × count over the distinct dishes; for example 12.5 × 2 plus 8 × 1 gives
     * 33.0.
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        for (Object obj : bag.uniqueSet()) {
            Dish dish = (Dish) obj;
            totalPrice += dish.getDishPrice() * bag.getCount(dish);
        }
        return totalPrice;
    }

    public int getTotalNumber() {
        // Bag.size counts every copy, so the same cart of two of one dish and one of another gives
        // 3.
        return bag.size();
    }
}
