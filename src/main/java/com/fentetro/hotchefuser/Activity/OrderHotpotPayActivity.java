/*
 * Shows a submitted order and takes payment for it through the pay method inherited from
 * PayDemoActivity. initView reads the Order from the "Order" extra, fills the summary fields and
 * the dish list, and records the chosen payment type from the radio group. Pressing pay with type
 * 2 first asks Orders.getFirst whether this is the user's first order, then charges the order's
 * real price under its order number. payListener receives the outcome. Success leads to the gift
 * dialog for a first order, or otherwise to MainActivity with fragment 1, and failure shows a
 * retry message. The title's back action asks for confirmation before leaving without paying.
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
import com.fentetro.hotchefuser.Model.Order;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.View.DialogView;
import com.fentetro.hotchefuser.View.TitleRtnView;

public class OrderHotpotPayActivity extends PayDemoActivity {
    /*变量*/
    private Order order;
    /**
     * It starts at 2, so AliPay applies if the user never touches the radio group.
     */
    private Integer payType=2;    //2:支付宝支付；3：微信；1：银联
    /**
     * Set just before pay(). It stays false if getFirst throws, so a paid order then skips the
     * gift dialog.
     */
    private Boolean isFirst=false;
    //设置点击监听器
    private final View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.pay:
                    switch (payType)
                    {
                        case 2:
                            try {
                                // This is fetched before pay is called, so payListener can read it
                                // when the payment completes.
                                isFirst=Orders.getFirst(order.getOrderUserId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            order.setOrderBalancePaymentWay(1);
                            // This charges orderRealPrice, which is the advance less points and
                            // deposit, under the order number the server returned at submission.
                            pay("火爆订餐","order",order.getOrderRealPrice(),order.getOrderNo(),payListener);
                            break;
                        default:
                            DialogUtil.showDialog(OrderHotpotPayActivity.this,"此支付方式尚未开通，请选择其他支付方式！",false);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private PayListener payListener=new PayListener() {
        @Override
        public void payComplete(Boolean isSuccess) {
            if(isSuccess){
                if(isFirst) {
                    setGiftDialog();
                }else{
                    Intent intent=new Intent();
                    intent.setClass(OrderHotpotPayActivity.this,MainActivity.class);
                    // The "fragment" extra of 1 is the same value the gift dialog's decline button
                    // sends.
                    intent.putExtra("fragment",1);
                    startActivity(intent);
                    finish();
                }
            }else{
                DialogUtil.showDialog(OrderHotpotPayActivity.this, "支付失败，请重新支付！",false);
            }
        }
    };
    /*重写*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_hotpot_pay);
        initView();
    }
    /*自定义*/
    private void initView()
    {
        //获取订单
        Intent intent=getIntent();
        // This must be the order returned by submission, since the order number and submit time
        // shown below come from it.
        order=(Order)intent.getSerializableExtra("Order");
        //控件
        TitleRtnView tvRtn=(TitleRtnView)findViewById(R.id.rtn);
        tvRtn.setTitleText(this.getString(R.string.order_detail));
        tvRtn.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                // Back from the title bar does not finish directly. It opens the exit confirmation
                // first.
                setDialog();
            }
        });
        TextView tvOrderNo=(TextView)findViewById(R.id.orderNo);
        tvOrderNo.setText(order.getOrderNo());
        TextView tvOrderDate=(TextView)findViewById(R.id.orderDate);
        tvOrderDate.setText(order.getOrderSubmitTime());
        TextView tvAddress=(TextView)findViewById(R.id.address);
        tvAddress.setText(order.getOrderDiningAddress());
        TextView tvContact=(TextView)findViewById(R.id.contact);
        tvContact.setText(order.getOrderContactName());
        TextView tvTel=(TextView)findViewById(R.id.tel);
        tvTel.setText(order.getOrderContactTel());
        TextView tvPS=(TextView)findViewById(R.id.ps);
        tvPS.setText(order.getOrderDesc());
        ListView listView=(ListView)findViewById(R.id.list);
        // The list shows the order's dish items through OrderDishAdapter.
        OrderDishAdapter orderDishAdapter=new OrderDishAdapter(OrderHotpotPayActivity.this,order.getOrderItemsList());
        listView.setAdapter(orderDishAdapter);
        TextView tvTime=(TextView)findViewById(R.id.time);
        tvTime.setText(order.getOrderDiningTime());
        TextView tvPrice=(TextView)findViewById(R.id.dish_price);
        tvPrice.setText(String.valueOf(order.getOrderPrice()));
        TextView tvPart=(TextView)findViewById(R.id.part);
        tvPart.setText(String.valueOf(order.getOrderAdvanceMoney()));
        RadioGroup radioGroup=(RadioGroup)findViewById(R.id.radio);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Selecting WeiXinPay or UnionPay shows the not-available message but still records
                // the type. Only type 2 (AliPay) actually pays when the pay button is pressed.
                switch (i)
                {
                    case R.id.AliPay:
                        payType=2;
                        break;
                    case R.id.WeiXinPay:
                        DialogUtil.showDialog(OrderHotpotPayActivity.this,"此支付方式尚未开通，请选择其他支付方式！",false);
                        payType=3;
                        break;
                    case R.id.UnionPay:
                        DialogUtil.showDialog(OrderHotpotPayActivity.this,"此支付方式尚未开通，请选择其他支付方式！",false);
                        payType=1;
                        break;
                    default:
                        break;
                }
            }
        });
        TextView tvPay=(TextView)findViewById(R.id.pay);
        tvPay.setOnClickListener(onClickListener);
    }
    /*提示信息*/
    private void setGiftDialog()
    {
        // Both buttons finish this screen. Declining goes to MainActivity with fragment 1, and
        // accepting opens PersonalGiftActivity.
        DialogView.Builder dialogBuilder = new DialogView.Builder(OrderHotpotPayActivity.this);
        dialogBuilder.setMessage("您已获得一次领取茅台集团出品的贵州老窖-品鉴级一箱的机会");
        dialogBuilder.setTitle("恭喜");
        dialogBuilder.setPositiveButton("暂不领取", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent=new Intent();
                intent.setClass(OrderHotpotPayActivity.this, MainActivity.class);
                intent.putExtra("fragment",1);
                startActivity(intent);
                OrderHotpotPayActivity.this.finish();
            }
        });
        dialogBuilder.setNegativeButton("前去领取", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent=new Intent();
                intent.setClass(OrderHotpotPayActivity.this, PersonalGiftActivity.class);
                startActivity(intent);
                OrderHotpotPayActivity.this.finish();
            }
        });
        dialogBuilder.create().show();
    }
    //提示是否退出付款
    private void setDialog()
    {
        DialogView.Builder dialogBuilder = new DialogView.Builder(this);
        dialogBuilder.setMessage("您是否确定要退出此次付款？");
        dialogBuilder.setTitle("提醒");
        dialogBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent=new Intent();
                // Unlike the paths taken after a successful payment, this launch sets no
                // "fragment" extra.
                intent.setClass(OrderHotpotPayActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialogBuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }
}
