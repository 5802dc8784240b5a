package com.fentetro.hotchefuser.Test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.hotchefuser.Listener.BtnNumPriceClickListener;
import com.fentetro.hotchefuser.Model.Dish;
import com.fentetro.hotchefuser.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TestShoppingCartDishDIYAdapter extends BaseAdapter {
    private Context context;
    private List<Dish> data;
    /**
     * A static field shared by every adapter instance; each constructor call replaces it with the
     * caller's map, so the count lookups and SetDishMap act on that map itself.
     */
    public static Map<Integer,Integer> map=new HashMap<Integer, Integer>();
    private LayoutInflater layoutInflater=null;
    private BtnListener btnListener;
    private int totalNumber=0;
    private double totalPrice=0;

    public TestShoppingCartDishDIYAdapter(Context context, List<Dish> data, BtnListener btnListener
        , Map<Integer, Integer> dishMap) {
        this.context = context;
        this.data = data;
        this.btnListener=btnListener;
        this.layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        map = dishMap;
        // The totals start as if the cart holds exactly one unit of the first dish, so the list
        // must not be empty or data.get(0) throws.
        totalNumber = 1;
        totalPrice = data.get(0).getDishPrice();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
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
        // The row price is unit price times the count in the map, e.g. 12.5 with a count of 3
        // shows 37.5; a dish id with no map entry makes the unboxing throw.
        viewHolder.tvPrice.setText(String.valueOf(dish.getDishPrice()*map.get(dish.getId())));
        viewHolder.tvNum.setText(String.valueOf(map.get(dish.getId())));
        viewHolder.imgOrderSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is lowered before the zero check below, so a count of 1 becomes 0 and
                // the dish leaves the list.
                SetDishMap(dish.getId(),map.get(dish.getId())-1);
                totalNumber --;
                totalPrice -= dish.getDishPrice();
                int num = map.get(dish.getId());
                if (num == 0) {
                    // The map entry stays at 0 after the dish is removed, so the count passed to
                    // the listener below is 0.
                    data.remove(dish);
                }
                // The position captured when the row was bound is passed on; after a removal it
                // may no longer match the dish.
                btnListener.btnClick(position,1,map.get(dish.getId()),getTotalNumber(),getTotalPrice());
                TestShoppingCartDishDIYAdapter.this.notifyDataSetChanged();
            }
        });
        viewHolder.imgOrderAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetDishMap(dish.getId(),map.get(dish.getId())+1);
                totalNumber ++;
                totalPrice += dish.getDishPrice();
                btnListener.btnClick(position,1,map.get(dish.getId()),getTotalNumber(),getTotalPrice());
                TestShoppingCartDishDIYAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView ;

    }
    public void setData(List<Dish> data) {
        this.data = data;
    }
    private final class ViewHolder{
        public TextView tvName;
        public TextView tvPrice;
        public ImageView imgOrderSub;
        public LinearLayout llNum;
        public TextView tvNum;
        public ImageView imgOrderAdd;
    }
    /**
     * Only writes when the key is already in the map; for an absent key the loop never matches and
     * nothing is added. The else branch writes back the value the entry already holds.
     */
    public void SetDishMap(Integer key, Integer value){
        Set<Integer> integer=map.keySet();
        for(Integer i:integer){
            if(i==key || (i!=null && i.equals(key))){
                map.put(key,value);
            }else{
                map.put(i,map.get(i));
            }
        }
    }
    public static abstract class BtnListener implements BtnNumPriceClickListener {

        @Override
        public void btnClick(int position, int type, int dishNum, int num, double price) {

        }

    }

    public double getTotalPrice() {
        // Reports 0 once the count reaches zero, so rounding left in the running double is not
        // shown.
        return totalNumber==0?0:totalPrice;
    }

    public int getTotalNumber() {
        return totalNumber ;
    }
}
