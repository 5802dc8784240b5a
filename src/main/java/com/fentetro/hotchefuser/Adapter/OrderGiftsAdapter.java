/*
 * Lists gift orders as rows and reports taps to a BtnListener supplied by the caller, as action
 * codes. getView sets the submit time, a picture chosen by gift id, the gift name and its freight,
 * and attaches the detail, send and pay listeners. It then switches on the gift-order state to set
 * the status text and show one of the close, pay, detail or send controls.
 */
package com.fentetro.hotchefuser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetro.hotchefuser.Listener.BtnClickListener;
import com.fentetro.hotchefuser.Model.GiftOrder;
import com.fentetro.hotchefuser.R;

import java.util.List;

public class OrderGiftsAdapter extends BaseAdapter {
    private Context context;
    private List<GiftOrder> data;
    /**
     * Codes sent are 1 for the detail area or the detail button, 2 for send, and 3 for pay.
     */
    private BtnListener btnListener;

    public OrderGiftsAdapter(Context context, List<GiftOrder> data,BtnListener btnListener) {
        this.context = context;
        this.data = data;
        this.btnListener = btnListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int index) {
        // Positions at or past the end return null instead of throwing.
        return (index >= getCount()) ? null : data.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_order_gift_item, null);
        }
        // Set again on every bind, so a recycled row's tag always holds the position it currently
        // shows.
        convertView.setTag(index);

        GiftOrder giftOrder = data.get(index);
        RelativeLayout orderDetail = (RelativeLayout)convertView.findViewById(R.id.order_detail);
        // A new listener is attached on each bind and captures this bind's index, replacing the
        // listener left from the row's previous position.
        orderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnListener.btnClick(index,1);
            }
        });

        TextView tvOrderTime = (TextView)convertView.findViewById(R.id.order_time);
        tvOrderTime.setText(giftOrder.getGiftOrderSubmitTime());

        ImageView imageView = (ImageView)convertView.findViewById(R.id.img);
        // Gift id 1 gets the drink_368 drawable, and every other id gets drink_698.
        if (giftOrder.getGiftOrderGiftId() == 1) {
            imageView.setImageResource(R.drawable.drink_368);
        } else {
            imageView.setImageResource(R.drawable.drink_698);
        }

        TextView tvName = (TextView)convertView.findViewById(R.id.name);
        tvName.setText(giftOrder.getGiftOrderGiftName());

        TextView tvDishPrice = (TextView)convertView.findViewById(R.id.dish_price);
        // The amount shown in the price slot is the gift's freight.
        tvDishPrice.setText(String.valueOf(giftOrder.getGiftOrderGiftFreight()));

        TextView tvOrderState = (TextView)convertView.findViewById(R.id.order_state);

        TextView tvDetail = (TextView)convertView.findViewById(R.id.detail);
        // The tips view is held as tvClose; only its visibility is changed here, and its text
        // comes from the layout.
        TextView tvClose = (TextView)convertView.findViewById(R.id.tips);
        // The detail button sends the same code 1 as a tap on the whole detail area.
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnListener.btnClick(index,1);
            }
        });
        TextView tvSend = (TextView)convertView.findViewById(R.id.send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              btnListener.btnClick(index,2);
            }
        });
        TextView tvPay = (TextView)convertView.findViewById(R.id.pay);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               btnListener.btnClick(index,3);
            }
        });

        // Each state from 0 to 3 leaves exactly one control visible: 0 close, 1 pay, 2 detail, 3
        // send. Any other state keeps the status text and visibility of the recycled row.
        switch (giftOrder.getGiftOrderState()) {
            case 0:
                tvOrderState.setText(context.getResources().getText(R.string.order_lose));
                tvClose.setVisibility(View.VISIBLE);
                tvSend.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvDetail.setVisibility(View.GONE);
                break;
            case 1:
                tvOrderState.setText(context.getResources().getText(R.string.order_wait_pay));
                tvSend.setVisibility(View.GONE);
                tvPay.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.GONE);
                tvClose.setVisibility(View.GONE);
                break;
            case 2:
                tvOrderState.setText(context.getResources().getText(R.string.order_wait_send));
                tvSend.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvDetail.setVisibility(View.VISIBLE);
                tvClose.setVisibility(View.GONE);
                break;
            case 3:
                tvOrderState.setText(context.getResources().getText(R.string.order_complete));
                tvSend.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.GONE);
                tvDetail.setVisibility(View.GONE);
                tvClose.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    /**
     * Abstract base with an empty btnClick that callers override to receive codes 1 to 3 from
     * getView.
     */
    public abstract static class BtnListener implements BtnClickListener {
        @Override
        public void btnClick(int position, int cancelOrPayState) {
        }
    }

}
