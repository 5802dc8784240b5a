/*
 * Adapts a list of deposit records into rows of the list_view_deposit_item layout. The constructor
 * keeps the given list reference. Each getView fills the description, submit time and amount, then
 * sets the state text and the amount colour from the record's state. Recycled rows are reused, so
 * each field, the colour included, is set again on every bind.
 */
package com.fentetro.hotchefuser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentetro.hotchefuser.Model.UserDepositsRecord;
import com.fentetro.hotchefuser.R;

import java.util.List;

public class DepositsAdapter extends BaseAdapter {
    private List<UserDepositsRecord>  data;
    private Context context;

    public DepositsAdapter(Context context, List<UserDepositsRecord> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // An empty list gives no rows; a null list throws here.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null; negative positions still reach List.get.
        if (position >= getCount()) {
            return null;
        }
        else
            return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids follow position and not the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_deposit_item,null);
        }
        // The tag is refreshed on every bind, so a recycled view carries its current position.
        convertView.setTag(position);
        UserDepositsRecord userDepositsRecord = data.get(position);
        TextView tvName = convertView.findViewById(R.id.consume_name);
        tvName.setText(userDepositsRecord.getDepositDesc());
        TextView tvDate = convertView.findViewById(R.id.consume_date);
        tvDate.setText(userDepositsRecord.getDepositRecordSubmitTime());
        TextView tvConsume = convertView.findViewById(R.id.consume);
        // The amount is shown as its own toString text with surrounding whitespace trimmed, with
        // no extra formatting.
        tvConsume.setText(userDepositsRecord.getDepositMoney().toString().trim());
        TextView tvState = convertView.findViewById(R.id.consume_state);
        // Only state 2 counts as success; every other state shows the failure text.
        // A recycled row gets its amount colour set again, the layout's on success.
        if (userDepositsRecord.getDepositRecordState()==2) {
            // Success uses price_color for the amount, so the two states differ in colour as well
            // as text.
            tvState.setText(context.getString(R.string.recharge_success));
            tvConsume.setTextColor(context.getResources().getColor(R.color.price_color));
        }
        else {
            tvState.setText(R.string.recharge_false);
            tvConsume.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        return convertView;
    }


}
