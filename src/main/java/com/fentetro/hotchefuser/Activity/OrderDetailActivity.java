/*
 * Shows a placed order passed under the key "Order". Its header fields are bound at once from the
 * order. Two background tasks then fetch, by order number, the order's dish lines and its extra
 * services. GetItemDataTask fills the list view through initListView, and GetServiceDataTask sets
 * the process and clean labels through updateUI. Both tasks show and dismiss the same loading
 * dialog, so whichever finishes first closes it while the other may still be running.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.hotchefuser.Adapter.OrderDishAdapter;
import com.fentetro.hotchefuser.GetData.Orders;
import com.fentetro.hotchefuser.Model.ChefAccount;
import com.fentetro.hotchefuser.Model.Order;
import com.fentetro.hotchefuser.Model.OrderExtraService;
import com.fentetro.hotchefuser.Model.OrderItems;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.ProcessDialogView;
import com.fentetro.hotchefuser.View.TitleRtnView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends Activity {

    private ProcessDialogView processDialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
    }

    private void initView(){
        Intent intent = getIntent();
        Order order = (Order)intent.getSerializableExtra("Order");

        // Created before the tasks start, since each task's onPreExecute shows it when execute is
        // called.
        processDialogView = new ProcessDialogView(OrderDetailActivity.this, "正在加载中。。。", R.anim.loading);
        TitleRtnView tvRtn = (TitleRtnView)findViewById(R.id.rtn);
        tvRtn.setTitleText(getString(R.string.order_detail));
        tvRtn.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }
        });


        TextView tvOrderNo = (TextView)findViewById(R.id.orderNo);
        tvOrderNo.setText(order.getOrderNo());

        TextView tvOrderDate = (TextView)findViewById(R.id.orderDate);
        tvOrderDate.setText(order.getOrderSubmitTime());

        TextView tvAddress = (TextView)findViewById(R.id.address);
        tvAddress.setText(order.getOrderDiningAddress());

        TextView tvContact = (TextView)findViewById(R.id.contact);
        tvContact.setText(order.getOrderContactName());

        TextView tvTel = (TextView)findViewById(R.id.tel);
        tvTel.setText(order.getOrderContactTel());

        TextView tvPS = (TextView)findViewById(R.id.ps);
        tvPS.setText(order.getOrderDesc());

        // The order must carry a chef account; a null one throws on the next call, before the
        // tasks start.
        ChefAccount chefAccount = order.getOrderChefAccount();
        TextView tvChef = (TextView)findViewById(R.id.chef_name);
        tvChef.setText(chefAccount.getName());

        TextView tvTime = (TextView)findViewById(R.id.time);
        tvTime.setText(order.getOrderDiningTime());

        TextView tvPrice = (TextView)findViewById(R.id.dish_price);
        tvPrice.setText(String.valueOf(order.getOrderPrice()));

        // Both tasks are keyed by the same order number, and their results update different views,
        // so neither depends on the other.
        new GetItemDataTask().execute(order.getOrderNo());
        new GetServiceDataTask().execute(order.getOrderNo());

    }

    private void initListView(List<OrderItems> orderItemsList){
        ListView listView = (ListView)findViewById(R.id.list);
        OrderDishAdapter orderDishAdapter = new OrderDishAdapter(OrderDetailActivity.this, orderItemsList);
        listView.setAdapter(orderDishAdapter);
    }

    /**
     * Id 1 sets the process label and id 2 the clean label; other ids are ignored, a label with no
     * matching service keeps its layout text, and a duplicate id just sets the same text again.
     */
    private void updateUI(List<OrderExtraService> orderExtraServiceList){
        TextView tvClean = (TextView)findViewById(R.id.is_clean);
        TextView tvProcess = (TextView)findViewById(R.id.is_process);
        for(OrderExtraService orderExtraService : orderExtraServiceList){
            if(orderExtraService.getOrderExtraServiceId() == 1){
                tvProcess.setText(getString(R.string.process));
            }
            if(orderExtraService.getOrderExtraServiceId() == 2){
                tvClean.setText(getString(R.string.clean));
            }
        }
    }

    private class GetItemDataTask extends AsyncTask<String, Integer, List<OrderItems>> {

        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(List<OrderItems> orderItemsList) {
            processDialogView.dismiss();
            // A fetch that throws still yields an empty list, so this check only skips a null
            // returned by Orders; an empty list binds an empty adapter.
            if(orderItemsList != null){
                initListView(orderItemsList);
            }
        }

        @Override
        protected List<OrderItems> doInBackground(String... params) {
            // This empty default is returned when the fetch throws, so the screen shows no dish
            // lines instead of failing.
            List<OrderItems> orderItemsList = new ArrayList<OrderItems>();
            try{
                orderItemsList = Orders.getOrderItems(params[0]);
            }catch (Exception e){
                e.printStackTrace();
            }
            return orderItemsList;
        }
    }

    private class GetServiceDataTask extends AsyncTask<String, Integer, List<OrderExtraService>> {
        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(List<OrderExtraService> orderExtraServiceList) {
            processDialogView.dismiss();
            // As with the items, a failed fetch arrives as an empty list, which leaves both labels
            // untouched.
            if(orderExtraServiceList != null){
                updateUI(orderExtraServiceList);
            }
        }

        @Override
        protected List<OrderExtraService> doInBackground(String... params) {
            List<OrderExtraService> orderExtraServiceList = new ArrayList<OrderExtraService>();
            try{
                orderExtraServiceList = Orders.getService(params[0]);
            }catch (Exception e){
                e.printStackTrace();
            }
            return orderExtraServiceList;
        }
    }
}
