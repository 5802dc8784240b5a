/*
 * Shows the details of one claimed gift order, which arrives as the serializable extra
 * "giftOrder". It fills the order number, time, gift name, count, prices, freight and consignee
 * fields from that single object. The order state then decides whether the pay button and the
 * shipping block appear. For state 3 the shipping details are fetched through GiftOrders by order
 * number. The pay button hands the same order object to OrderGiftPayActivity under the same key
 * and closes this screen.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.hotchefuser.GetData.GiftOrders;
import com.fentetro.hotchefuser.Model.GiftOrder;
import com.fentetro.hotchefuser.Model.GiftOrderShippingInfo;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.View.TitleMoreView;

/**
 * 我的礼包 - 已领取  订单详情
 * <p>
 *     1、获取绑定数据中的礼包订单（Model层）;
 *     2、初始化界面控件并动态设置控件内容，当中有立即支付功能；
 */
public class OrderGiftDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_gift_detail);

        initView();
    }

    /**
     * Every view is filled in one pass from the intent extra. The order is never reloaded, so the
     * screen shows the object as it was when this activity was started.
     */
    private void initView() {
        final Intent intent = getIntent();
        // Precondition: the caller must have put a GiftOrder under "giftOrder", because every
        // later line calls its getters.
        final GiftOrder giftOrder = (GiftOrder) intent.getSerializableExtra("giftOrder");

        TitleMoreView tv = (TitleMoreView) findViewById(R.id.titleView);
        tv.setTitleText(getString(R.string.order_detail));
        // Tapping the title closes the screen; the "more" action does nothing.
        tv.setTitleOnClickListener(new TitleMoreView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }

            @Override
            public void moreClick() {
            }
        });

        TextView orderNo = (TextView) findViewById(R.id.orderNo);
        orderNo.setText(giftOrder.getGiftOrderNo());
        TextView orderDate = (TextView) findViewById(R.id.orderDate);
        orderDate.setText(giftOrder.getGiftOrderSubmitTime());
        TextView giftName = (TextView) findViewById(R.id.giftName);
        giftName.setText(giftOrder.getGiftOrderGiftName());

        // The multiplication sign prefixes the count, so a count of 2 shows as "×2瓶".
        char times = '\u00d7';
        TextView perNum = (TextView) findViewById(R.id.giftNum);
        perNum.setText(String.valueOf(times)+ giftOrder.getGiftOrderGiftCount().toString().trim() + "瓶");
        char yuan = '\u00A5';
        // With a worth of 30 this builds "¥30". It is struck through over its whole length and
        // appended after any text gift_price already holds, while preferential_price shows the
        // bare "30".
        SpannableString spanText = new SpannableString(String.valueOf(yuan)+ giftOrder.getGiftOrderGiftWorth().toString().trim());
        try {
            // SPAN_INCLUSIVE_EXCLUSIVE extends the strike to text later inserted at the start but
            // not at the end. If setting the span throws, the exception text is shown in a dialog.
            spanText.setSpan(new StrikethroughSpan(), 0, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            DialogUtil.showDialog(this, e.toString(), false);
        }
        TextView originPrice = (TextView) findViewById(R.id.gift_price);
        originPrice.append(spanText);
        TextView preferPrice = (TextView) findViewById(R.id.preferential_price);
        preferPrice.setText(giftOrder.getGiftOrderGiftWorth().toString().trim());
        // The freight appears twice: with the yuan sign in gift_freight and as the bare number in
        // dish_price.
        TextView sendPrice = (TextView) findViewById(R.id.gift_freight);
        sendPrice.setText(String.valueOf(yuan)+ giftOrder.getGiftOrderGiftFreight().toString().trim());
        TextView dishPrice = (TextView) findViewById(R.id.dish_price);
        dishPrice.setText(giftOrder.getGiftOrderGiftFreight().toString().trim());

        TextView address = (TextView) findViewById(R.id.address);
        address.setText(giftOrder.getGiftOrderConsigneeAddr());
        TextView contactName = (TextView) findViewById(R.id.contact);
        contactName.setText(giftOrder.getGiftOrderConsignee());
        TextView contactTel = (TextView) findViewById(R.id.tel);
        contactTel.setText(giftOrder.getGiftOrderConsigneeTel());
        /* 配送信息 */
        LinearLayout send = (LinearLayout) findViewById(R.id.send);
        TextView pay = (TextView) findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "giftOrder" is passed, so the pay screen's orderType falls back to 0. A
                // successful UnionPay payment there therefore ends in its success dialog.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("giftOrder", giftOrder);
                intent.putExtras(bundle);
                intent.setClass(OrderGiftDetailActivity.this, OrderGiftPayActivity.class);
                startActivity(intent);
                finish();
            }
        });

        TextView state = (TextView) findViewById(R.id.order_state);
        // Only state 1 shows the pay button and only state 3 shows the shipping block. Any other
        // value leaves both views and the state text as the layout defines them.
        switch (giftOrder.getGiftOrderState()){
            case 0: //交易失败
                send.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                state.setText(R.string.order_lose);
                break;
            case 1: //待支付
                send.setVisibility(View.GONE);
                pay.setVisibility(View.VISIBLE);
                state.setText(R.string.order_wait_pay);
                break;
            case 2: //待发货
                send.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                state.setText(R.string.order_wait_send);
                break;
            case 3: //已发货
                try {
                    // The lookup runs inline in initView. If it throws, the trace is printed and
                    // the shipping fields keep their layout text, but the shipped state text and
                    // block are still shown below.
                    GiftOrderShippingInfo giftOrderShippingInfo = GiftOrders.getGiftOrderInfo(giftOrder.getGiftOrderNo());
                    TextView company = (TextView) findViewById(R.id.delivery_company);
                    company.setText(giftOrderShippingInfo.getExpressCompany());
                    TextView deliveryNo = (TextView) findViewById(R.id.delivery_No);
                    deliveryNo.setText(giftOrderShippingInfo.getExpressNo());
                    TextView shipper = (TextView) findViewById(R.id.delivery_shipper);
                    shipper.setText(giftOrderShippingInfo.getShipper());
                    TextView shipperTel = (TextView) findViewById(R.id.shipper_tel);
                    shipperTel.setText(giftOrderShippingInfo.getShipperTel());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                state.setText(R.string.order_send_complete);
                send.setVisibility(View.VISIBLE);
                pay.setVisibility(View.GONE);
                break;
            default:
        }
    }
}
