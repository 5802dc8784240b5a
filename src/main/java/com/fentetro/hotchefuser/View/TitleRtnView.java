/*
 * A title bar whose children come from its layout XML. Once inflation finishes it looks up the
 * title text and the back image. Taps on the image go to the listener set through
 * setTitleOnClickListener.
 */
package com.fentetro.hotchefuser.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetro.hotchefuser.R;

/**
 * Title bar with a back image and a title; TitleMoreView without the "more" text.
 */
public class TitleRtnView extends RelativeLayout {

    private TextView tvTitle;
    private OnTitleViewClickListener listener;

    public TitleRtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only after inflation, so the lookups have to wait for onFinishInflate and
        // cannot go in the constructor.
        super.onFinishInflate();
        // The layout must contain the title and rtn views.
        tvTitle = (TextView) findViewById(R.id.title);
        ImageView ivRtn = (ImageView) findViewById(R.id.rtn);
        ivRtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, taps on the back image are ignored.
                if (listener != null) {
                    listener.titleClick();
                }
            }
        });
    }

    public void setTitleText(String string) {
        // Valid only after onFinishInflate has run; before that tvTitle is still null.
        tvTitle.setText(string);
    }

    public void setTitleOnClickListener(OnTitleViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Despite its name, titleClick fires on taps of the back image, not the title.
     */
    public interface OnTitleViewClickListener {

        void titleClick();
    }

}
