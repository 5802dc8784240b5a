/*
 * Cart adapter for meal sets: data holds the distinct sets in the cart, and a static Apache
 * Commons Bag holds each set's count. It starts as DishSetAdapter.dishList, so the set list page
 * sees the same counts. Rows show name, count and count-weighted price; the minus and plus buttons
 * change the bag, drop a set whose count reaches zero, pass the new total number and price to the
 * BtnListener with type 1, and redraw. setBag replaces the shared bag for every instance.
 */
package com.fentetro.hotchefuser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.hotchefuser.Listener.BtnNumClickListener;
import com.fentetro.hotchefuser.Model.Mealset;
import com.fentetro.hotchefuser.R;

import java.util.List;

import org.apache.commons.collections.Bag;

/**
 * 购物车中已选套餐
 */
public class ShoppingCartDishSetAdapter extends BaseAdapter {

    /**
     * Static and shared by every instance; it starts as DishSetAdapter's bag, so the meal-set list
     * and the cart read and change the same counts.
     */
    public static Bag bag = DishSetAdapter.dishList;

    /**
     * Distinct meal sets shown as rows; their counts live in the bag.
     */
    private List<Mealset> data;
    private LayoutInflater layoutInflater = null;
    private BtnListener btnListener;

    //构造函数
    public ShoppingCartDishSetAdapter(Context context, List<Mealset> data, BtnListener btnListener) {
        // The context is only used to get the inflater and is not stored.
        this.data = data;
        this.btnListener = btnListener;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null.
        return position >= getCount() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up once per new row and kept in the ViewHolder tag for reuse.
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_view_shopping_cart_item, parent, false);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.dish_price);
            viewHolder.imgOrderSub = (ImageView) convertView.findViewById(R.id.sub);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.num);
            viewHolder.imgOrderAdd = (ImageView) convertView.findViewById(R.id.add);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Mealset mealset = data.get(position);
        viewHolder.tvName.setText(mealset.getMsName());
        // 单价乘以数量
        viewHolder.tvPrice.setText(String.valueOf(mealset.getMsPrice() * bag.getCount(mealset)));
        // A set that is not in the bag has a count of 0.
        viewHolder.tvNum.setText(String.valueOf(bag.getCount(mealset)));

        //减少，数量为0时移出购物车
        viewHolder.imgOrderSub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Takes one copy out; at a count of 1 this empties the set's entry in the bag.
                bag.remove(mealset, 1);
                if (bag.getCount(mealset) == 0) {
                    // Removed from data once its count is zero, so its row disappears on the
                    // redraw below.
                    data.remove(mealset);
                }
                // Totals are recomputed from the bag after the change and passed on, so the host
                // can update its summary.
                btnListener.btnClick(position, 1, getTotalNumber(), getTotalPrice());
                notifyDataSetChanged();
            }
        });

        //增加
        viewHolder.imgOrderAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // One more copy; no change to data, as the set already has a row.
                bag.add(mealset);
                btnListener.btnClick(position, 1, getTotalNumber(), getTotalPrice());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards.
     */
    public void setData(List<Mealset> data) {
        this.data = data;
    }

    public void setBag(Bag bag) {
        // Static, so every instance switches to the new bag and the link with
        // DishSetAdapter.dishList ends unless the same bag is given.
        ShoppingCartDishSetAdapter.bag = bag;
    }

    public Bag getShoppingCart() {
        return bag;
    }

    //计算购买总价格
    public double getTotalPrice() {
        // Price × count over distinct sets; for example 30 × 1 plus 45 × 2 gives 120.0.
        double totalPrice = 0;
        for (Object obj : bag.uniqueSet()) {
            Mealset mealset = (Mealset) obj;
            totalPrice += mealset.getMsPrice() * bag.getCount(mealset);
        }
        return totalPrice;
    }

    public int getTotalNumber() {
        // Counts copies, so that cart gives 3.
        return bag.size();
    }

    //当前对象抽象类
    public abstract static class BtnListener implements BtnNumClickListener {
        //默认空实现，通过type区分点击类型
        public void btnClick(int position, int type, int number, double price) {
        }
    }

    private final class ViewHolder {
        public TextView tvName;
        public TextView tvPrice;
        public ImageView imgOrderSub;
        public TextView tvNum;
        public ImageView imgOrderAdd;
    }
}
