/*
 * Shows the details of one order handed over from the order list and lets the user pay its advance
 * money. The order arrives as a serializable intent extra; initView fills the text fields and
 * starts two background tasks that load the dish items and extra services for the order number.
 * The radio group sets payType, which the pay button reads, and only Alipay (value 2) reaches the
 * inherited pay call. The result arrives in payListener, which uses the first-order flag fetched
 * at click time to either offer a gift dialog or close the screen.
 */
package com.fentetro.hotchefuser.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentetro.hotchefuser.Adapter.OrderDishAdapter;
import com.fentetro.hotchefuser.AliPaySet.PayDemoActivity;
import com.fentetro.hotchefuser.GetData.Orders;
import com.fentetro.hotchefuser.Model.ChefAccount;
import com.fentetro.hotchefuser.Model.Order;
import com.fentetro.hotchefuser.Model.OrderExtraService;
import com.fentetro.hotchefuser.Model.OrderItems;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.View.DialogView;
import com.fentetro.hotchefuser.View.ProcessDialogView;
import com.fentetro.hotchefuser.View.TitleRtnView;

import java.util.ArrayList;
import java.util.List;

public class OrderListPayActivity extends PayDemoActivity {
    /**
     * Read from the "Order" extra in initView; every later step reads it without a null check, so
     * the extra must be present.
     */
    private Order order;
    /**
     * One loading view shared by both background tasks, shown in each task's onPreExecute and
     * dismissed in its onPostExecute.
     */
    private ProcessDialogView processDialogView;
    /**
     * Set by the pay click before paying and read by payListener on success to decide between the
     * gift dialog and finish().
     */
    private Boolean isFirst = false;
    /**
     * Starts at 2 so that pressing pay before touching the radio group takes the Alipay branch.
     */
    private Integer payType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        initView();
    }

    /**
     * Must run after setContentView, since every findViewById here depends on the inflated
     * activity_order_pay layout.
     */
    private void initView() {
        Intent intent = getIntent();
        order = (Order) intent.getSerializableExtra("Order");//接受订单列表页面传过来的Order
        processDialogView = new ProcessDialogView(this, "正在加载中。。。", R.anim.loading);

        TitleRtnView tv_rtn = (TitleRtnView) findViewById(R.id.rtn);
        tv_rtn.setTitleText(getString(R.string.order_detail));
        tv_rtn.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                setDialog();//这里是确认你要退出此次付款吗？
            }
        });

        TextView tv_orderNo = (TextView) findViewById(R.id.orderNo);
        tv_orderNo.setText(order.getOrderNo());//订单编号

        TextView tv_orderDate = (TextView) findViewById(R.id.orderDate);
        tv_orderDate.setText(order.getOrderAdvanceTime());//下单时间

        TextView tv_address = (TextView) findViewById(R.id.address);
        tv_address.setText(order.getOrderDiningAddress());//地址

        TextView tv_contact = (TextView) findViewById(R.id.contact);
        tv_contact.setText(order.getOrderContactName());

        TextView tv_tel = (TextView) findViewById(R.id.tel);
        tv_tel.setText(order.getOrderContactTel());

        TextView ps = (TextView) findViewById(R.id.ps);
        ps.setText(order.getOrderDesc());

        // The chef account is dereferenced directly, so an order without one cannot be shown.
        ChefAccount account = order.getOrderChefAccount();
        TextView tv_chefName = (TextView) findViewById(R.id.chef_name);
        tv_chefName.setText(account.getName());

        TextView tv_time = (TextView) findViewById(R.id.time);
        tv_time.setText(order.getOrderDiningTime());

        TextView tv_dishPrice = (TextView) findViewById(R.id.dish_price);
        tv_dishPrice.setText(String.valueOf(order.getOrderPrice()));

        TextView tv_part = (TextView) findViewById(R.id.part);
        // Displays 30% of the order price as a double string, for example a price of 200 shows
        // 60.0; the amount actually charged is getOrderAdvanceMoney, not this value.
        tv_part.setText(String.valueOf(order.getOrderPrice() * 0.3));

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // UnionPay (1) and WeChat (3) still store their value after showing the notice, so
                // a later pay click also lands in the default branch and shows the notice again.
                switch (checkedId) {
                    case R.id.UnionPay:
                        payType = 1;
                        DialogUtil.showDialog(OrderListPayActivity.this, "此支付方式尚未开通，请选择其他支付方式！", false);
                        break;
                    case R.id.AliPay:
                        payType = 2;
                        break;
                    case R.id.WeiXinPay:
                        DialogUtil.showDialog(OrderListPayActivity.this, "此支付方式尚未开通，请选择其他支付方式！", false);
                        payType = 3;
                        break;
                }
            }
        });

        TextView tv_pay = (TextView) findViewById(R.id.pay);
        tv_pay.setOnClickListener(onClickListener);

        // Both tasks are keyed by the order number and fill separate views, so the order in which
        // they finish does not matter.
        new GetItemDataTask().execute(order.getOrderNo());//异步调用获取菜色资讯（getOrderItems）
        new GetServiceDataTask().execute(order.getOrderNo());//异步调用获取服务（getService）
    }

    /**
     * Replaces the list adapter on each call with one built over the given items.
     */
    private void initListView(List<OrderItems> orderItemsList) {
        ListView listView = (ListView) findViewById(R.id.list);
        OrderDishAdapter adapter = new OrderDishAdapter(this, orderItemsList);
        listView.setAdapter(adapter);
    }

    /**
     * Only service ids 1 and 2 are recognised; other ids are ignored, and a label whose service is
     * absent keeps the text from the layout.
     */
    private void updateUI(List<OrderExtraService> serviceList) {
        TextView tv_clean = (TextView) findViewById(R.id.is_clean);
        TextView tv_is_process = (TextView) findViewById(R.id.is_process);
        for (OrderExtraService orderExtraService : serviceList) {
            if (orderExtraService.getOrderExtraServiceId() == 1) {
                tv_is_process.setText(getString(R.string.process));
            }
            if (orderExtraService.getOrderExtraServiceId() == 2) {
                tv_clean.setText(getString(R.string.clean));
            }
        }
    }

    // payment result callback 支付结果回调
    private PayListener payListener = new PayListener() {
        @Override
        public void payComplete(Boolean isSuccess) {
            // On success without the first-order flag the screen simply closes; on failure it
            // stays open with a notice so the user can press pay again.
            if (isSuccess) {
                if (isFirst) {
                    setGiftDialog();
                } else {
                    finish();
                }
            } else {
                DialogUtil.showDialog(OrderListPayActivity.this, "支付失败，请重新支付！", false);
            }
        }
    };

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the pay button is registered with this listener, so R.id.pay is the only case.
            switch (view.getId()) {
                case R.id.pay:
                    switch (payType) {
                        case 2:
                            try {
                                // The first-order flag is fetched just before paying so that the
                                // success callback can choose between the gift dialog and simply
                                // closing; it keeps its earlier value (false at first) if this
                                // lookup throws.
                                isFirst = Orders.getFirst(order.getOrderUserId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Passes the advance money and order number to the inherited pay
                            // method; the outcome is reported later through payListener, not
                            // returned here.
                            pay("火爆订餐", "order", order.getOrderAdvanceMoney(), order.getOrderNo(), payListener);
                            break;
                        default:
                            DialogUtil.showDialog(OrderListPayActivity.this, "此支付方式尚未开通，请选择其他支付方式！", false);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * The positive button declines and just closes; the negative button opens PersonalGiftActivity
     * and then finishes this screen, so either choice leaves the payment screen.
     */
    private void setGiftDialog() {
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setMessage("您已获得一次领取茅台集团出品的贵州老窖-品鉴级一箱的机会");
        builder.setTitle("恭喜");
        builder.setPositiveButton("暂不领取", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("前去领取", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(OrderListPayActivity.this, PersonalGiftActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Shown from the title's return click; only the positive answer finishes the activity, while
     * the negative one dismisses the dialog and keeps the user on the payment page.
     */
    private void setDialog() {
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setMessage("您是否确定要退出此次付款？");
        builder.setTitle("提醒");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Loads dish items in the background using the order number passed to execute as strings[0].
     */
    private class GetItemDataTask extends AsyncTask<String, Integer, List<OrderItems>> {
        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(List<OrderItems> orderItemsList) {
            processDialogView.dismiss();
            // Null is checked because getOrderItems may return null; when the lookup throws, the
            // empty list from doInBackground is passed instead and the list view gets an empty
            // adapter.
            if (orderItemsList != null) {
                initListView(orderItemsList);
            }
        }

        @Override
        protected List<OrderItems> doInBackground(String... strings) {
            // Starting with an empty list means an exception in the lookup still yields a non-null
            // result rather than leaving the screen with nothing to handle.
            List<OrderItems> orderItemsList = new ArrayList<OrderItems>();//后台获取订单菜色数据
            try {
                orderItemsList = Orders.getOrderItems(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return orderItemsList;
        }
    }

    /**
     * Same pattern as GetItemDataTask, but for extra services, whose result goes to updateUI
     * instead of the list.
     */
    private class GetServiceDataTask extends AsyncTask<String, Integer, List<OrderExtraService>> {
        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(List<OrderExtraService> serviceList) {
            processDialogView.dismiss();
            // A null result leaves the service labels untouched, while an empty list from a failed
            // lookup loops zero times in updateUI with the same visible effect.
            if (serviceList != null) {
                updateUI(serviceList);
            }
        }

        @Override
        protected List<OrderExtraService> doInBackground(String... strings) {
            List<OrderExtraService> serviceList = new ArrayList<OrderExtraService>();//后台获取订单服务资讯
            try {
                serviceList = Orders.getService(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return serviceList;
        }
    }


}
