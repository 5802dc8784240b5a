/*
 * Shows the meal sets loaded in the background for the originator id passed in the launching
 * intent, lets the user pick quantities, and keeps a cart panel, item count and total in step with
 * those picks. The dish adapter and the cart adapter share selection state: both keep static
 * collections that are cleared at start, and each adapter's listener hands its bag to the other
 * after a change. The cart adapter is created inside the first quantity callback from the dish
 * adapter. Buying builds an Order from the dish adapter's bag, splits the total into a 30% deposit
 * and a balance, and passes it on only when a stored user id is positive and the total is above
 * zero.
 */
package com.fentetro.hotchefuser.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetro.hotchefuser.Adapter.DishSetAdapter;
import com.fentetro.hotchefuser.Adapter.ShoppingCartDishSetAdapter;
import com.fentetro.hotchefuser.GetData.GetDish;
import com.fentetro.hotchefuser.Model.Mealset;
import com.fentetro.hotchefuser.Model.Order;
import com.fentetro.hotchefuser.Model.OrderItems;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.View.ProcessDialogView;
import com.fentetro.hotchefuser.View.TitleRtnView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.Bag;
import org.apache.commons.collections.bag.HashBag;

public class HotpotDishActivity extends FragmentActivity {

    private RelativeLayout rlEdit;
    private TextView tvNum, tvPrice,tvClean;
    //  购物车视图
    private ListView lvCart;
    /**
     * Meal sets returned by the background load, in the same order given to the dish adapter, so a
     * row position from that adapter indexes this list.
     */
    private List<Mealset> dishes;
    // 购物车
    private List<Mealset> shoppingCart;

    private DishSetAdapter dishSetAdapter;
    private ShoppingCartDishSetAdapter shoppingCartAdapter;

    // 标识是否是第一次初始化购物车
    private boolean isFirst = true;
    /**
     * Falls back to 0 when the launching intent lacks the extra; written into the order as both
     * originator and chef.
     */
    private Integer originatorId;
    private Integer type;
    /**
     * Filled only by isLogin, which the buy button calls before setOrder, so the order always
     * carries the id read on that tap.
     */
    private Integer userId;
    private ProcessDialogView processDialogView;

    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotpot_dish);
        initView();
    }

    private void initView() {
        Intent intent = this.getIntent();
        originatorId = intent.getIntExtra("originatorId", 0);
        type = intent.getIntExtra("type", 0);
        RelativeLayout rlShoppingCart = (RelativeLayout) findViewById(R.id.shopping_cart);
        rlShoppingCart.setOnClickListener(onClickListener);
        // 购物车编辑页面
        rlEdit = (RelativeLayout) findViewById(R.id.shopping_cart_edit);
        // The edit panel starts hidden and is toggled by taps on the cart bar.
        rlEdit.setVisibility(View.GONE);
        // 购物车已选商品数量
        tvNum = (TextView) findViewById(R.id.num);
        // 购物车已选商品总价
        tvPrice = (TextView) findViewById(R.id.dish_price);
        // 购物车全部清空按钮
        tvClean = (TextView) findViewById(R.id.clean);
        tvClean.setOnClickListener(onClickListener);
        // 购物车已选商品总价不为0，才显示清空按钮
        tvClean.setVisibility(View.GONE);
        // 立即购买按钮
        TextView tvBuy = (TextView) findViewById(R.id.buy);
        tvBuy.setOnClickListener(onClickListener);

        // 初始化自定义loading对话框
        processDialogView = new ProcessDialogView(this, "正在加载中。。。", R.anim.loading);

        // 清空购物车标识表
        ShoppingCartDishSetAdapter.bag.clear();
        // Both adapters keep selection state in static collections, which outlive any single
        // activity instance; clearing them here starts each visit with an empty cart.
        DishSetAdapter.dishList.clear();
        // 自定义标题栏，点击返回结束页面
        TitleRtnView titleRtnView = (TitleRtnView) findViewById(R.id.rtn);
        titleRtnView.setTitleText("特色火锅");
        titleRtnView.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                HotpotDishActivity.this.finish();
            }
        });

        // The dish adapter is created only when this task finishes, so dishSetAdapter stays null
        // until then; setOrder guards against that.
        new GetDataTask().execute(originatorId);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.shopping_cart: // 点击按钮，显示/隐藏购物车编辑页面
                    if (rlEdit.getVisibility() == View.VISIBLE)
                        rlEdit.setVisibility(View.GONE);
                    else
                        rlEdit.setVisibility(View.VISIBLE);
                    break;
                case R.id.clean: // 全部清空按钮
                    // The clean button is made visible only by updateShoppingCart with a positive
                    // total, which the dish listener calls in the same step that sets up the cart
                    // adapter, so the cart fields are already set when this runs.
                    shoppingCart.clear();
                    ShoppingCartDishSetAdapter.bag.clear();
                    // 刷新购物车编辑页面列表
                    shoppingCartAdapter.notifyDataSetChanged();
                    DishSetAdapter.dishList.clear();
                    dishSetAdapter.notifyDataSetChanged();
                    // 隐藏购物车编辑页面
                    rlEdit.setVisibility(View.GONE);
                    tvClean.setVisibility(View.GONE);
                    // Resets the count and price labels to 0, and with a zero total also keeps the
                    // panel and the clean button hidden.
                    updateShoppingCart(0, 0);
                    break;
                case R.id.buy: // 购买按钮
                    // Besides checking login, this call loads userId, which setOrder then writes
                    // into the order.
                    if(isLogin() == true) {
                        intent.putExtra("originatorId",originatorId);
                        intent.setClass(HotpotDishActivity.this, OrderHotpotAddActivity.class);

                        Order order = setOrder();
                        // An empty bag gives a total of 0.0, so this shows the "no dish chosen"
                        // dialog instead of opening the order screen.
                        if(isSatisfy(order.getOrderPrice())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("shoppingCart", order);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else {
                            DialogUtil.showDialog(HotpotDishActivity.this,"您还没有选择菜品！" , false);
                        }

                    }else{
                        // Started with startActivity, so no result comes back here; after logging
                        // in, the next tap on buy finds the stored id.
                        intent.setClass(HotpotDishActivity.this, LoginStayActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Returns true only for a strictly positive total.
     */
    private Boolean isSatisfy(Double orderPrice) {
        if(orderPrice > 0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads the "user" preferences that the login screens write; a missing id reads as 0 and
     * counts as logged out.
     */
    private Boolean isLogin() {
        sharedPreferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        this.userId = sharedPreferences.getInt("userId", 0);
        return (this.userId > 0) ? true : false;
    }

    /**
     * Builds the order from the dish adapter's bag, where each distinct meal set appears once and
     * its count is the chosen quantity. Before the dishes have loaded the bag is empty.
     */
    private Order setOrder() {
        Order order = new Order();
        // 购物车列表
        Bag bag = dishSetAdapter != null ? dishSetAdapter.getBag() : new HashBag();
        List<OrderItems> orderItemsList = new ArrayList<>();
        // 订单总价格
        Double orderPrice = 0.0;
        // 循环遍历 bag
        for (Object object : bag.uniqueSet()) {
            // Each distinct meal set in the bag is one order line, and getCount gives its
            // quantity.
            Mealset mealset = ((Mealset) object);
            OrderItems orderItems = new OrderItems();

            // For example, two of a set priced 44.0 give a count of 2 and a line price of 88.0,
            // and add 88.0 to the order total.
            orderItems.setOrderItemsCount(bag.getCount(mealset));
            // 数量乘以单价得到该菜品的总价
            orderItems.setOrderItemsPrice(bag.getCount(mealset) * mealset.getMsPrice());
            // 计算总价
            orderPrice += bag.getCount(mealset) * mealset.getMsPrice();
            // 菜品id
            orderItems.setOrderItemsId(mealset.getId());
            // 菜品名称
            orderItems.setOrderItemsName(mealset.getMsName());
            // 菜品对象
            orderItems.setOrderItemsObject(mealset);
            orderItemsList.add(orderItems);
        }
        // 要计入订单列表的对象
        order.setOrderItemsList(orderItemsList);
        // 订单发起者
        order.setOrderOriginatorId(originatorId);
        // 订单厨师
        order.setOrderChefId(originatorId);
        // 订单种类
        order.setOrderItemsType(3);
        // 订单总价格
        order.setOrderPrice(orderPrice);
        // 订单定金为订单总价格的 30%
        BigDecimal orderAdvanceMoney = new BigDecimal(String.valueOf(orderPrice * 0.3));
        // For a total of 88.0, 88.0 × 0.3 gives about 26.4, and rounding half up to two places
        // makes the deposit 26.40. Building the BigDecimal from the string form keeps the long
        // binary expansion of the double out of the value.
        orderAdvanceMoney = orderAdvanceMoney.setScale(2, BigDecimal.ROUND_HALF_UP);

        // The balance is taken from the already rounded deposit, so deposit plus balance match the
        // total: 88.0 − 26.4 = 61.6.
        order.setOrderAdvanceMoney(orderAdvanceMoney.doubleValue());
        // 订单尾款为订单总价格减去定金
        order.setOrderBalanceMoney(orderPrice - orderAdvanceMoney.doubleValue());
        // 订单用户id
        order.setOrderUserId(userId);
        return order;
    }


    /**
     * Fetches the meal sets for one originator id off the main thread and shows the loading dialog
     * while it runs.
     */
    private class GetDataTask extends AsyncTask<Integer, Integer, List<Mealset>> {

        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(List<Mealset> result) {
            processDialogView.dismiss();
            // A null result skips list setup. An exception in the fetch returns the empty list
            // created below, so the list is built with no rows.
            if (result != null) {
                dishes = result;
                initListView();
            }
        }

        @Override
        protected List<Mealset> doInBackground(Integer... params) {
            // The empty list stays as the result if GetDish.getMealSet throws.
            List<Mealset> dishes = new ArrayList<Mealset>();
            try {
                dishes = GetDish.getMealSet(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dishes;
        }
    }


    /**
     * which 1 means a quantity changed, and num and allPrice carry the new cart count and total;
     * which 2 opens the detail screen for the tapped set.
     */
    private DishSetAdapter.BtnListener btnListener = new DishSetAdapter.BtnListener() {
        @Override
        public void btnClick(int position, int which, int num, double allPrice) {
            switch (which) {
                case 1:
                    updateShoppingCart(allPrice, num);
                    // 从菜品项适配器获得购物车列表
                    shoppingCart = dishSetAdapter.getDishList();
                    // 从菜品项适配器获得 bag
                    Bag bag = dishSetAdapter.getBag();
                    // The first change creates the cart adapter from the dish adapter's list;
                    // later changes push the list and bag into that same adapter.
                    if (isFirst) {
                        // 初始化购物车
                        initShoppingCart();
                    } else {
                        // With no list to pass on, the cart only refreshes and re-measures with
                        // the data it already holds.
                        if (shoppingCart == null) {
                            shoppingCartAdapter.notifyDataSetChanged();
                            setListViewHeightBasedOnChildren(lvCart);
                            break;
                        } else {
                            // 购物车列表通知数据设置
                            shoppingCartAdapter.setData(shoppingCart);
                            // 购物车列表通知 bag 设置
                            shoppingCartAdapter.setBag(bag);
                            // 调用购物车列表适配器更新
                            shoppingCartAdapter.notifyDataSetChanged();
                            setListViewHeightBasedOnChildren(lvCart);
                            break;
                        }
                    }
                    break;
                case 2:
                    Intent intent = new Intent();
                    intent.setClass(HotpotDishActivity.this, MealSetDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // position comes from the dish adapter, which was built from this same list.
                    bundle.putSerializable("dish", dishes.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    };

    // 获取菜品列表
    private void initListView() {
        ListView lvDish = (ListView) findViewById(R.id.list);
        // The adapter gets btnListener, so quantity and detail taps in the dish list come back to
        // this activity.
        dishSetAdapter = new DishSetAdapter(this, dishes, btnListener);
        lvDish.setAdapter(dishSetAdapter);
    }

    // 获取购物车列表
    private void initShoppingCart() {
        lvCart = (ListView) findViewById(R.id.shopping_cart_list);
        shoppingCartAdapter = new ShoppingCartDishSetAdapter(this, shoppingCart, listener);
        lvCart.setAdapter(shoppingCartAdapter);
        // Marks the adapter as created, so later quantity changes rebind this one instead of
        // building a new one.
        isFirst = false;
    }

    /**
     * Handles quantity changes made in the cart panel, then hands the cart's bag back to the dish
     * adapter so the dish rows show the same counts.
     */
    private ShoppingCartDishSetAdapter.BtnListener listener = new ShoppingCartDishSetAdapter.BtnListener() {
        @Override
        public void btnClick(int position, int which, int num, double allPrice) {
            switch (which) {
                case 1: // 更改购物车菜品数量
                    // 重新计算购物车列表的高度
                    setListViewHeightBasedOnChildren(lvCart);
                    updateShoppingCart(allPrice, num);
                    // 获取更改菜品数量后的bag
                    Bag bag = shoppingCartAdapter.getShoppingCart();
                    // bag通知数据设置
                    dishSetAdapter.setBag(bag);
                    // bag通知数据更改
                    dishSetAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    /**
     * A zero or negative total hides both the edit panel and the clean button; the count and the
     * total are shown as plain text, for example 26.4 shows as "26.4".
     */
    public void updateShoppingCart(double total, int num) {
        // 当购物车中没有商品时隐藏购物车编辑页面及清空按钮
        if (total <= 0) {
            rlEdit.setVisibility(View.GONE);
            tvClean.setVisibility(View.GONE);
        } else {
            tvClean.setVisibility(View.VISIBLE);
        }
        tvNum.setText(String.valueOf(num));
        tvPrice.setText(String.valueOf(total));
    }

    /**
     * 根据子项重新计算ListView的高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter attached there are no rows to measure, and the height is left as it is.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Builds each row without a recycled view and measures it with 0 specs, which are
            // UNSPECIFIED in both directions, so each row reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: three rows of 100 px with a 2 px divider
        // give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

}
