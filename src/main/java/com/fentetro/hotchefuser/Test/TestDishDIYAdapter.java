/*
 * Shows a list of dishes in which each row has an add label or, once picked, a minus/plus stepper.
 * Per-dish counts live in a static id-to-count map shared by every instance. A typed bag holds
 * each picked Dish once per unit, and running totals of units and price are updated on every tap.
 * Each tap goes to the BtnListener, with type 1 for a count change and type 2 for an image tap,
 * and the list is then redrawn from the map.
 */
package com.fentetro.hotchefuser.Test;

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
import com.fentetro.hotchefuser.Listener.BtnNumPriceClickListener;
import com.fentetro.hotchefuser.Model.Dish;
import com.fentetro.hotchefuser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.Bag;
import org.apache.commons.collections.BagUtils;
import org.apache.commons.collections.bag.HashBag;

public class TestDishDIYAdapter extends BaseAdapter {

	/**
	 * Because the map is static, every instance shares it, and each new adapter resets the counts
	 * of its own dishes to 0.
	 */
	public static Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	private LayoutInflater layoutInflater = null;
	private Context context;
	private List<Dish> data;
	private BtnListener btnListener;
	private int totalNumber = 0;
	private double totalPrice = 0.0;
	/**
	 * The typed bag only accepts Dish elements, and its count per dish equals the units picked.
	 */
	private Bag bag = BagUtils.typedBag(new HashBag(),Dish.class);


	private final class ViewHolder {
		public ImageView imageView;
		public TextView tvName;
		public TextView tvUnionPrice;
		public TextView tvIntro;
		public ImageView imgOrderSub; // 减少
		public LinearLayout llNum;
		public TextView tvNum;
		public ImageView imgOrderAdd; // 增加
		public TextView tvAdd;// 添加
	}

	/** 继承这个类，实现里面的方法即可 可以监听按钮事件 */
	public static abstract class BtnListener implements
			BtnNumPriceClickListener {
		@Override
		public void btnClick(int position, int type, int dishNum, int num, double price) {
		}
	}

	public TestDishDIYAdapter(Context context, List<Dish> data,
			BtnListener btnListener) {

		this.context = context;
		this.data = data;
		this.btnListener = btnListener;

		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//初始化
		for(Dish dish:data){
			// getView reads counts from this map and unboxes them, so each listed dish needs an
			// entry before any row is drawn.
			map.put(dish.getId(), 0);
		}
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Positions past the end return null rather than throwing.
		return position >= getCount() ? null : data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {


		final ViewHolder viewHolder;
		// Rows are inflated once and then reused through the holder stored in the view's tag.
		// Every field is therefore set again below so a recycled row never shows an earlier dish.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.list_view_dish_diy_item, parent, false);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.img);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.name);
			viewHolder.tvUnionPrice = (TextView) convertView
					.findViewById(R.id.dish_price);
			viewHolder.tvIntro = (TextView) convertView
					.findViewById(R.id.intro);

			viewHolder.imgOrderSub = (ImageView) convertView
					.findViewById(R.id.sub);
			viewHolder.llNum = (LinearLayout) convertView
					.findViewById(R.id.num_edit);
			viewHolder.tvNum = (TextView) convertView.findViewById(R.id.num);
			viewHolder.imgOrderAdd = (ImageView) convertView
					.findViewById(R.id.add);

			viewHolder.tvAdd = (TextView) convertView
					.findViewById(R.id.add_dish);


			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Dish dish = data.get(position);
		viewHolder.tvAdd.setVisibility(View.VISIBLE);
		viewHolder.tvName.setText(dish.getDishName());
		viewHolder.tvUnionPrice.setText(String.valueOf(dish.getDishPrice()));
		viewHolder.tvIntro.setText(dish.getDishFunction());
		int num = map.get(dish.getId());
		

		// A count of 0 shows the add label; a positive count shows the stepper with the number.
		if(num == 0){
			viewHolder.tvAdd.setVisibility(View.VISIBLE);
			viewHolder.llNum.setVisibility(View.GONE);
		}else if(num > 0){
			
			viewHolder.tvAdd.setVisibility(View.GONE);
			viewHolder.llNum.setVisibility(View.VISIBLE);
		}
		viewHolder.tvNum.setText(String.valueOf(num));
		
		viewHolder.imgOrderSub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetDishMap(dish.getId(),map.get(dish.getId()) - 1);
				// This removes one unit from the bag, keeping its count in step with the map entry
				// lowered just above.
				bag.remove(dish, 1);
				totalNumber = totalNumber - 1;
				
				totalPrice = totalPrice- dish.getDishPrice();
				// The callback receives position, type 1, this dish's new count, then the total
				// units and total price after the change.
				btnListener.btnClick(position, 1, map.get(dish.getId()),
						getTotalNumber(), getTotalPrice());
				
				notifyDataSetChanged();
				
				
			}
		});
		viewHolder.imgOrderAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetDishMap(dish.getId(),map.get(dish.getId()) + 1);
				bag.add(dish);
				
				totalNumber = totalNumber + 1;
				
				totalPrice = totalPrice+ dish.getDishPrice();

				 btnListener.btnClick(position, 1,map.get(dish.getId()), getTotalNumber(),getTotalPrice());
			  
				notifyDataSetChanged();
				
				
			}
		});
		viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The add label only shows at count 0, so setting the count straight to 1 here
				// equals adding one unit.
				SetDishMap(dish.getId(),1);
				bag.add(dish);
				totalNumber = totalNumber + 1;
				totalPrice = totalPrice+ dish.getDishPrice();
				btnListener.btnClick(position, 1,map.get(dish.getId()), getTotalNumber(),getTotalPrice());
			    
			    notifyDataSetChanged();
			}
		});
		

		viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 通过接口回调机制，把position传给监听器
				btnListener.btnClick(position, 2, 0,0,0);

			}
		});

		// 设置图片
		// 显示图片的配置
		String imageUrl = "http://203.0.113.10:8080/HBChef/" + dish.getDishMainPic();
		// The image is fetched from the server path built from the dish's main picture name, using
		// the shared loader's options.
		ImageLoader.getInstance().displayImage(imageUrl,
				viewHolder.imageView,
				new ListImageLoader(context).getOptions(),
				new SimpleImageLoadingListener());
		
		
		return convertView;
	}
	public void SetDishMap(Integer key,Integer value){
    	Set<Integer> keys = map.keySet();
    	for(Integer i:keys){
    		// Only ids already in the map are updated, so a key the constructor never added is
    		// ignored and no entry is created.
    		if(i == key || (i != null && i.equals(key))){
    			map.put(key, value);
    		}
    	}
    }
	public Bag getBag(){
		return bag;
	}
	public List<Dish> getDishList(){
		List<Dish> dishes = new ArrayList<Dish>();
		Dish dish;
		// uniqueSet gives each picked dish once, however many units it has.
		for(Object obj:bag.uniqueSet()){
			dish = (Dish)obj;
			dishes.add(dish);
			
		}
		return dishes;
	}
	 public double getTotalPrice() {
		 // Once no units are left, the price reads 0, so leftover rounding from many double
		 // additions and subtractions is not shown.
		 return totalNumber == 0 ? 0:totalPrice;
	
	  }
	
	 public int getTotalNumber(){
		
		 
       return totalNumber;
	 }
    
}
