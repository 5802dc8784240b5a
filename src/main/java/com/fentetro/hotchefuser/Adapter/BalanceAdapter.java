/*
 * Adapts a list of balance records into rows of the list_view_coin_item layout for a list view.
 * The constructor stores the list reference as given, and each getView fills one row with the
 * record's title, time, amount, description and an add or subtract label. Recycled rows are
 * reused, and every field is set again on each bind.
 */
package com.fentetro.hotchefuser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentetro.hotchefuser.Model.UserBalanceRecord;
import com.fentetro.hotchefuser.R;

import java.util.List;

public class BalanceAdapter extends BaseAdapter {
    private List<UserBalanceRecord>  data;
    private Context context;

    public BalanceAdapter(Context context, List<UserBalanceRecord> data) {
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
        // Positions at or past the end return null instead of throwing; negative positions still
        // reach List.get.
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
            // Inflating with a null parent means the root element's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_coin_item,null);
        }
        // The tag is reset on every bind, so a recycled view always carries its current position.
        convertView.setTag(position);
        UserBalanceRecord userBalanceRecord = data.get(position);
        TextView tvName = convertView.findViewById(R.id.consume_name);
        tvName.setText(userBalanceRecord.getBalanceRecordTitle());
        TextView tvDate = convertView.findViewById(R.id.consume_date);
        tvDate.setText(userBalanceRecord.getBalanceRecordCreateTime());
        TextView tvConsume = convertView.findViewById(R.id.consume);
        // String.valueOf prints the raw amount, with no formatting or sign.
        tvConsume.setText(String.valueOf(userBalanceRecord.getBalanceAmount()));
        TextView tvState = convertView.findViewById(R.id.consume_state);
        tvState.setText(userBalanceRecord.getBalanceRecordDesc());
        TextView tvAdd = convertView.findViewById(R.id.state);
        // Flag 0 shows the add label; any other value, not only 1, shows the subtract label.
        if (userBalanceRecord.getBalanceIncomeExpense()==0)
            tvAdd.setText(R.string.coin_add);
        else
            tvAdd.setText(R.string.coin_sub);
        return convertView;
    }


}
