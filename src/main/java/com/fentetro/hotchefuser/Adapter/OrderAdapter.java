/*
 * Renders the user's orders as list rows and reports taps as numeric action codes to a BtnListener
 * supplied by the caller. For each row, getView looks up the order's originator to get a name and
 * picture, then sets the time and amount. It then switches on the order state to choose the status
 * text, which amount and label to show, and which of the tips, cancel, pay and pay-balance
 * controls are visible. After that, static flags on FragmentOrder decide whether the row shows its
 * action bar or its delete strip. Every row reuses one static ViewHolder, and the adapter built
 * most recently is published in adapterInstance.
 */
package com.fentetro.hotchefuser.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.fentetro.hotchefuser.Fragment.FragmentOrder;
import com.fentetro.hotchefuser.GetData.GetOriginator;
import com.fentetro.hotchefuser.GetData.ListImageLoader;
import com.fentetro.hotchefuser.Listener.BtnClickListener;
import com.fentetro.hotchefuser.Model.Order;
import com.fentetro.hotchefuser.Model.Originator;
import com.fentetro.hotchefuser.R;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    /**
     * Each constructor reassigns this, so it points at the adapter created most recently.
     */
    public static OrderAdapter adapterInstance;
    private Context context;
    private LayoutInflater inflater;
    private List<Order> orderList;
    /**
     * Receives each row tap as (position, action code); the codes sent from getView are 1 for
     * detail, 2 for delete, 4 for cancel, 5 for pay and 6 for pay balance.
     */
    private BtnListener btnListener;
    /**
     * One holder shared by all rows and all adapter instances; getView overwrites its fields on
     * every call, so afterwards they point at the views of the last row bound.
     */
    private static ViewHolder holder = new ViewHolder();

    public OrderAdapter(Context context, List<Order> orders,BtnListener btnListener) {
        orderList = orders;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        adapterInstance = this;
        this.btnListener = btnListener;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int index) {
        // Goes straight to the list, so with a standard List an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return orderList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_order_item, null);
        }
        convertView.setTag(index);
        // Final so that the click listeners created below capture the order and position of this
        // bind.
        final Order order = orderList.get(index);

        // Every view lookup is repeated on each bind, because the shared holder may still hold
        // views belonging to another row.
        holder.tvOrderState = (TextView)convertView.findViewById(R.id.order_state);
        holder.tvOrderTime = (TextView)convertView.findViewById(R.id.order_time);
        holder.rlOrderDetail = (RelativeLayout)convertView.findViewById(R.id.order_detail);
        holder.imageView = (ImageView)convertView.findViewById(R.id.img);
        holder.tvName = (TextView)convertView.findViewById(R.id.name);
        holder.tvPriceText = (TextView)convertView.findViewById(R.id.price_text);
        holder.tvPrice = (TextView)convertView.findViewById(R.id.dish_price);

        holder.llEdit = (LinearLayout)convertView.findViewById(R.id.edit);
        holder.tvTips = (TextView)convertView.findViewById(R.id.tips);
        holder.tvCancel = (TextView)convertView.findViewById(R.id.cancel);
        holder.tvPay = (TextView)convertView.findViewById(R.id.pay);
        holder.tvPayBalance = (TextView)convertView.findViewById(R.id.pay2);

        holder.rlDelete = (RelativeLayout)convertView.findViewById(R.id.delete_edit);
        holder.tvDelete = (TextView)convertView.findViewById(R.id.delete);
        // Replaces the position tag set above, so once binding finishes the row's tag is the
        // shared holder.
        convertView.setTag(holder);

        try {
            // The originator is looked up by its id to get the name and picture. If anything in
            // this block throws, the exception is printed and the row keeps whatever name and
            // image the recycled view already had.
            Originator originator = GetOriginator.getTeam(order.getOrderOriginatorId());
            holder.tvName.setText(originator.getName());
            String imgUrl = "http://203.0.113.10:8080/HBChef/" + originator.getOriginatorTeamPic();
            ImageLoader.getInstance().displayImage(imgUrl, holder.imageView, new ListImageLoader(context).getOptions(), new SimpleImageLoadingListener());
        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.tvOrderTime.setText(order.getOrderSubmitTime());    //时间
        // Defaults for every state: the amount label is hidden and the order's total price is
        // shown. States 1, 2, 3, 5 and 6 replace that amount below, and states 1 to 3 show the
        // label again.
        holder.tvPriceText.setVisibility(View.GONE);               //支付金额文字
        holder.tvPrice.setText(String.valueOf(order.getOrderPrice()));           //支付金额

        // Each case sets the status text and the visibility of tips, cancel, pay and pay-balance;
        // a state outside 0 to 9 leaves all of these as the recycled row had them.
        switch (order.getOrderState()) {
            // States 0, 7 and 9 are the only ones that set the delete text and color, and they are
            // also the only states in which a delete tap is forwarded.
            case 0:
                holder.tvOrderState.setText(context.getResources().getString(R.string.order_lose));
                holder.tvTips.setText(context.getResources().getString(R.string.order_lose));
                holder.tvTips.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvPay.setVisibility(View.GONE);
                holder.tvPayBalance.setVisibility(View.GONE);
                holder.tvDelete.setText(context.getResources().getString(R.string.delete));
                holder.tvDelete.setBackgroundColor(context.getResources().getColor(R.color.price_color));
                break;
            case 1:
                // State 1 shows the advance money under the wait_part label and offers both cancel
                // and pay.
                holder.tvOrderState.setText(context.getResources().getString(R.string.order_wait_pay));  //提交成功没有支付
                holder.tvPriceText.setText(context.getResources().getString(R.string.wait_part));
                holder.tvPriceText.setVisibility(View.VISIBLE);
                holder.tvPrice.setText(String.valueOf(order.getOrderAdvanceMoney()));
                holder.tvTips.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvPay.setVisibility(View.VISIBLE);
                holder.tvPayBalance.setVisibility(View.GONE);
                break;
            case 2:
                // State 2 shows the balance money under wait_final_payment with the part_wait_chef
                // tip and no buttons; for example, an order with a balance of 120 shows 120
                // instead of its total price.
                holder.tvOrderState.setText(context.getResources().getString(R.string.order_wait_sure));  //等待厨师确认
                holder.tvPriceText.setText(context.getResources().getString(R.string.wait_final_payment));
                holder.tvPriceText.setVisibility(View.VISIBLE);
                holder.tvPrice.setText(String.valueOf(order.getOrderBalanceMoney()));
                holder.tvTips.setText(context.getResources().getString(R.string.part_wait_chef));
                holder.tvTips.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvPay.setVisibility(View.GONE);
                holder.tvPayBalance.setVisibility(View.GONE);
                break;
            case 3:
                // State 3 shows the same balance amount as state 2 but offers only the pay-balance
                // control.
                holder.tvOrderState.setText(context.getResources().getString(R.string.order_wait_pay));  //厨师同意付了尾款
                holder.tvPriceText.setText(context.getResources().getString(R.string.wait_final_payment));
                holder.tvPriceText.setVisibility(View.VISIBLE);
                holder.tvPrice.setText(String.valueOf(order.getOrderBalanceMoney()));
                holder.tvTips.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvPay.setVisibility(View.GONE);
                holder.tvPayBalance.setVisibility(View.VISIBLE);
                break;
            case 4:
                // State 4 keeps the total price set above and hides every action control.
                holder.tvOrderState.setText(context.getResources().getString(R.string.order_wait_back));  //付了尾款，等待定金返回
                holder.tvTips.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvPay.setVisibility(View.GONE);
                holder.tvPayBalance.setVisibility(View.GONE);
                break;
            case 5:
                // States 5 and 6 replace the amount with the advance money without showing the
                // label; state 6 also repeats its status text in the tips view.
                holder.tvOrderState.setText(context.getResources().getString(R.string.order_wait_back));  //取消订单，等待定金返回
                holder.tvPrice.setText(String.valueOf(order.getOrderAdvanceMoney()));
                holder.tvTips.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvPay.setVisibility(View.GONE);
                holder.tvPayBalance.setVisibility(View.GONE);
                break;
            case 6:
                holder.tvOrderState.setText(context.getResources().getString(R.string.order_back_complete));  //退定金完毕
                holder.tvPrice.setText(String.valueOf(order.getOrderAdvanceMoney()));
                holder.tvTips.setText(context.getResources().getString(R.string.order_back_complete));
                holder.tvTips.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvPay.setVisibility(View.GONE);
                holder.tvPayBalance.setVisibility(View.GONE);
                break;
            case 7:
                // State 7 matches state 0 except for the status string: a visible tip and a delete
                // control styled with the price color.
                holder.tvOrderState.setText(context.getResources().getString(R.string.order_close));  //订单关闭
                holder.tvTips.setText(context.getResources().getString(R.string.order_close));
                holder.tvTips.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvPay.setVisibility(View.GONE);
                holder.tvPayBalance.setVisibility(View.GONE);
                holder.tvDelete.setText(context.getResources().getString(R.string.delete));
                holder.tvDelete.setBackgroundColor(context.getResources().getColor(R.color.price_color));
                break;
            case 8:
                // States 8 and 9 both hide every action control; only state 9 also styles the
                // delete control.
                holder.tvOrderState.setText(context.getResources().getString(R.string.order_wait_evaluate));  //吃完饭之后
                holder.tvTips.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvPay.setVisibility(View.GONE);
                holder.tvPayBalance.setVisibility(View.GONE);
                break;
            case 9:
                holder.tvOrderState.setText(context.getResources().getString(R.string.order_complete));  //评价完成
                holder.tvTips.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvPay.setVisibility(View.GONE);
                holder.tvPayBalance.setVisibility(View.GONE);
                holder.tvDelete.setText(context.getResources().getString(R.string.delete));
                holder.tvDelete.setBackgroundColor(context.getResources().getColor(R.color.price_color));
                break;
        }

        holder.rlOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere in the detail area reports code 1 for this row's position.
                btnListener.btnClick(index, 1);
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the captured order when the tap happens, and code 2 is
                // sent only for states 0, 7 and 9; in any other state the tap does nothing.
                if (order.getOrderState() == 0 || order.getOrderState() == 7 || order.getOrderState() == 9) {
                    btnListener.btnClick(index,2);
                }
            }
        });

        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and pay are made visible only in state 1, and pay balance only in state
                // 3; these taps send codes 4, 5 and 6 without checking the state themselves.
                btnListener.btnClick(index,4);
            }
        });

        holder.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnListener.btnClick(index,5);
            }
        });

        holder.tvPayBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnListener.btnClick(index,6);
            }
        });


        // Edit mode alone swaps the action bar for the delete strip, and cancel mode alone swaps
        // it back; when both flags or neither are set, both views keep the visibility of the
        // recycled row.
        if (FragmentOrder.isClickedEdit && !FragmentOrder.isClickedCancel) {
            holder.llEdit.setVisibility(View.GONE);
            holder.rlDelete.setVisibility(View.VISIBLE);
        }
        if (FragmentOrder.isClickedCancel && !FragmentOrder.isClickedEdit) {
            holder.llEdit.setVisibility(View.VISIBLE);
            holder.rlDelete.setVisibility(View.GONE);
        }

        return convertView;
    }


    private void dialogDelete() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("订单删除后将不可恢复，是否删除订单？")
                .setTitle("提示")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(context, "TODO 删除订单 事件代码", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Plain container for one row's views, filled by getView through the static holder field.
     */
    public static class ViewHolder {
        public TextView tvOrderState;
        public TextView tvOrderTime;
        public RelativeLayout rlOrderDetail;
        public ImageView imageView;
        public TextView tvName;
        public TextView tvPriceText;
        public TextView tvPrice;
        public LinearLayout llEdit;
        public TextView tvTips;
        public TextView tvCancel;
        public TextView tvPay;
        public TextView tvPayBalance;
        public RelativeLayout rlDelete;
        public TextView tvDelete;
    }

    /**
     * Abstract base with an empty btnClick, so callers subclass it and override it; the second
     * argument carries the action code sent from getView.
     */
    public abstract static class BtnListener implements BtnClickListener {
        @Override
        public void btnClick(int position, int cancelOrPayState) {
        }
    }

}
