/*
 * A title bar whose return icon and "more" text pass their clicks to a single
 * OnTitleViewClickListener. The children are looked up in onFinishInflate by the ids title, rtn
 * and more, so the setters work only after inflation.
 */
package com.fentetro.hotchefuser.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetro.hotchefuser.R;

@SuppressLint("NewApi")
public class TitleMoreView extends RelativeLayout {

    private TextView tvTitle;
    private TextView tvMore;
    private ImageView ivRtn;
    private OnTitleViewClickListener listener;

    public TitleMoreView(Context context) {
        super(context);
    }

    public TitleMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {

        tvTitle = (TextView) findViewById(R.id.title);
        ivRtn = (ImageView) findViewById(R.id.rtn);
        ivRtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is used without a null check, so setTitleOnClickListener must be called
                // before the user can click either view.
                listener.titleClick();
            }
        });
        tvMore = (TextView) findViewById(R.id.more);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.moreClick();
            }
        });
    }

    public void setTitleText(String string) {
        tvTitle.setText(string);
    }

    public void setMoreText(String string) {
        tvMore.setText(string);
    }

    /**
     * One listener serves both clicks; calling this again replaces the previous listener.
     */
    public void setTitleOnClickListener(OnTitleViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * titleClick is called for the return icon and moreClick for the "more" text.
     */
    public interface OnTitleViewClickListener {

        void titleClick();

        void moreClick();
    }

}
