/*
 * A TextView that applies the typeface in the asset fonts/msyh.ttf when it is created, whichever
 * constructor is used; every instance loads its own Typeface from the asset.
 */
package com.fentetro.hotchefuser.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {


    public FontTextView(Context context) {
        super(context);
        initView();
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // isInEditMode is true in the layout editor's preview, where the asset load is skipped and
        // the default font is shown.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/msyh.ttf");

            setTypeface(tf);

        }
    }
}
