/*
 * Adapter over the user's contact addresses, one row per entry showing the contact, phone, address
 * text and a default mark. The address text is passed through Address.spiltAddress before it is
 * shown. Rows are inflated once and every field is set again on each bind.
 */
package com.fentetro.hotchefuser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentetro.hotchefuser.GetData.Address;
import com.fentetro.hotchefuser.Model.UContactAddress;
import com.fentetro.hotchefuser.R;

import java.util.List;

/**
 * Address rows: contact, phone, the joined address and a mark on the default one. The list is
 * kept by reference, as the host refills it in place.
 */
public class UserAddressAdapter extends BaseAdapter {
    private Context context;
    private List<UContactAddress> data;

    public UserAddressAdapter(Context context, List<UContactAddress> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A change made to the shared list in place shows after notifyDataSetChanged, without
        // passing a new list.
        return data.size();
    }

    @Override
    public Object getItem(int index) {
        return data.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position serves as the row id.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_address_item, parent, false);
        }
        UContactAddress address = data.get(index);
        ((TextView) convertView.findViewById(R.id.contact)).setText(address.getContactName());
        ((TextView) convertView.findViewById(R.id.tel)).setText(address.getContactTel());
        ((TextView) convertView.findViewById(R.id.address)).setText(Address.spiltAddress(address.getAddress()));
        // Only isDefault == 1 shows the mark; any other value hides it, and setting both states
        // keeps recycled rows correct.
        convertView.findViewById(R.id.is_default).setVisibility(address.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
