/*
 * Lays out every adapter item in a single horizontal LinearLayout inside the scroll view and
 * rebuilds the whole row whenever the adapter reports a change.
 */
package com.fentetro.hotchefuser.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of all the adapter's item views; taps are handled by the item views.
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * The scroll view's only child; all item views go in it.
     */
    private LinearLayout row;
    private ListAdapter adapter;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
    }

    /**
     * Clears first so that a refill after onChanged does not duplicate items; the count is read
     * fresh on each pass.
     */
    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView means every item view is created anew and no view is recycled.
            row.addView(adapter.getView(i, null, row));
        }
    }
}
