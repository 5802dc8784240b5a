/*
 * Shows the details of an order passed in through the launching Intent and lets the user pay for
 * it through the `pay` flow inherited from PayDemoActivity. `initView` fills the views from the
 * Order, and the radio group records the chosen method in `payType`. The pay button reads
 * `payType`. Only value 2 stores the result of `Orders.getFirst` for the order's user in `isFirst`
 * and then calls `pay` with `payListener`. On success, `payListener` shows the gift dialog when
 * `isFirst` is set and otherwise goes to MainActivity. On failure it shows a retry message, and
 * leaving through the title bar first asks for confirmation.
 */
package com.fentetro.hotchefuser.Activity;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.View.DialogView;
import com.fentetro.hotchefuser.View.TitleRtnView;

public class OrderSmellPayActivity extends PayDemoActivity {

    /**
     * Values 1, 2 and 3 are set by the UnionPay, AliPay and WeiXinPay buttons. The default of 2
     * means pressing pay without touching the radio group takes the Alipay branch.
     */
    private Integer payType=2;
    /**
     * Read once from the "Order" extra in `initView`. The views and the payment call both read it,
     * so the launching Intent must carry it.
     */
    private Order order;
    /**
     * Assigned on each Alipay pay click before `pay` runs, and read by `payListener`. If
     * `getFirst` throws, it keeps its earlier value, which is false on the first click.
     */
    private Boolean isFirst=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before `initView`, since every `findViewById` there looks up views in this
        // layout.
        setContentView(R.layout.activity_order_pay);
        initView();
    }

    private void initView() {
        //获取传过来的订单信息
        Intent intent=getIntent();
        // The cast is needed because `getSerializableExtra` returns a plain `Serializable`.
        order= (Order) intent.getSerializableExtra("Order");

        TitleRtnView tvRtn= (TitleRtnView) findViewById(R.id.rtn);
        tvRtn.setTitleText(getString(R.string.order_detail));
        tvRtn.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                // The title-bar return opens the confirmation dialog instead of finishing
                // directly.
                setDialog();
            }
        });

        TextView tvOrderNo= (TextView) findViewById(R.id.orderNo);
        tvOrderNo.setText(order.getOrderNo());
        TextView tvOrderDate= (TextView) findViewById(R.id.orderDate);
        tvOrderDate.setText(order.getOrderSubmitTime());
        TextView tvAddress= (TextView) findViewById(R.id.address);
        tvAddress.setText(order.getOrderDiningAddress());
        TextView tvContact= (TextView) findViewById(R.id.contact);
        tvContact.setText(order.getOrderContactName());
        TextView tvTel= (TextView) findViewById(R.id.tel);
        tvTel.setText(order.getOrderContactTel());
        TextView tvPS= (TextView) findViewById(R.id.ps);
        tvPS.setText(order.getOrderDesc());

        //菜品列表
        ListView listView= (ListView) findViewById(R.id.list);
        OrderDishAdapter orderDishAdapter=new OrderDishAdapter(this,order.getOrderItemsList());
        listView.setAdapter(orderDishAdapter);

        ChefAccount chefAccount=order.getOrderChefAccount();
        TextView tvChef= (TextView) findViewById(R.id.chef_name);
        // Assumes the order always carries a chef account.
        tvChef.setText(chefAccount.getName());

        TextView tvClean= (TextView) findViewById(R.id.is_clean);
        TextView tvProcess= (TextView) findViewById(R.id.is_process);

        // The null check has to come first, because comparing a null wrapper with 1 would unbox it
        // and throw.
        if(order.getOrderExtraServiceType()!=null&&order.getOrderExtraServiceType()==1) {
            for (OrderExtraService orderExtraService : order.getOrderExtraServices()) {
                // Service id 1 reveals the processing label and id 2 the cleaning label. Any other
                // id is ignored.
                if (orderExtraService.getOrderExtraServiceId() == 1)
                    tvProcess.setVisibility(View.VISIBLE);
                if (orderExtraService.getOrderExtraServiceId() == 2)
                    tvClean.setVisibility(View.VISIBLE);
            }
        }
        TextView tvTime= (TextView) findViewById(R.id.time);
        tvTime.setText(order.getOrderDiningTime());
        TextView tvPrice= (TextView) findViewById(R.id.dish_price);
        tvPrice.setText(String.valueOf(order.getOrderPrice()));
        TextView tvPart= (TextView) findViewById(R.id.part);
        // The real price shown here is the amount later passed to `pay`.
        tvPart.setText(String.valueOf(order.getOrderRealPrice()));

        //付款方式
        RadioGroup radioGroup= (RadioGroup) findViewById(R.id.radio);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    // UnionPay and WeiXinPay still change `payType` after showing the notice. A
                    // later pay click then lands in the default branch and shows the notice again.
                    case R.id.UnionPay:
                        DialogUtil.showDialog(OrderSmellPayActivity.this,"此支付方式尚未开通，请选择其他支付方式！",false);
                        payType=1;
                        break;
                    case R.id.AliPay://支付宝支付
                        payType=2;
                        break;
                    case R.id.WeiXinPay://微信支付
                        DialogUtil.showDialog(OrderSmellPayActivity.this,"此支付方式尚未开通，请选择其他支付方式！",false);
                        payType=3;
                        break;
                }
            }
        });

        //确认付款
        TextView tvPay= (TextView) findViewById(R.id.pay);
        tvPay.setOnClickListener(onClickListener);
    }



    private final View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.pay:

                    // Only case 2 starts a payment; every other value just repeats the "not
                    // available" notice.
                    switch (payType){
                        case 2://支付宝支付
                            try {
                                // Runs synchronously inside the click handler, before `pay`, so
                                // `isFirst` is ready when `payListener` fires.
                                isFirst = Orders.getFirst(order.getOrderUserId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Passes two fixed strings, the order's real price and its order
                            // number, plus `payListener`, which receives the outcome.
                            pay("火爆订餐","order",order.getOrderRealPrice(),order.getOrderNo(), payListener);
                            break;

                        default:
                            DialogUtil.showDialog(OrderSmellPayActivity.this,"此支付方式尚未开通，请选择其他支付方式！",false);
                            break;
                    }
                    break;
            }
        }
    };

    private PayListener payListener=new PayListener() {
        @Override
        public void payComplete(Boolean isSuccess) {
            // `isSuccess` is a Boolean wrapper and is unboxed here.
            if(isSuccess){
                if (isFirst){
                    setGiftDialog();
                }else {
                    Intent intent=new Intent();
                    intent.setClass(OrderSmellPayActivity.this, MainActivity.class);
                    // Uses the same "fragment" value of 1 as the gift dialog's "not now" button.
                    intent.putExtra("fragment",1);
                    startActivity(intent);
                    finish();
                }

            }else {
                // On failure the activity stays open, so the user can press pay again.
                DialogUtil.showDialog(OrderSmellPayActivity.this,"支付失败，请重新支付！",false);
            }
        }
    };
    /**
     * Both buttons finish this activity after starting the next one. "Not now" returns to
     * MainActivity with fragment 1, and the other button opens PersonalGiftActivity.
     */
    private void setGiftDialog() {
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setMessage("您已获得一次领取茅台集团出品的贵州老窖-品鉴级一箱的机会");
        builder.setTitle("恭喜");
        builder.setPositiveButton("暂不领取", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent=new Intent();
                intent.setClass(OrderSmellPayActivity.this, MainActivity.class);
                intent.putExtra("fragment",1);
                startActivity(intent);
                finish();
            }
        });

        builder.setNegativeButton("前去领取",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(OrderSmellPayActivity.this, PersonalGiftActivity.class);
                        startActivity(intent);
                        finish();

                    }
                });
        builder.create().show();
    }
    /**
     * "Yes" opens MainActivity without a "fragment" extra and finishes this page. "No" only
     * dismisses the dialog.
     */
    private void setDialog(){
        DialogView.Builder  builder=new DialogView.Builder(this);
        builder.setMessage("您是否确定要退出此次付款？");
        builder.setTitle("提醒");
        builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent=new Intent();
                intent.setClass(OrderSmellPayActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });

        builder.setNegativeButton("否",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        builder.create().show();
    }
}
