/*
 * Lists hotpot combos (Hotpot_combodish) as order rows using the set row layout, counting ordered
 * portions in a static bag where each copy is one portion. getView shows name, price and the same
 * fixed intro for every combo, then chooses add text or number editor from the combo's count.
 * Plus, minus and add clicks change the bag, compute total portions and price, send them to the
 * BtnListener with type 1 and redraw the list; image clicks send type 2. getBag and setBag let
 * callers read or replace the shared bag.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.fentetro.hotchefuser.GetData.ListImageLoader;
import com.fentetro.hotchefuser.Listener.BtnNumClickListener;
import com.fentetro.hotchefuser.Model.Hotpot_combodish;
import com.fentetro.hotchefuser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.Bag;
import org.apache.commons.collections.bag.HashBag;

/**
 * 火锅套餐
 */
public class HotpotSetAdapter extends BaseAdapter{

    /**
     * Static, so all instances of this adapter share the same combo counts, kept apart from the
     * dish and set bags; matching uses Hotpot_combodish equality.
     */
    public static Bag bag = new HashBag();

    private List<Hotpot_combodish> data;
    private Context context;
    private LayoutInflater layoutInflater = null;
    private BtnListener btnListener;

    //构造函数
    public HotpotSetAdapter(Context context, List<Hotpot_combodish> data, BtnListener btnListener) {
        this.context = context;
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
        // Out-of-range positions at or past the end yield null; negatives still throw from
        // data.get.
        if (position >= getCount()) {
            return null;
        } else {
            return data.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Row index is used as the id, so it is tied to position, not to the combo.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // Only a fresh row is inflated and has its child views looked up; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            //此处需要先加载convertView，然后才能获取其中的控件
            convertView = layoutInflater.inflate(R.layout.list_view_dish_set_item, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tvUnionPrice = (TextView) convertView.findViewById(R.id.dish_price);
            viewHolder.tvIntro = (TextView) convertView.findViewById(R.id.intro);
            viewHolder.imgOrderSub = (ImageView) convertView.findViewById(R.id.sub);
            viewHolder.llNum = (LinearLayout) convertView.findViewById(R.id.num_edit);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.num);
            viewHolder.imgOrderAdd = (ImageView) convertView.findViewById(R.id.add);
            viewHolder.tvAdd = (TextView) convertView.findViewById(R.id.add_dish);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Hotpot_combodish comboDish = data.get(position);

        // The count check that follows decides the final state of the add text.
        viewHolder.tvAdd.setVisibility(View.VISIBLE);
        viewHolder.tvName.setText(comboDish.getComboname());
        viewHolder.tvUnionPrice.setText(String.valueOf(comboDish.getComboprice()));
        // Every combo row shows the same fixed intro text, regardless of the combo.
        viewHolder.tvIntro.setText("重庆火锅");

        // Zero for a combo not yet in the bag, which shows the add text; a positive count switches
        // to the number editor.
        int num = bag.getCount(comboDish);
        if (num == 0) {
            viewHolder.tvAdd.setVisibility(View.VISIBLE);
            viewHolder.llNum.setVisibility(View.GONE);
        } else if (num > 0) {
            viewHolder.tvAdd.setVisibility(View.GONE);
            viewHolder.llNum.setVisibility(View.VISIBLE);
        }
        viewHolder.tvNum.setText("" + num);

        //减少
        viewHolder.imgOrderSub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removes one portion and reports type 1 with the new totals; reachable only while
                // the number editor shows, which needs a count above zero.
                bag.remove(comboDish, 1);
                //执行按钮事件Listener中的方法，将点击事件作为参数传递
                btnListener.btnClick(position, 1, getTotalNumber(), getTotalPrice());

                // Rebinds visible rows so this combo's count and add/editor visibility follow the
                // bag.
                notifyDataSetChanged();
            }
        });

        //增加
        viewHolder.imgOrderAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Adds one portion; the totals passed on are computed afterwards and include it.
                bag.add(comboDish);
                //执行按钮事件Listener中的方法，将点击事件作为参数传递
                btnListener.btnClick(position, 1, getTotalNumber(), getTotalPrice());

                notifyDataSetChanged();
            }
        });

        //添加
        viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same as the plus control; the first add makes this row show the editor with 1
                // after the redraw.
                bag.add(comboDish);
                //执行按钮事件Listener中的方法，将点击事件作为参数传递
                btnListener.btnClick(position, 1, getTotalNumber(), getTotalPrice());

                notifyDataSetChanged();
            }
        });

        //点击图片
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            // Reports type 2 with zero number and price and leaves the bag as it is.
            public void onClick(View v) {
                //执行按钮事件Listener中的方法，将点击事件作为参数传递
                btnListener.btnClick(position, 2, 0, 0);

            }
        });

        //拼接图片url，显示图片
        String url = "http://203.0.113.10:8080/HBChef/" + comboDish.getCombopic();
        // The URL is the fixed server prefix plus the combo's picture path; a new ListImageLoader
        // supplies display options on each bind.
        ImageLoader.getInstance().displayImage(url, viewHolder.imageView, new ListImageLoader(context).getOptions(), new SimpleImageLoadingListener());

        return convertView;
    }

    public List<Hotpot_combodish> getDishList() {
        List<Hotpot_combodish> list = new ArrayList<Hotpot_combodish>();
        // Nothing ordered yields null, not an empty list.
        if (bag.size() == 0) {
            list = null;
        } else {
            // Each ordered combo appears once, without its count, in the bag's own iteration
            // order.
            Set set = bag.uniqueSet();
            for (Object obj : set) {
                Hotpot_combodish dish = (Hotpot_combodish) obj;
                list.add(dish);
            }
        }
        return list;
    }

    public void setBag(Bag newBag) {
        // Replacing the static bag changes the counts seen by every instance; rows refresh only
        // after a redraw.
        bag = newBag;
    }

    public Bag getBag() {
        return bag;
    }

    //计算购买总价格
    public double getTotalPrice() {
        double totalPrice = 0;
        if (bag.size() != 0) {
            Set set = bag.uniqueSet();
            for (Object obj : set) {
                Hotpot_combodish combodish = (Hotpot_combodish) obj;
                // Adds price times count for each distinct combo: a combo at 88 ordered twice and
                // one at 68 ordered once give 244.0.
                totalPrice += combodish.getComboprice() * bag.getCount(combodish);
            }
        }
        return totalPrice;
    }

    public int getTotalNumber() {
        int totalNumber = 0;
        if (bag.size() != 0) {
            Set set = bag.uniqueSet();
            for (Object obj : set) {
                Hotpot_combodish combodish = (Hotpot_combodish) obj;
                // Total portions are the sum of per-combo counts; counts 2 and 1 give 3.
                totalNumber += bag.getCount(combodish);
            }
        }
        return totalNumber;
    }


    //当前对象抽象类
    public abstract static class BtnListener implements BtnNumClickListener {
        //默认空实现，通过type区分点击类型
        public void btnClick(int position, int type, int number, double price) {
        }
    }

    /**
     * Keeps a row's child views so binding a recycled row needs no new view lookups.
     */
    private final class ViewHolder {
        public ImageView imageView;
        public TextView tvName;
        public TextView tvIntro;
        public TextView tvUnionPrice;
        public ImageView imgOrderAdd;
        public ImageView imgOrderSub;
        public LinearLayout llNum;
        public TextView tvNum;
        public TextView tvAdd;
    }
}
