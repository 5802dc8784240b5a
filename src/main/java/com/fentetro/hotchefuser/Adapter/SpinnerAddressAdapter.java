package com.fentetro.hotchefuser.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter for region names and other plain string choices.
 */
public class SpinnerAddressAdapter extends ArrayAdapter<String> {

    /**
     * ArrayAdapter binds each string to this layout, so it must be a TextView.
     */
    public SpinnerAddressAdapter(Context context, int resource, String[] items) {
        super(context, resource, items);
    }
}
