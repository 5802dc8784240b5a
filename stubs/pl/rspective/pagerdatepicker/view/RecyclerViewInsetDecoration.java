// Stand-in for pagerdatepicker's RecyclerViewInsetDecoration (library not served here): the inset
// (a dimension resource) DateRecyclerView puts around each day card.
package pl.rspective.pagerdatepicker.view;

import android.content.Context;

public class RecyclerViewInsetDecoration {
    private final int insets;

    public RecyclerViewInsetDecoration(Context context, int insetsRes) {
        insets = context.getResources().getDimensionPixelSize(insetsRes);
    }

    public int getInsets() {
        return insets;
    }
}
