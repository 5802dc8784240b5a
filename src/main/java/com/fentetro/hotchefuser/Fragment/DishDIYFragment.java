/*
 * Lets a user build an order from one originator's dishes, using the originator id and minimum
 * spend passed to the hosting activity. A background task loads the dishes into a list whose
 * adapter keeps the picked dishes in a bag. Each change reported by that list, or by the cart
 * panel built after the first pick, refreshes the cart bar and copies the bag or the picked-dish
 * list across to the other adapter. Buying requires a stored user id, turns the bag into an Order
 * and passes it on only when the total reaches the minimum.
 */
package com.fentetro.hotchefuser.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetro.hotchefuser.Activity.DishDetailActivity;
import com.fentetro.hotchefuser.Activity.LoginStayActivity;
import com.fentetro.hotchefuser.Activity.OrderSmellAddActivity;
import com.fentetro.hotchefuser.Adapter.DishDIYAdapter;
import com.fentetro.hotchefuser.Adapter.ShoppingCartDishDIYAdapter;
import com.fentetro.hotchefuser.GetData.GetDish;
import com.fentetro.hotchefuser.Model.Dish;
import com.fentetro.hotchefuser.Model.Order;
import com.fentetro.hotchefuser.Model.OrderItems;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.View.ProcessDialogView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.Bag;

public class DishDIYFragment extends Fragment {
	private RelativeLayout rlShoppingCart;
	private RelativeLayout rlEdit;
	private TextView tvNum;
	private TextView tvPrice;
	private DishDIYAdapter dishDIYAdapter;
	private View view;
	private Integer originatorId;
	private List<Dish> dishes;
	/**
	 * Stays true until the first pick builds the cart adapter; after that, picks only refresh the
	 * cart adapter.
	 */
	private boolean isFirst = true;
    private ShoppingCartDishDIYAdapter shoppingCartAdapter;
    private ListView lvCart;
    private Integer userId;
    SharedPreferences sharedPreferences;
    /**
     * Holds one entry per distinct dish in the dish adapter's bag, refreshed on each pick.
     */
    private List<Dish> shoppingCart;
    private Double price_limit;
    private ProcessDialogView processDialogView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bespeak_dish_diy, container,
				false);
		
		initView();
		return view;
	}

	private void initView() {

		Intent intent = getActivity().getIntent();
		// Both extras default to 0 when the activity was started without them, so a missing
		// price_limit lets any total pass isSatisfy.
		originatorId = intent.getIntExtra("originatorId", 0);
		price_limit = intent.getDoubleExtra("price_limit", 0);
		rlShoppingCart = (RelativeLayout) view.findViewById(R.id.shopping_cart);
		rlShoppingCart.setOnClickListener(onClickListener);
		rlEdit = (RelativeLayout) view.findViewById(R.id.shopping_cart_edit);
		rlEdit.setVisibility(View.GONE);
		tvNum = (TextView) view.findViewById(R.id.num);
		tvPrice = (TextView) view.findViewById(R.id.dish_price);
		TextView tvBuy = (TextView) view.findViewById(R.id.buy);
		tvBuy.setOnClickListener(onClickListener);
		processDialogView = new ProcessDialogView(getActivity() ,"正在加载中。。。",R.anim.loading);
		TextView tvClean = (TextView) view.findViewById(R.id.clean);
		tvClean.setOnClickListener(onClickListener);
		// The list and its adapter only exist after this task finishes, so the listeners below
		// assume a load has completed.
		new GetDataTask().execute(originatorId);
		
	}
	private Boolean isSatisfy(Double price){
		// For example, a limit of 50.0 rejects a 48.0 order and accepts exactly 50.0.
		return price >= price_limit;
	}
	private Boolean isLogin(){
		 sharedPreferences = getActivity().getSharedPreferences("user", getActivity().MODE_PRIVATE);
		 // Besides answering, this stores userId in the field that setOrder copies into the order,
		 // so isLogin must run before setOrder.
		 userId = sharedPreferences.getInt("userId", 0);
		return userId>0?true:false;
		 
	 }
	 private Order setOrder(){
		 Order order = new Order();
		 Bag bag = dishDIYAdapter.getBag();
		 List<OrderItems> orderItems = new ArrayList<OrderItems>();
		 OrderItems orderItem;
		 Dish dish;
		 Double price = 0.0;
		 // Each distinct dish becomes one item whose price is count times unit price; for example,
		 // two dishes at 12.5 and one at 8 give items of 25.0 and 8.0 and a total of 33.0.
		 for(Object obj:bag.uniqueSet()){
			 dish= (Dish)obj;
			 orderItem = new OrderItems();
			 
			 orderItem.setOrderItemsCount(bag.getCount(dish));
			 orderItem.setOrderItemsPrice(bag.getCount(dish)*dish.getDishPrice());
			 price = price + bag.getCount(dish)*dish.getDishPrice();
			 orderItem.setOrderItemsTypeId(0);
		     orderItem.setOrderItemsId(dish.getId());
		     orderItem.setOrderItemsName(dish.getDishName());
		     orderItem.setOrderItemsObject(dish);
		     orderItems.add(orderItem);
		 }
		 order.setOrderItemsList(orderItems); 
		 order.setOrderOriginatorId(originatorId);
		 order.setOrderItemsType(1);
		 order.setOrderPrice(price);
		 // 定金为订单总价的三成
		 order.setOrderAdvanceMoney(new BigDecimal(String.valueOf(price*0.3)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
		 order.setOrderUserId(userId);
		 return order;
	 }
	 private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {

			case R.id.shopping_cart:
				// Tapping the cart bar only shows or hides the edit panel; it does not change any
				// counts.
				if(rlEdit.getVisibility()==View.VISIBLE){
					rlEdit.setVisibility(View.GONE);
				}else{
					rlEdit.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.clean:
				// Nothing is in the cart before the first add or after the dish list takes the last
				// dish out.
				if (shoppingCart == null) break;
				shoppingCart.clear();
				ShoppingCartDishDIYAdapter.bag.clear();
				shoppingCartAdapter.notifyDataSetChanged();
				DishDIYAdapter.dishList.clear();
				dishDIYAdapter.notifyDataSetChanged();
				rlEdit.setVisibility(View.GONE);
				// Passing zeros hides the cart bar and edit panel and shows 0 for the count and
				// price.
				updateShoppingCart(0, 0);
				break;
			case R.id.buy:
				
				// Without a positive stored user id, the user is sent to the login screen and no
				// order is built.
				if(isLogin()){
					intent.putExtra("originatorId", originatorId);
					intent.setClass(getActivity(), OrderSmellAddActivity.class);
					Order order = setOrder();
					//判断是否满足最低消费
					if(isSatisfy(order.getOrderPrice())){
						Bundle bundle = new Bundle();    
			            bundle.putSerializable("shoppingCart",order);    
			            intent.putExtras(bundle);
						// The whole Order goes in as a Serializable extra under "shoppingCart",
						// next to the originator id.
						startActivity(intent);
					}else{
						DialogUtil.showDialog(getActivity(), "本单最低消费为"+String.valueOf(price_limit)+"元", false);
						
					}
				}else{
					
					intent.setClass(getActivity(),LoginStayActivity.class);
					startActivity(intent);
				}
				break;
			
				
			default:
				break;
			}
		}
	};
	
	private void initListView() {
		ListView listView = (ListView) view.findViewById(R.id.list);
		
		dishDIYAdapter = new DishDIYAdapter(getActivity(), dishes,btnListener);
		listView.setAdapter(dishDIYAdapter);
	}
	private class GetDataTask extends AsyncTask<Integer, Integer, List<Dish>>{
		protected void onPreExecute() {
			processDialogView.show();
		};
		@Override
		protected void onPostExecute(List<Dish> result) {
			// A null result leaves the list unbuilt. A failure inside doInBackground instead
			// yields an empty list, which builds an empty list view.
			processDialogView.dismiss();
			if(result!=null){
				dishes = result;
				
				initListView();
			
				
			}
		}
		@Override
		protected List<Dish> doInBackground(Integer... params) {
			List<Dish> result = new ArrayList<Dish>();
			try {
				result = GetDish.getDish(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
	
	}
	private void initShoppingCart() {
		lvCart = (ListView) view.findViewById(R.id.shopping_cart_list);
		// The cart adapter counts from the dish adapter's bag, so counts changed in the cart show up
		// in the dish list and in the order.
		shoppingCartAdapter = new ShoppingCartDishDIYAdapter(getActivity(), shoppingCart, listener);
		lvCart.setAdapter(shoppingCartAdapter);
		isFirst = false;
	
		
	}
	/**
	 * Handles count changes made in the cart panel. It resizes the panel, refreshes the bar with
	 * the reported totals and copies the cart adapter's bag back into the dish adapter so the dish
	 * rows show the same counts.
	 */
	private ShoppingCartDishDIYAdapter.BtnListener listener = new ShoppingCartDishDIYAdapter.BtnListener() {

		@Override
		public void btnClick(int position, int type, int num, double price) {
			switch (type) {

			case 1:
				
			    setListViewHeightBasedOnChildren(lvCart);
				updateShoppingCart(price, num);
				dishDIYAdapter.setBag(shoppingCartAdapter.getShoppingCart());
				dishDIYAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	/**
	 * Type 1 means a count changed in the dish list; type 2 means a dish was tapped to open its
	 * details.
	 */
	private DishDIYAdapter.BtnListener btnListener = new DishDIYAdapter.BtnListener() {

		@Override
		public void btnClick(int position, int type, int num, double price) {
			switch (type) {

				case 1:
				updateShoppingCart(price, num);
				// getDishList is re-read after every change so the cart shows exactly the dishes
				// left in the bag.
				shoppingCart = dishDIYAdapter.getDishList();
				if (isFirst) {
					initShoppingCart();
				} else {
					//购物车为空了
					if(shoppingCart == null){
						shoppingCartAdapter.notifyDataSetChanged();
						setListViewHeightBasedOnChildren(lvCart);
					}else{
					    shoppingCartAdapter.setData(shoppingCart);
					    shoppingCartAdapter.setBag(dishDIYAdapter.getBag());
						shoppingCartAdapter.notifyDataSetChanged();
					    setListViewHeightBasedOnChildren(lvCart);
				}
				
			}
			break;
			case 2:
				//显示dish详情
				Intent intent = new Intent();
				intent.setClass(getActivity(), 
						DishDetailActivity.class);
				Bundle bundle = new Bundle();
				// Request code 9 matches the check in onActivityResult, which applies the dish the
				// detail screen returns.
				bundle.putSerializable("dish",dishes.get(position));
				intent.putExtras(bundle);
				startActivityForResult(intent, 9);
				break;
			}

		}
	};

	 
	    public void updateShoppingCart(double totalPrice,int num){
	    	// A zero or negative total hides both the bar and its edit panel, so the panel cannot
	    	// stay open over an empty cart.
	    	if(totalPrice>0){
				rlShoppingCart.setVisibility(View.VISIBLE);
			}else{
				rlShoppingCart.setVisibility(View.GONE);
				rlEdit.setVisibility(View.GONE);
			}
			tvNum.setText(String.valueOf(num));
			tvPrice.setText(String.valueOf(totalPrice));
	    	
	    }
	    public void setListViewHeightBasedOnChildren(ListView listView) 
	    	 
	    {       
	        ListAdapter listAdapter = listView.getAdapter();   
	        if (listAdapter == null) 
	        {
	            return;  
	       }
	      
	        // Each row is inflated and measured with unspecified size, and the heights are summed.
	        // For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px, so
	        // the cart list shows every row without scrolling inside it.
	        int totalHeight = 0; 
	        for (int i = 0, len = listAdapter.getCount(); i < len; i++) 
	        { 
	            View listItem = listAdapter.getView(i, null, listView); 
	            listItem.measure(0, 0);  
	            totalHeight += listItem.getMeasuredHeight();  
	        }
	      
	        ViewGroup.LayoutParams params = listView.getLayoutParams(); 
	        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	       //listView.getDividerHeight()获取子项间分隔符占用的高度
	        //params.height最后得到整个ListView完整显示需要的高度 
	        listView.setLayoutParams(params);
	    }
	     @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only a result code of 9 from the detail screen counts; any other result leaves the
			// cart unchanged.
			if (requestCode == 9 && resultCode== 9) {
				Dish dish = (Dish)data.getSerializableExtra("dish");
				// The returned dish is a copy, so the listed dish with its id is set to count 1;
				// the dish list's listener then updates the cart bar and the cart.
				for (Dish listed : dishes) {
					if (listed.getId().equals(dish.getId())) {
						dishDIYAdapter.getBag().remove(listed);
						dishDIYAdapter.getBag().add(listed);
					}
				}
				// The list listener is called directly with the adapter's current totals, as if
				// the user had tapped a count button.
				btnListener.btnClick(0, 1, dishDIYAdapter.getTotalNumber(), dishDIYAdapter.getTotalPrice());
				dishDIYAdapter.notifyDataSetChanged();
			}
		}
}
